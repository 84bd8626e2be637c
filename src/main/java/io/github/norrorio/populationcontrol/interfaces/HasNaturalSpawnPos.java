/*
 * Lets an entity store a spawn position, with a getter and a setter.
 */
package io.github.norrorio.populationcontrol.interfaces;

import net.minecraft.class_2338;

public interface HasNaturalSpawnPos {
    class_2338 naturalSpawnPos();
    void setNaturalSpawnPos(class_2338 pos);
}
