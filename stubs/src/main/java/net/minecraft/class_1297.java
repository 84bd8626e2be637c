// Stand-in for Minecraft's Entity: a type, a level and a position.
package net.minecraft;

/**
 * baseTick does nothing in this stub, unlike Minecraft's Entity, which updates fire, water and
 * portal state there.
 */
public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 level;
    private double x, y, z;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    public class_1937 method_37908() {
        return level;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void baseTick() {
    }

    class_243 position() {
        return new class_243(x, y, z);
    }

    void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
