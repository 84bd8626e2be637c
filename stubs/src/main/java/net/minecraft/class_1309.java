// Stand-in for Minecraft's LivingEntity: it dies, and remembers the player that last attacked it.
package net.minecraft;

public class class_1309 extends class_1297 {
    protected class_10583<class_1657> field_6258;

    public class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public void die(class_1282 damageSource) {
    }
}
