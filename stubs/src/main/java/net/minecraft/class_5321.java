// Stand-in for Minecraft's ResourceKey: an id ("namespace:path") in the registry of that name.
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_5321<T>(String registry, String location) {
    public static <T> Codec<class_5321<T>> method_39154(class_5321<? extends Registry<T>> registry) {
        return Codec.STRING.xmap(location -> new class_5321<>(registry.location(), location), class_5321::location);
    }

    // A registry, named only as the type of its key.
    public interface Registry<T> {
    }
}
