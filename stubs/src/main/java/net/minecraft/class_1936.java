// Stand-in for Minecraft's LevelAccessor: a level as spawn rules see it.
package net.minecraft;

public interface class_1936 {
}
