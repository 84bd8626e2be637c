/*
 * Gets the config directory from the Fabric loader and returns its path unchanged.
 */
package io.github.norrorio.populationcontrol.fabric;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class PlatformImpl {
    public static Path getConfigDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }
}
