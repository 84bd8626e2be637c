// Stand-in for Minecraft's Registries: the key of the dimension registry.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_5321.Registry<class_1937>> field_41223 = new class_5321<>("minecraft:root", "minecraft:dimension");
}
