// Stand-in for Minecraft's BlockPos.
package net.minecraft;

/**
 * Lacking equals and hashCode, positions here compare by identity, unlike Minecraft's BlockPos,
 * which compares coordinates.
 */
public class class_2338 {
    private final int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }
}
