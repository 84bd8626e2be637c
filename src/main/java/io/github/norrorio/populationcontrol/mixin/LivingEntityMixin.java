/*
 * Adds a stored natural spawn position to every class_1309 and reports mob deaths to the level's
 * ChunkPopulation. The position stays null until MobEntityMixin sets it for a natural spawn. Mobs
 * without a stored position are never reported, so only tracked spawns affect the population
 * counts.
 */
package io.github.norrorio.populationcontrol.mixin;

import io.github.norrorio.populationcontrol.ChunkPopulation;
import io.github.norrorio.populationcontrol.Config;
import io.github.norrorio.populationcontrol.interfaces.HasNaturalSpawnPos;

import net.minecraft.class_10583;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends class_1297 implements HasNaturalSpawnPos {
    /**
     * Shadowed so the death hook can read it. A non-null value is the test for a player kill.
     */
    @Shadow @Nullable protected class_10583<class_1657> field_6258;
    @Unique
    private class_2338 populationcontrol$naturalSpawnPos = null;

    public LivingEntityMixin(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * Runs at the head of die, before the vanilla death handling. Only mobs on a server level that
     * have a stored spawn position pass this check.
     */
    @Inject(method = "die", at = @At("HEAD"))
    public void onMobDeath(class_1282 damageSource, CallbackInfo ci) {
        if (method_37908() instanceof class_3218 level && (Object)this instanceof class_1308 mob && naturalSpawnPos() != null) {
            // When mobDeathOnlyPlayerKill is off, every qualifying death counts. When it is on, a
            // death counts only if field_6258 is set.
            if (!Config.INSTANCE.method_15332().mobDeathOnlyPlayerKill() || this.field_6258 != null) {
                // The kill is credited to the stored spawn position, not to where the mob died.
                ChunkPopulation.get(level).onKill(mob, naturalSpawnPos());
            }
        }
    }

    @Override
    public class_2338 naturalSpawnPos() {
        return populationcontrol$naturalSpawnPos;
    }

    @Override
    public void setNaturalSpawnPos(class_2338 pos) {
        this.populationcontrol$naturalSpawnPos = pos;
    }
}
