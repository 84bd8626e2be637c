// Stand-in for Minecraft's Level: one flat overworld, sea level 63, blocks -64 to 319, monsters west of x 1000.
package net.minecraft;

/**
 * Biome and sky light follow fixed rules of position here, unlike Minecraft's Level, which reads
 * them from the world's chunks.
 */
public class class_1937 {
    private static final class_5321<class_1937> OVERWORLD = new class_5321<>("minecraft:dimension", "minecraft:overworld");
    public final Random field_9229 = new Random(1);
    int skyDarkness;

    public class_5321<class_1937> method_27983() {
        return OVERWORLD;
    }

    public int method_8615() {
        return 63;
    }

    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 319;
    }

    public class_1959.Holder method_16359(int quartX, int quartY, int quartZ) {
        return new class_1959.Holder(quartX >= 250 ? class_1959.MUSHROOM_FIELDS : class_1959.PLAINS);
    }

    public boolean method_8530() {
        return skyDarkness < 4;
    }

    public int method_8314(class_1944 layer, class_2338 pos) {
        return pos.method_10264() >= 64 ? 15 : 0;
    }

    public int method_8594() {
        return skyDarkness;
    }

    public static class Random extends java.util.Random {
        Random(long seed) {
            super(seed);
        }

        public double method_43058() {
            return nextDouble();
        }

        public double method_43059() {
            return nextGaussian();
        }
    }
}
