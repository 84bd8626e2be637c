/*
 * Keeps, for each level and chunk, one score per vertical section, and turns it into a spawn
 * chance for the field_6302 category. onKill raises the score where a mob spawned and spreads part
 * of the rise to random nearby chunks. onMove shrinks the score of chunks that are already
 * tracked. Chunks without an array report a biome default through getScore, and an array is only
 * created on a kill. CODEC writes the table as lists of chunk/score records, and get fetches the
 * instance for a level through TYPE.
 */
package io.github.norrorio.populationcontrol;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.longs.Long2ObjectArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.class_10741;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3545;
import net.minecraft.class_5321;
import net.minecraft.class_5742;
import net.minecraft.class_7924;

public class ChunkPopulation extends class_18 {
    /**
     * Outer key is the level's method_27983 key and inner key the packed chunk long from
     * method_8324; each array has sectionCount entries, indexed by verticalSectionIndex.
     */
    private final Map<class_5321<class_1937>, Long2ObjectArrayMap<float[]>> monsterSpawnProbabilities;

    /**
     * On decode each level's record list becomes a Long2ObjectArrayMap and null list entries
     * become 0; a chunk repeated within one level makes Collectors.toMap throw. Encode boxes each
     * array element back into a list.
     */
    public static final Codec<ChunkPopulation> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    Codec.unboundedMap(
                            class_5321.method_39154(class_7924.field_41223),
                            RecordCodecBuilder.<class_3545<Long, List<Float>>>create(
                                    ins -> ins.group(
                                            Codec.LONG.fieldOf("chunk").forGetter(class_3545::method_15442),
                                            Codec.FLOAT.listOf().fieldOf("scores").forGetter(class_3545::method_15441)
                                    ).apply(ins, class_3545::new)
                            ).listOf().xmap(
                                    pairs -> new Long2ObjectArrayMap<>(pairs.stream().collect(Collectors.toMap(
                                            class_3545::method_15442,
                                            p -> floatListToArray(p.method_15441(), 0.f)
                                    ))),
                                    map -> map.long2ObjectEntrySet().stream()
                                            .map(e -> new class_3545<>(
                                                    e.getLongKey(),
                                                    IntStream.range(0, e.getValue().length).mapToObj(i -> e.getValue()[i]).toList()
                                            )).toList()
                            )
                    ).fieldOf("scores").forGetter(cp -> cp.monsterSpawnProbabilities)
            ).apply(instance, ChunkPopulation::new)
    );
    /**
     * Pairs the id "populationcontrol_data" with the no-argument constructor and CODEC; get passes
     * it to method_17924.
     */
    private static final class_10741<ChunkPopulation> TYPE = new class_10741<>(
            "populationcontrol_data",
            ChunkPopulation::new,
            CODEC,
            null
    );

    public static ChunkPopulation get(class_3218 level) {
        return level.method_17983().method_17924(TYPE);
    }

    /**
     * The HashMap copy lets computeIfAbsent add level keys later; the inner per-level maps and
     * their arrays are shared with the caller, not copied.
     */
    public ChunkPopulation(Map<class_5321<class_1937>, Long2ObjectArrayMap<float[]>> monsterSpawnProbabilities) {
        this.monsterSpawnProbabilities = new HashMap<>(monsterSpawnProbabilities);
    }

    public ChunkPopulation() {
        this.monsterSpawnProbabilities = new HashMap<>();
    }

    /**
     * The computeIfAbsent adds an empty map for a level seen for the first time, even on a read
     * that finds no chunk array.
     */
    public float getScore(class_3218 level, class_2338 pos) {
        var worldProbs = monsterSpawnProbabilities.computeIfAbsent(level.method_27983(), k -> new Long2ObjectArrayMap<>());
        var scores = worldProbs.get(new class_1923(pos).method_8324());
        if (scores == null) return getDefaultScore(level, pos);
        return scores[verticalSectionIndex(level, pos.method_10264())];
    }

    // Full score where the biome spawns no monsters, zero otherwise
    private static float getDefaultScore(class_3218 level, class_2338 pos) {
        return level.method_16359(
                class_5742.method_33100(pos.method_10263()),
                class_5742.method_33100(pos.method_10264()),
                class_5742.method_33100(pos.method_10260())
        ).comp_349().method_30966().method_31004(class_1311.field_6302).method_34993() ? 1.f : 0.f;
    }

    /**
     * Averages getScore at 25 points, 16 blocks apart in x and z around blockPos at its own y; if
     * one point reads 1 and the rest 0, the result is 0.04.
     */
    public float getNeighborhoodScore(class_3218 level, class_2338 blockPos) {
        float sum = 0.f;
        int samples = 0;
        for (int x = -2; x <= 2; ++x)
            for (int z = -2; z <= 2; ++z, ++samples)
                sum += getScore(level, blockPos.method_10069(16 * x, 0, 16 * z));
        return sum / samples;
    }

    /**
     * For field_6302 the chance is (1 − score)^spawnScoreFactor against a method_43058 draw; with
     * the default 5, score 0.5 gives about 0.031, score 0 gives 1 and score 1 gives 0.
     */
    public boolean canSpawn(class_3218 level, class_1311 mobCategory, class_2338 pos) {
        if (!mobCategory.equals(class_1311.field_6302))
            return true;
        double prob = Math.pow(1.f - getScore(level, pos), Config.INSTANCE.method_15332().spawnScoreFactor());
        return level.field_9229.method_43058() < prob;
    }

    /**
     * Builds the spawn chunk's array from biome defaults if needed, adds mobDeathScoreIncrease to
     * the spawn section capped at 1 (0.95 + 0.1 gives 1.0), then runs mobDeathScoreSpreadCount
     * spread rounds in that same section.
     */
    public void onKill(class_1308 mob, class_2338 spawnPos) {
        if (!(mob.method_37908() instanceof class_3218 level)) return;
        if (!mob.method_5864().method_5891().equals(class_1311.field_6302))
            return;
        var worldProbs = monsterSpawnProbabilities.computeIfAbsent(level.method_27983(), k -> new Long2ObjectArrayMap<>());
        var centerChunkPos = new class_1923(spawnPos);
        var centerScores = worldProbs.computeIfAbsent(centerChunkPos.method_8324(), k -> createScoreArray(level, centerChunkPos));
        var sectionIdx = verticalSectionIndex(level, spawnPos.method_10264());
        float centerScore = Math.min(1.f, centerScores[sectionIdx] + Config.INSTANCE.method_15332().mobDeathScoreIncrease());
        centerScores[sectionIdx] = centerScore;
        for (int i = 0; i < Config.INSTANCE.method_15332().mobDeathScoreSpreadCount(); ++i) {
            centerScore = centerScores[sectionIdx];
            // Each offset is a method_43059 draw times the spread distance, truncated toward zero:
            // 0.7 × 2 = 1.4 moves one chunk, −0.4 × 2 = −0.8 stays put.
            int spreadX = centerChunkPos.field_9181 + (int) (
                    level.field_9229.method_43059() * Config.INSTANCE.method_15332().mobDeathScoreSpreadDistance()
            );
            int spreadZ = centerChunkPos.field_9180 + (int) (
                    level.field_9229.method_43059() * Config.INSTANCE.method_15332().mobDeathScoreSpreadDistance()
            );
            float dist = (float) Math.sqrt(
                    (spreadX - centerChunkPos.field_9181) * (spreadX - centerChunkPos.field_9181)
                    + (spreadZ - centerChunkPos.field_9180) * (spreadZ - centerChunkPos.field_9180)
            );
            // With both offsets zero the spread chunk is the centre itself, dist is 0 and both
            // writes below hit the same array.
            var spreadScores = worldProbs.computeIfAbsent(
                    class_1923.method_8331(spreadX, spreadZ),
                    k -> createScoreArray(level, new class_1923(spreadX, spreadZ))
            );
            float spreadScore = spreadScores[sectionIdx];

            // Only the lower of the two scores rises, toward the higher one but never past it, and
            // neither ever drops. With defaults (amount 3, distance 2) and dist 1, the divisor is
            // 1/3 + 0.1 ≈ 0.433. A centre of 0.5 lifts a spread score of 0.2 by about 1.15, capped
            // at 0.5. centerScore is re-read each iteration, so an earlier raise is kept.
            centerScores[sectionIdx] = Math.max(centerScore, Math.min(spreadScore, centerScore + spreadScore
                    / (1.f / Config.INSTANCE.method_15332().mobDeathScoreSpreadAmount()
                    + dist * 0.2f / Config.INSTANCE.method_15332().mobDeathScoreSpreadDistance())));
            spreadScores[sectionIdx] = Math.max(spreadScore, Math.min(centerScore, spreadScore + centerScore
                    / (1.f / Config.INSTANCE.method_15332().mobDeathScoreSpreadAmount()
                    + dist * 0.2f / Config.INSTANCE.method_15332().mobDeathScoreSpreadDistance())));
        }
        // Called once after all spread rounds; onMove calls it only after changing a score.
        method_80();
    }

    /**
     * Each section starts at the biome default sampled at its verticalSectionTopY inside the
     * chunk.
     */
    private static float[] createScoreArray(class_3218 level, class_1923 chunkPos) {
        var scores = new float[sectionCount(level)];
        for (int i = 0; i < sectionCount(level); ++i)
            scores[i] = getDefaultScore(level, chunkPos.method_33943(verticalSectionTopY(level, i)));
        return scores;
    }

    /**
     * Multiplies the section's score by mobMoveScoreDecrease (default 0.7, so 0.5 becomes 0.35);
     * chunks without an array keep their biome default and gain no array.
     */
    public void onMove(class_1308 mob, class_2338 pos) {
        if (!(mob.method_37908() instanceof class_3218 level)) return;
        if (!mob.method_5864().method_5891().equals(class_1311.field_6302))
            return;
        var worldProbs = monsterSpawnProbabilities.computeIfAbsent(level.method_27983(), k -> new Long2ObjectArrayMap<>());
        var scores = worldProbs.get(new class_1923(pos).method_8324());
        if (scores == null) return;
        scores[verticalSectionIndex(level, pos.method_10264())] *= Config.INSTANCE.method_15332().mobMoveScoreDecrease();
        method_80();
    }

    // Section 0 covers everything at or above sea level; below it, one section per 16 blocks
    private static int verticalSectionIndex(class_3218 level, int y) {
        // With 63 from method_8615, y 48 gives relY −15 and 15>>4 = 0, so section 0; y 47 and y 40
        // give section 1; the min puts anything deeper in the last section.
        int relY = y - level.method_8615();
        if (relY >= 0) return 0;
        return Math.min(-relY >> 4, sectionCount(level) - 1);
    }

    private static int verticalSectionTopY(class_3218 level, int sectionIdx) {
        // Section i ≥ 1 samples at its highest y, e.g. 63 − 16 = 47 for section 1 and 31 for
        // section 2; section 0 uses method_31600.
        return sectionIdx == 0 ? level.method_31600() : level.method_8615() - sectionIdx * 16;
    }

    private static int sectionCount(class_3218 level) {
        // With −64 from method_31607 and 63 from method_8615, 127>>4 = 7, so 9 sections, indices 0
        // to 8.
        return 2 + ((level.method_8615() - level.method_31607()) >> 4);
    }

    private static float[] floatListToArray(List<Float> list, float def) {
        float[] arr = new float[list.size()];
        int i = 0;
        for (Float f : list)
            arr[i++] = f != null ? f : def;
        return arr;
    }
}
