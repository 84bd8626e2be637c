/*
 * Connects the shared mod logic to Fabric at startup. It runs the shared init once, then registers
 * callbacks for command registration, sleep attempts and spawn-point setting. Each callback hands
 * its work to PopulationControlMod, using the player's level and the bed position.
 */
package io.github.norrorio.populationcontrol.fabric;

import io.github.norrorio.populationcontrol.PopulationControlMod;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.minecraft.class_1657;

public final class PopulationControlModFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        PopulationControlMod.init();

        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> {
                    PopulationControlMod.registerCommands(dispatcher);
                }
        );

        EntitySleepEvents.ALLOW_SLEEPING.register((player, pos) -> {
            // Returning null lets sleep go ahead. When canSleep is false, a fixed sleep-problem
            // value is returned, which blocks the sleep.
            return PopulationControlMod.canSleep(player.method_37908(), pos, player) ? null : class_1657.class_1658.field_7531;
        });

        EntitySleepEvents.ALLOW_SETTING_SPAWN.register((player, pos) -> {
            // This event takes a boolean, so a false result from canSetSpawn stops the spawn point
            // from being set.
            return PopulationControlMod.canSetSpawn(player.method_37908(), pos, player);
        });
    }
}
