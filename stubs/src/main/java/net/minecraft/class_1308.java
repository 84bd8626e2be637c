// Stand-in for Minecraft's Mob: ticks, checks its spawn rules and finishes its spawn.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public void baseTick() {
        super.baseTick();
    }

    public boolean checkSpawnRules(class_1936 level, class_3730 reason) {
        return true;
    }

    public class_1315 finalizeSpawn(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 groupData) {
        return groupData;
    }
}
