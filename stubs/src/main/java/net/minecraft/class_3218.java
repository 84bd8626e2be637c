// Stand-in for Minecraft's ServerLevel: the overworld, with saved data as JSON files in <gameDir>/world/data.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saved data here lives in JSON files parsed by the type's codec, and the data fix type is never
 * applied, unlike Minecraft's storage, which keeps NBT .dat files and updates them through data
 * fixing.
 */
public class class_3218 extends class_1937 implements class_5425 {
    private final Storage storage;

    public class_3218(Path dataDir) {
        this.storage = new Storage(dataDir);
    }

    public Storage method_17983() {
        return storage;
    }

    public static final class Storage {
        private final Path dir;
        private final Map<class_10741<?>, class_18> loaded = new LinkedHashMap<>();

        Storage(Path dir) {
            this.dir = dir;
        }

        @SuppressWarnings("unchecked")
        public <T extends class_18> T method_17924(class_10741<T> type) {
            return (T) loaded.computeIfAbsent(type, t -> {
                var file = dir.resolve(type.id() + ".json");
                if (!Files.isRegularFile(file)) return type.constructor().get();
                try (var in = Files.newBufferedReader(file)) {
                    return type.codec().parse(JsonOps.INSTANCE, JsonParser.parseReader(in)).getOrThrow();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }

        // Writes every dirty data back to its file.
        public void save() throws IOException {
            for (var entry : loaded.entrySet()) {
                if (entry.getValue().dirty) {
                    Files.createDirectories(dir);
                    Files.writeString(dir.resolve(entry.getKey().id() + ".json"), encode(entry.getKey(), entry.getValue()));
                    entry.getValue().dirty = false;
                }
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends class_18> String encode(class_10741<T> type, class_18 data) {
            return type.codec().encodeStart(JsonOps.INSTANCE, (T) data).getOrThrow().toString();
        }
    }
}
