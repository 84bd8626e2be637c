// Stand-in for Minecraft's CommandSourceStack: the player running a console command, with its permission level.
package net.minecraft;

public record class_2168(class_1297 entity, int permissionLevel) {
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public class_243 method_9222() {
        return entity.position();
    }

    public class_3218 method_9225() {
        return (class_3218) entity.method_37908();
    }

    public void method_45068(class_2561 message) {
        System.out.println(message.text());
    }
}
