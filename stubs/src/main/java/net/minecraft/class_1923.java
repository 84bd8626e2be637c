// Stand-in for Minecraft's ChunkPos: a chunk's x and z (block >> 4) and its long key.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public static long method_8331(int x, int z) {
        return x & 0xffffffffL | (z & 0xffffffffL) << 32;
    }

    public long method_8324() {
        return method_8331(field_9181, field_9180);
    }

    // The block at the chunk's middle, at y.
    public class_2338 method_33943(int y) {
        return new class_2338(field_9181 * 16 + 8, y, field_9180 * 16 + 8);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 other && other.method_8324() == method_8324();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(method_8324());
    }
}
