/*
 * An empty mixin on class_3222 that adds no fields or behaviour.
 */
package io.github.norrorio.populationcontrol.mixin;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_3222.class)
public class ServerPlayerMixin {
}
