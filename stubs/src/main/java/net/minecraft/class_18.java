// Stand-in for Minecraft's SavedData: data saved with the world once marked dirty.
package net.minecraft;

public abstract class class_18 {
    boolean dirty;

    public void method_80() {
        dirty = true;
    }
}
