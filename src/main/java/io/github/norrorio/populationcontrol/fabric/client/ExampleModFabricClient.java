package io.github.norrorio.populationcontrol.fabric.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Registers nothing, so all behaviour comes from the common initializer.
 */
public final class ExampleModFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {

        /*
         * This entrypoint is suitable for setting up client-specific logic, such as rendering.
         */
    }
}
