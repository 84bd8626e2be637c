// Stand-in for Minecraft's ServerLevelAccessor: a server level as a spawn sees it.
package net.minecraft;

public interface class_5425 extends class_1936 {
}
