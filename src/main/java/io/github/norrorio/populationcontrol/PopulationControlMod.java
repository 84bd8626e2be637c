/*
 * Holds the player checks and a command built on ChunkPopulation scores. canSleep and canSetSpawn
 * compare the 25-point neighbourhood average with thresholds from Config and, when refusing, send
 * a progress percentage; both allow any level that is not a class_3218. registerCommands adds
 * "populationcontrol info", which prints the chunk and neighbourhood scores at the source's
 * position.
 */
package io.github.norrorio.populationcontrol;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class PopulationControlMod {
    public static final String MOD_ID = "populationcontrol";

    public static void init() {

    }

    public static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // The whole command tree requires source.method_9259(2); "info" is its only subcommand and
        // returns 1 after sending its message.
        var baseCommand = class_2170.method_9247(MOD_ID)
                .requires(source -> source.method_9259(2));
        baseCommand.then(class_2170.method_9247("info")
                .executes(
                        context -> {
                            var pos = context.getSource().method_9222();
                            // Math.floor before the cast sends negative fractions down: x −0.5
                            // gives block −1, where a bare cast would give 0.
                            var blockPos = new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
                            var pop = ChunkPopulation.get(context.getSource().method_9225());
                            float score = pop.getScore(context.getSource().method_9225(), blockPos);
                            float avgScore = pop.getNeighborhoodScore(context.getSource().method_9225(), blockPos);
                            context.getSource().method_45068(class_2561.method_43470("Chunk score: " + score + ";  Neighborhood score: " + avgScore));
                            return 1;
                        }
                )
        );

        dispatcher.register(baseCommand);
    }

    /**
     * sendTo may be null, in which case the check runs without a message.
     */
    public static boolean canSleep(class_1937 level, class_2338 pos, class_1657 sendTo) {
        if (!(level instanceof class_3218 serverLevel)) return true;
        var neighborhoodScore = ChunkPopulation.get(serverLevel).getNeighborhoodScore(serverLevel, pos);
        var canSleep = neighborhoodScore >= Config.INSTANCE.method_15332().playerSleepMinScore();
        if (!canSleep && sendTo != null) {
            // The 1e-10 keeps a zero threshold from dividing by zero; score 0.3 against the
            // default 0.5 shows 60%.
            int percentage = (int) (100 * neighborhoodScore / (1e-10 + Config.INSTANCE.method_15332().playerSleepMinScore()));
            sendTo.method_7353(class_2561.method_43470(
                    "Cannot sleep if the mob population is too high (Progress: " + percentage+ "%)"
            ), true);
        }
        return canSleep;
    }

    public static boolean canSetSpawn(class_1937 level, class_2338 pos, class_1657 sendTo) {
        if (!(level instanceof class_3218 serverLevel)) return true;
        // With the sunlight option on and method_8530 true, a field_9284 light at pos minus
        // method_8594 of at least 1 allows the spawn before any score is read.
        if (Config.INSTANCE.method_15332().playerSpawnPointAlwaysAllowInSunlight() && serverLevel.method_8530()) {
            int brightness = serverLevel.method_8314(class_1944.field_9284, pos) - serverLevel.method_8594();
            if (brightness >= 1)
                return true;
        }
        var neighborhoodScore = ChunkPopulation.get(serverLevel).getNeighborhoodScore(serverLevel, pos);
        var canSetSpawn = neighborhoodScore >= Config.INSTANCE.method_15332().playerSpawnPointMinScore();
        if (!canSetSpawn && sendTo != null) {
            int percentage = (int) (100 * neighborhoodScore / (1e-10 + Config.INSTANCE.method_15332().playerSpawnPointMinScore()));
            // The wording depends only on the sunlight option, not on whether the sunlight test
            // ran.
            if (Config.INSTANCE.method_15332().playerSpawnPointAlwaysAllowInSunlight()) {
                sendTo.method_7353(class_2561.method_43470(
                        "Cannot set spawn without sunlight if the mob population is too high (Progress: "
                                + percentage+ "%)"
                ), false);
            } else {
                sendTo.method_7353(class_2561.method_43470(
                        "Cannot set spawn if the mob population is too high (Progress: " + percentage + "%)"
                ), false);
            }
        }
        return canSetSpawn;
    }
}
