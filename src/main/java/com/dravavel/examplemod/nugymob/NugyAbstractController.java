/*
 * Decides on each call what a nugy does next. It reads the sensed world from NugyControllerInput
 * and records one operation plus an anger change in NugyControllerOutput, which carries them out
 * later. Anger over 1000, or a memory that reports hunting, leads into the hunt branch; otherwise
 * the nugy guards its territory or heads back to it. Every path sets both an operation and an
 * anger delta.
 */
package com.dravavel.examplemod.nugymob;

import net.minecraft.world.entity.LivingEntity;

public class NugyAbstractController {
    public void tick(NugyControllerInput in, NugyControllerOutput out) {
        NugyMemory memory = in.memory();
        NugyEntity nugy = in.nugy();
        short anger = memory.angerAccumulated();
        boolean canSeePlayer = in.hasNearestPlayer();
        if (anger > 1000
                || memory.isHunting(nugy)) {
            // farFromLeader is true only when a higher-ranked nugy was found and its m_20280_
            // value is over 100. With no leader in sight, the nugy never breaks off to regroup.
            boolean farFromLeader = in.hasHighRankNugy()
                    && nugy.m_20280_(in.highRankNugy()) > 100;
            if (in.hasNearestAttackable()) {
                LivingEntity prey = in.nearestAttackable();
                if (farFromLeader) {
                    out.anger(0);
                    double distSqr = nugy.m_20280_(prey);
                    // distSqr is checked in bands from far to near: over 256 chases the prey, over
                    // 144 stares, over 36 falls back to the leader, and anything closer attacks.
                    // For example, distSqr 200 gives a stare.
                    if (distSqr > 16*16)
                        out.follow(prey);
                    else if (distSqr > 12*12)
                        out.stareDown(prey);
                    else if (distSqr > 6*6)
                        out.follow(in.highRankNugy());
                    else
                        out.attack(prey);
                } else {
                    // Anger grows by 10 per call while it is at most 12000, and stops growing
                    // above that; at 12005 the delta is 0.
                    out.anger(anger <= 12000
                            ? 10 : 0);
                    out.attack(prey);
                }
            } else {
                // With no prey in sight, anger cools by 10 and the nugy either regroups with a
                // distant leader or searches.
                out.anger(-10);
                if (farFromLeader)
                    out.follow(in.highRankNugy());
                else
                    out.searchForPrey();
            }
        } else {
            // Without MUTATION_COMPLETELY_HARMLESS, a visible player inside the territory is
            // attacked. While deep in the territory, a player outside it is only stared at.
            if (canSeePlayer && !nugy.hasMutation(NugyEntity.MUTATION_COMPLETELY_HARMLESS)) {
                LivingEntity player = in.nearestPlayer();
                // A player inside the territory raises anger by 20, or by 0 once anger is above
                // 12000, and is attacked.
                if (memory.isInTerritory(player)) {
                    out.anger(anger <= 12000
                            ? 20 : 0);
                    out.attack(player);
                    return;
                } else if (memory.isDeepInTerritory(nugy)) {
                    out.stareDown(player);
                    out.anger(0);
                    return;
                }
            }

            // Also reached when the seen player is outside the territory and the nugy is not deep
            // inside it. Deep in the territory, anger falls by 20 while recovering; elsewhere it
            // falls by 10 while returning.
            if (memory.isDeepInTerritory(nugy)) {
                out.anger(-20);
                out.recover();
            } else {
                out.anger(-10);
                out.gotoTerritory();
            }
        }
    }
}
