// Stand-in for Minecraft's Biome: the mob categories it spawns.
package net.minecraft;

import java.util.Set;

/**
 * Spawn lists here only say whether a category spawns, unlike Minecraft's, which hold weighted mob
 * entries.
 */
public class class_1959 {
    public static final class_1959 PLAINS = new class_1959(Set.of(class_1311.field_6302, class_1311.CREATURE));
    public static final class_1959 MUSHROOM_FIELDS = new class_1959(Set.of(class_1311.CREATURE));
    private final Set<class_1311> categories;

    private class_1959(Set<class_1311> categories) {
        this.categories = categories;
    }

    public class_1959 method_30966() {
        return this;
    }

    public SpawnList method_31004(class_1311 category) {
        return new SpawnList(categories.contains(category));
    }

    public record SpawnList(boolean spawns) {
        public boolean method_34993() {
            return !spawns;
        }
    }

    public record Holder(class_1959 comp_349) {
    }
}
