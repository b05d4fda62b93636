/*
 * Gathers what a nugy senses on each call to tick. It records the closest player, the closest
 * entity the nugy should attack, and the closest higher-ranked nugy, each only if m_142582_ passes
 * for it. The controller reads these through paired has/get accessors, and each getter throws
 * NullPointerException when its has method is false. Results stay as they are until the next tick.
 */
package com.dravavel.examplemod.nugymob;

import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 PUBLIC STRUCTURE OF NUGY AI
 This class is the input to nugy's AI
 */
public class NugyControllerInput {
    private NugyEntity nugy;
    @Nullable private LivingEntity nearestPlayer = null;
    @Nullable private LivingEntity nearestAttackable = null;
    @Nullable private NugyEntity highRankNugy = null;

    public NugyControllerInput(NugyEntity nugy) {
        this.nugy = nugy;
    }

    public NugyMemory memory() {
        return nugy.getNugyMemory();
    }

    public NugyEntity nugy() {
        return nugy;
    }

    public boolean hasNearestPlayer() {
        return nearestPlayer != null;
    }

    /**
     * Throws NullPointerException when hasNearestPlayer is false; the other two getters behave the
     * same way with their own has methods.
     */
    public LivingEntity nearestPlayer() {
        return Objects.requireNonNull(nearestPlayer);
    }

    public boolean hasHighRankNugy() {
        return highRankNugy != null;
    }

    public NugyEntity highRankNugy() {
        return Objects.requireNonNull(highRankNugy);
    }

    public boolean hasNearestAttackable() {
        return nearestAttackable != null;
    }

    public LivingEntity nearestAttackable() {
        return Objects.requireNonNull(nearestAttackable);
    }

    public void tick() {
        // Every candidate comes from one box query around the nugy, with the box sized by
        // m_82400_(64). Only LivingEntity results are considered.
        List<Entity> neighbors = nugy.m_9236_().m_45933_(nugy,
                nugy.m_20191_().m_82400_(64));
        double bestPlayer = Double.MAX_VALUE;
        double bestNugy = Double.MAX_VALUE;
        double bestPrey = Double.MAX_VALUE;
        // These are reset before the scan, so a target that left range or sight is dropped instead
        // of being kept from the last tick.
        nearestPlayer = null;
        highRankNugy = null;
        nearestAttackable = null;
        // There are two condition sets. combatTarget gates players and prey, while highRank gates
        // leader candidates, so a leader does not need to pass the combat check.
        TargetingConditions combatTarget = TargetingConditions.m_148352_();
        TargetingConditions highRank = TargetingConditions.m_148353_();
        for (Entity entity : neighbors) {
            if (entity instanceof LivingEntity living) {
                double dist = nugy.m_20280_(living);
                if (combatTarget.m_26885_(nugy, living)) {
                    // A player can fill both nearestPlayer and nearestAttackable when shouldAttack
                    // accepts it. Each slot keeps its own best distance.
                    if (living instanceof Player && dist < bestPlayer && nugy.m_142582_(living)) {
                        bestPlayer = dist;
                        nearestPlayer = living;
                    }
                    if (nugy.shouldAttack(living) && dist < bestPrey && nugy.m_142582_(living)) {
                        bestPrey = dist;
                        nearestAttackable = living;
                    }
                }
                // Only a strictly higher rank counts, so nugies of equal rank never lead each
                // other.
                if (highRank.m_26885_(nugy, living)
                && living instanceof NugyEntity otherNugy
                && otherNugy.getRank() > nugy.getRank()
                && dist < bestNugy
                && nugy.m_142582_(otherNugy)) {
                    bestNugy = dist;
                    highRankNugy = otherNugy;
                }
            }
        }
    }
}
