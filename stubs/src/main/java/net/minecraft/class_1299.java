// Stand-in for Minecraft's EntityType: a name and a mob category.
package net.minecraft;

public record class_1299<T>(String name, class_1311 category) {
    public static final class_1299<class_1308> ZOMBIE = new class_1299<>("zombie", class_1311.field_6302);
    public static final class_1299<class_1308> COW = new class_1299<>("cow", class_1311.CREATURE);
    public static final class_1299<class_3222> PLAYER = new class_1299<>("player", class_1311.MISC);

    public class_1311 method_5891() {
        return category;
    }
}
