/*
 * Resolves Config's directory through Architectury's @ExpectPlatform hook, forwarding here to the
 * Fabric PlatformImpl.
 */
package io.github.norrorio.populationcontrol;

import dev.architectury.injectables.annotations.ExpectPlatform;

import io.github.norrorio.populationcontrol.fabric.PlatformImpl;

import java.nio.file.Path;

public class Platform {
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static Path getConfigDirectory() {
        return PlatformImpl.getConfigDirectory();
    }
}
