/*
 * Runs each scenario in a separate JVM that boots the launcher with the test's temporary directory
 * as game directory, feeds it console lines, and checks its merged output and the files it leaves.
 * run prepends "op 2" and closes input, which ends the server and saves its data, so later runs in
 * one test see the config and world left by earlier runs. score collects, in order, the chunk
 * scores that info lines printed.
 */
package io.github.norrorio.populationcontrol;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each run starts the launcher in a JVM of its own, as the start line does, with console lines in.
 */
class PopulationControlTest {
    /**
     * Unquoted keys parse because Gson's JsonParser is lenient, and comparing parsed trees ignores
     * key order and spacing.
     */
    private static final String DEFAULTS = "{mob_death_score_increase:0.1,mob_death_score_spread_count:3,"
            + "mob_death_score_spread_distance:2,mob_death_score_spread_amount:3.0,mob_death_only_player_kill_counts:true,"
            + "mob_move_score_decrease:0.7,mob_spawn_to_score_rate:5.0,player_spawn_point_min_score:0.25,"
            + "player_spawn_point_always_allow_in_sunlight:true,player_sleep_min_score:0.5}";

    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        var process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher", dir.toString()).redirectErrorStream(true).start();
        // Closing input ends the server loop, which then saves and exits.
        try (var in = process.getOutputStream()) {
            in.write(("op 2\n" + String.join("\n", lines) + "\n").getBytes());
        }
        // The output is read to the end before waitFor, so the child cannot block on a full pipe.
        var out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    private Path config(String json) throws Exception {
        var file = Files.createDirectories(dir.resolve("config")).resolve("populationcontrol.json");
        if (json != null) Files.writeString(file, json);
        return file;
    }

    private static String score(String out) {
        // Two info lines give, for example, "0.1 0.0"; none gives an empty string.
        return Pattern.compile("Chunk score: (\\S+);").matcher(out).results().map(r -> r.group(1)).collect(Collectors.joining(" "));
    }

    @Test
    void infoNeedsPermissionLevelTwo() throws Exception {
        // The "op 1" overrides run's "op 2", so the first info is an unknown command until "op 2"
        // restores the level.
        var out = run("op 1", "/populationcontrol info", "op 2", "player 8 70 8", "/populationcontrol info");
        assertTrue(out.contains("error: Unknown or incomplete command: populationcontrol info"), out);
        assertTrue(out.contains("Chunk score: 0.0;  Neighborhood score: 0.0"), out);
    }

    @Test
    void configDefaultsReplaceABrokenFileAndAValidFileIsUsed() throws Exception {
        run("spawn zombie 8 70 8");
        assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(Files.readString(config(null))));
        // Whether it is missing one key or is empty, each file must be kept byte for byte as
        // populationcontrol.json.old.
        for (var broken : new String[] {DEFAULTS.replace("mob_death_score_increase:0.1,", ""), "{}"}) {
            config(broken);
            run("spawn zombie 8 70 8");
            assertEquals(broken, Files.readString(dir.resolve("config/populationcontrol.json.old")));
        }
        assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(Files.readString(config(null))));
        config(DEFAULTS.replace("increase:0.1", "increase:0.3"));
        assertEquals("0.3", score(run("spawn zombie 8 70 8", "kill 1 player", "player 8 70 8", "/populationcontrol info")));
    }

    @Test
    void infoReadsTheBlockBelowANegativeCoordinate() throws Exception {
        // The expected 0.1 needs y -0.5 taken as block -1, where the zombie died, and not rounded
        // toward zero.
        assertEquals("0.1", score(run("spawn zombie 8 -1 8", "kill 1 player", "player 8 -0.5 8", "/populationcontrol info")));
    }

    @Test
    void onlyNaturalSpawnsAreRecorded() throws Exception {
        assertEquals("0.0", score(run("spawn zombie 8 70 8 command", "kill 1 player", "player 8 70 8", "/populationcontrol info")));
    }

    @Test
    void onlyPlayerKillsOfMonstersRaiseTheirSection() throws Exception {
        // Kill 1 has no player and mob 2 is a cow, so only kill 3 adds 0.1 at y 70, while y 43
        // stays 0.0.
        var out = run("spawn zombie 8 70 8", "spawn cow 8 70 8", "spawn zombie 8 70 8", "kill 1", "kill 2 player",
                "kill 3 player", "player 8 70 8", "/populationcontrol info", "player 8 43 8", "/populationcontrol info");
        assertEquals("0.1 0.0", score(out));
    }

    @Test
    void monstersChangingChunkDecayOnlyStoredScores() throws Exception {
        var out = run("spawn zombie 8 70 8", "kill 1 player", "spawn zombie 40 70 8 command", "spawn zombie 1040 70 8 command",
                "tick 1", "move 2 8 70 8", "move 3 1008 70 8", "tick 110", "player 8 70 8", "/populationcontrol info",
                "player 1008 70 8", "/populationcontrol info");
        // 0.07 is the stored 0.1 times mob_move_score_decrease 0.7, and x 1008 shares a chunk with
        // x 1016, which keeps its unstored 1.0.
        assertEquals("0.07 1.0", score(out));
    }

    @Test
    void killsStopNaturalMonsterSpawnsOnly() throws Exception {
        var lines = new StringBuilder();
        for (int i = 1; i <= 10; ++i) lines.append("spawn zombie 8 70 8\n");
        for (int i = 1; i <= 10; ++i) lines.append("kill ").append(i).append(" player\n");
        // All 100 spawns must be refused, and refusals take no id, so the cow and the command
        // zombie get ids 11 and 12.
        lines.append("spawn zombie 8 70 8\n".repeat(100));
        var out = run(lines + "spawn cow 8 70 8\nspawn zombie 8 70 8 command\nplayer 8 70 8\n/populationcontrol info");
        // Limit -1 keeps trailing empty pieces, so the number of pieces minus one counts every
        // occurrence.
        assertEquals(100, out.split("spawn refused", -1).length - 1, out);
        assertTrue(out.contains("spawned cow 11\nspawned zombie 12"), out);
        assertEquals("1.0", score(out));
    }

    @Test
    void sleepNeedsHalfTheNeighbourhoodScore() throws Exception {
        var out = run("sleep 990 70 8", "sleep 1016 70 8");
        assertTrue(out.contains("[action bar] Cannot sleep if the mob population is too high (Progress: 79%)\n"
                + "cannot sleep: field_7531\nrespawn point set\nsleeping"), out);
    }

    @Test
    void spawnPointNeedsSunlightOrAQuarterScore() throws Exception {
        // A sleep score of 0 keeps sleeping allowed, so only the spawn check varies.
        config(DEFAULTS.replace("sleep_min_score:0.5", "sleep_min_score:0"));
        // Day at y 70 sets the spawn; y 40 and night at y 70, with a score of 0.0, do not; night
        // at x 990 does.
        var out = run("sleep 8 70 8", "sleep 8 40 8", "time night", "sleep 8 70 8", "sleep 990 70 8");
        assertEquals("respawn point set,respawn point not set,respawn point not set,respawn point set",
                String.join(",", out.lines().filter(line -> line.startsWith("respawn")).toList()), out);
        assertTrue(out.contains("Cannot set spawn without sunlight if the mob population is too high (Progress: 0%)"), out);
        config(DEFAULTS.replace("sleep_min_score:0.5", "sleep_min_score:0").replace("sunlight:true", "sunlight:false"));
        out = run("sleep 8 70 8");
        assertTrue(out.contains("Cannot set spawn if the mob population is too high (Progress: 0%)\nrespawn point not set"), out);
    }

    @Test
    void scoresAreSavedAndReadBack() throws Exception {
        run("spawn zombie 8 70 8", "kill 1 player");
        assertTrue(Files.exists(dir.resolve("world/data/populationcontrol_data.json")));
        // A second JVM reads 0.1 back, so the score came from the saved file.
        assertEquals("0.1", score(run("player 8 70 8", "/populationcontrol info")));
    }

    @Test
    void untouchedChunksScoreByTheirBiome() throws Exception {
        assertEquals("0.0 1.0", score(run("player 8 70 8", "/populationcontrol info", "player 1016 70 8", "/populationcontrol info")));
    }
}
