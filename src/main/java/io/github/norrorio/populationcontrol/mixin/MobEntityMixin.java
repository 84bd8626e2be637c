/*
 * Keeps each mob's link to the population tracking. It does this through three injections on
 * class_1308. Each server tick, a per-mob counter spaces out chunk checks, and
 * ChunkPopulation.onMove is called when the mob's chunk has changed. finalizeSpawn stores the
 * spawn position through HasNaturalSpawnPos for natural spawns, which LivingEntityMixin later
 * reads on death. checkSpawnRules can only turn an allowed natural spawn into a refusal, when
 * ChunkPopulation.canSpawn says no.
 */
package io.github.norrorio.populationcontrol.mixin;

import io.github.norrorio.populationcontrol.ChunkPopulation;
import io.github.norrorio.populationcontrol.interfaces.HasNaturalSpawnPos;

import net.minecraft.class_1266;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1923;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class MobEntityMixin extends class_1297 {
    @Unique
    private int populationcontrol$ticksSinceLastPosCheck = 0;
    @Unique
    private int populationcontrol$reductionInterval = 100;
    @Unique
    private class_1923 populationcontrol$lastChunkPos = null;

    public MobEntityMixin(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Inject(method = "baseTick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        // Client-side levels are skipped, so all tracking happens on the server.
        if (!(method_37908() instanceof class_3218 level)) { return; }
        if (populationcontrol$lastChunkPos == null) {
            populationcontrol$lastChunkPos = new class_1923(method_24515());
        } else if (populationcontrol$ticksSinceLastPosCheck++ > populationcontrol$reductionInterval) {
            populationcontrol$ticksSinceLastPosCheck = 0;
            class_1923 newPos = new class_1923(method_24515());
            if (!newPos.equals(populationcontrol$lastChunkPos)) {
                // The block position is passed, not the chunk position. This happens only when the
                // chunk has changed.
                ChunkPopulation.get(level).onMove((class_1308)(Object)this, method_24515());
                // Later comparisons are made against the new chunk, so the same move is not
                // reported twice.
                populationcontrol$lastChunkPos = newPos;
                // each chunk change makes the next position check less frequent
                populationcontrol$reductionInterval += 50;
            }
        }
    }

    /**
     * Runs after vanilla finalizeSpawn and stores the mob's block position at that moment.
     */
    @Inject(method = "finalizeSpawn", at = @At("TAIL"))
    public void onSpawnFinalized(class_5425 serverLevelAccessor, class_1266 difficultyInstance, class_3730 entitySpawnReason, class_1315 spawnGroupData, CallbackInfoReturnable<class_1315> cir) {
        // The cast through Object is needed because this mixin class does not declare
        // HasNaturalSpawnPos itself.
        if (entitySpawnReason.equals(class_3730.field_16459) &&
                (Object)this instanceof HasNaturalSpawnPos mob) {
            mob.setNaturalSpawnPos(method_24515());
        }
    }

    /**
     * Injected at RETURN, so a spawn that vanilla already refused stays refused.
     */
    @Inject(method = "checkSpawnRules", at = @At("RETURN"), cancellable = true)
    private void onCheckSpawnRules(class_1936 level, class_3730 entitySpawnReason, CallbackInfoReturnable<Boolean> cir) {
        // Natural monster spawns pass only with the probability that the chunk's score leaves.
        if (cir.getReturnValueZ() && entitySpawnReason.equals(class_3730.field_16459) && level instanceof class_3218 serverLevel
                && !ChunkPopulation.get(serverLevel).canSpawn(serverLevel, method_5864().method_5891(), method_24515())) {
            // Overrides the allowed result with a refusal.
            cir.setReturnValue(false);
        }
    }
}
