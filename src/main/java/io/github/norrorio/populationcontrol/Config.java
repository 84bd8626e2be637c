/*
 * Holds the tuning values and loads them from populationcontrol.json in the platform config
 * directory. read parses the file with CODEC; when the file is absent or fails to parse, the
 * defaults from the no-argument constructor are written back and returned, after a failed file is
 * copied to ".old". INSTANCE wraps read, and isLoaded reports whether read has finished.
 */
package io.github.norrorio.populationcontrol;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Optional;

import net.minecraft.class_3528;

public record Config(
        float mobDeathScoreIncrease,
        int mobDeathScoreSpreadCount,
        int mobDeathScoreSpreadDistance,
        float mobDeathScoreSpreadAmount,
        boolean mobDeathOnlyPlayerKill,
        float mobMoveScoreDecrease,
        double spawnScoreFactor,
        float playerSpawnPointMinScore,
        boolean playerSpawnPointAlwaysAllowInSunlight,
        float playerSleepMinScore
) {
    public Config() {
        this(
                0.1f,
                3,
                2,
                3.f,
                true,
                0.7f,
                5.,
                0.25f,
                true,
                0.5f
        );
    }

    /**
     * Every key is required via fieldOf, so a file lacking one fails parsing and is replaced by
     * defaults. Two JSON names differ from the components: spawnScoreFactor is
     * "mob_spawn_to_score_rate" and mobDeathOnlyPlayerKill is "mob_death_only_player_kill_counts".
     */
    public static Codec<Config> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    Codec.FLOAT.fieldOf("mob_death_score_increase").forGetter(Config::mobDeathScoreIncrease),
                    Codec.INT.fieldOf("mob_death_score_spread_count").forGetter(Config::mobDeathScoreSpreadCount),
                    Codec.INT.fieldOf("mob_death_score_spread_distance").forGetter(Config::mobDeathScoreSpreadDistance),
                    Codec.FLOAT.fieldOf("mob_death_score_spread_amount").forGetter(Config::mobDeathScoreSpreadAmount),
                    Codec.BOOL.fieldOf("mob_death_only_player_kill_counts").forGetter(Config::mobDeathOnlyPlayerKill),
                    Codec.FLOAT.fieldOf("mob_move_score_decrease").forGetter(Config::mobMoveScoreDecrease),
                    Codec.DOUBLE.fieldOf("mob_spawn_to_score_rate").forGetter(Config::spawnScoreFactor),
                    Codec.FLOAT.fieldOf("player_spawn_point_min_score").forGetter(Config::playerSpawnPointMinScore),
                    Codec.BOOL.fieldOf("player_spawn_point_always_allow_in_sunlight").forGetter(Config::playerSpawnPointAlwaysAllowInSunlight),
                    Codec.FLOAT.fieldOf("player_sleep_min_score").forGetter(Config::playerSleepMinScore)
            ).apply(instance, Config::new)
    );

    /**
     * Built during class initialisation from Platform.getConfigDirectory(), so that must already
     * answer when Config is first touched.
     */
    public static final String CONFIG_FNAME = Platform.getConfigDirectory() + "/populationcontrol.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Set to true on both the parsed and the default path of read, never reset to false.
     */
    private static boolean loaded = false;

    public static boolean isLoaded() {
        return loaded;
    }

    private static Config read() {
        var file = new File(CONFIG_FNAME);
        var defaultConfig = new Config();

        if (file.isFile()) {
            // I/O errors, malformed JSON and a CODEC error raised by getOrThrow all land in the
            // catch below.
            try (var in = new FileReader(file)) {
                var config = CODEC.parse(JsonOps.INSTANCE, JsonParser.parseReader(in)).getOrThrow();
                loaded = true;
                return config;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // The latest bad file replaces any earlier ".old".
                    Files.copy(Path.of(CONFIG_FNAME), Path.of(CONFIG_FNAME + ".old"), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // FileWriter creates or truncates the file, so if encoding yields no result the file is
        // left empty; resultOrPartial prints encode errors to standard out.
        try (var out = new FileWriter(file)) {
            var result = CODEC.encodeStart(JsonOps.INSTANCE, defaultConfig)
                    .resultOrPartial(System.out::println);
            if (result.isPresent()) {
                out.write(GSON.toJson(result.get()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        loaded = true;
        return defaultConfig;
    }

    /**
     * Wraps read as its supplier; other code reads the values through INSTANCE.method_15332().
     */
    public static final class_3528<Config> INSTANCE = new class_3528<>(Config::read);
}
