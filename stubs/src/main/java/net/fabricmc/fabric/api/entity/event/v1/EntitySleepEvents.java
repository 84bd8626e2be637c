// Stand-in for Fabric API's EntitySleepEvents: may a player sleep in a bed, and may the bed set its spawn point.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

import java.util.Objects;

public final class EntitySleepEvents {
    // The first listener that names a problem refuses sleeping.
    public static final Event<AllowSleeping> ALLOW_SLEEPING = new Event<>(listeners -> (player, pos) -> listeners.stream()
            .map(listener -> listener.allowSleep(player, pos)).filter(Objects::nonNull).findFirst().orElse(null));
    // Any listener that answers false keeps the spawn point.
    public static final Event<AllowSettingSpawn> ALLOW_SETTING_SPAWN = new Event<>(listeners -> (player, pos) ->
            listeners.stream().allMatch(listener -> listener.allowSettingSpawn(player, pos)));

    public interface AllowSleeping {
        class_1657.class_1658 allowSleep(class_1657 player, class_2338 sleepingPos);
    }

    public interface AllowSettingSpawn {
        boolean allowSettingSpawn(class_1657 player, class_2338 sleepingPos);
    }
}
