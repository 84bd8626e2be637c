// Stand-in for Minecraft's ServerPlayer: the one player of the stand-in server.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_1937 level) {
        super(class_1299.PLAYER, level);
    }
}
