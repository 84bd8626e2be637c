// Stand-in for Minecraft's Player: messages to it are printed, action-bar ones marked so.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "") + message.text());
    }

    // Why a player may not sleep.
    public enum class_1658 {
        field_7531
    }
}
