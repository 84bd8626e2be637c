// Stand-in for Minecraft's MobSpawnType: why a mob was spawned.
package net.minecraft;

public enum class_3730 {
    field_16459, // natural
    COMMAND
}
