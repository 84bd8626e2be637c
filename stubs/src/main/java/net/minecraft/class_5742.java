// Stand-in for Minecraft's QuartPos: biome cells of 4 blocks.
package net.minecraft;

public final class class_5742 {
    public static int method_33100(int block) {
        return block >> 2;
    }
}
