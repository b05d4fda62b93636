/*
 * Holds the one action the controller chose, with its target and an anger delta, and performs it
 * when tick is called with the nugy. tick first adds the anger delta to the nugy's memory, then
 * dispatches on operation to a matching tick method. The setters only record state, so their
 * effect appears on the next tick. The operation, the target and the delta all persist until they
 * are replaced.
 */
package com.dravavel.examplemod.nugymob;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.RandomPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

import org.jetbrains.annotations.Nullable;

/**
PUBLIC STRUCTURE OF NUGY AI
This class is the output
 */
public class NugyControllerOutput {
    // NUGY AI OUTPUTS
    private static final byte NOOP = -1;
    /**
     * These are operation codes. NOOP, the starting value, matches no case in tick, so nothing but
     * the anger delta applies until the controller picks an action.
     */
    private static final byte RETURN = 0;
    private static final byte STARE = 1;
    private static final byte ATTACK = 2;
    private static final byte SEARCH = 3;
    private static final byte FOLLOW = 4;
    private static final byte RECOVER = 5;

    /**
     * target persists across calls. searchForPrey, gotoTerritory and recover leave it unchanged.
     */
    @Nullable
    private LivingEntity target = null;
    private byte operation = NOOP;
    /**
     * angerBy is applied on every tick until anger is called again, whatever the operation is.
     */
    private int angerBy = 0;

    /**
     * Requests a path to the territory position whenever navigation reports m_26571_ or m_26577_.
     * The nugy then sits or moves depending on m_26571_.
     */
    public void tickReturn(NugyEntity nugy) {
        PathNavigation pathNavigation = nugy.m_21573_();
        NugyMemory memory = nugy.getNugyMemory();
        if (pathNavigation.m_26571_()
        || pathNavigation.m_26577_()) {
            BlockPos pos = memory.territoryPosition();
            pathNavigation.m_26519_(
                    pos.m_123341_(),
                    pos.m_123342_(),
                    pos.m_123343_(),
                    1);
        }
        // This is checked after the path request, so the pose follows the navigation state that
        // the new request leaves behind.
        if (pathNavigation.m_26571_())
            nugy.setNugyPose(NugyEntity.SIT);
        else
            nugy.setNugyPose(NugyEntity.MOVE);
    }

    /**
     * Halts navigation when m_26572_ holds. It stores the target's block position as the search
     * center, so a later search starts where the target was last seen.
     */
    public void tickStare(NugyEntity nugy) {
        PathNavigation pathNavigation = nugy.m_21573_();
        if (pathNavigation.m_26572_())
            pathNavigation.m_26573_();
        if (target != null) {
            nugy.m_21563_().m_148051_(target); //setLookAt
            nugy.getNugyMemory().setNewSearchPosition(target.m_20183_());
        }
    }

    /**
     * Shot charge, and the last target block position seen by tickFollow. Both persist across
     * ticks and across changes of target.
     */
    private int attackCharge = 0;
    @Nullable private BlockPos recordedBlockPos = null;
    /**
     * Faces the target, then scans for contact: a box grown by 1 for melee, or the nugy's own box
     * for ranged. Ranged nugies also charge and fire. Every touched entity that shouldAttack
     * accepts is hit. The nugy may call out, and it always finishes by chasing through tickFollow.
     */
    public void tickAttack(NugyEntity nugy) {
        if (target != null) {
            nugy.m_21563_().m_148051_(target);
            boolean isMelee = nugy.hasMutation(NugyEntity.MUTATION_MELEE_ATTACK);
            boolean onGround = nugy.m_20096_() || nugy.isInFluidType();
            List<Entity> near;
            if (isMelee) {
                near = nugy.m_9236_().m_45933_(nugy,
                        nugy.m_20191_().m_82400_(1));
            } else {
                near = nugy.m_9236_().m_45933_(nugy, nugy.m_20191_());
                double distSqr = nugy.m_20280_(target);
                // MUTATION_LONG_SHOOT shoots at any range; without it, only under 10 blocks
                // (squared 100).
                boolean shootCondition = nugy.hasMutation(NugyEntity.MUTATION_LONG_SHOOT)
                        || distSqr < 10 * 10;
                if (shootCondition) {
                    // Charge grows only on ground or in fluid, so ticks spent airborne add nothing
                    // toward the 20.
                    if (onGround)
                        attackCharge += 1;
                    // A shot needs 20 grounded ticks of charge. The second argument is derived
                    // from distSqr, divided by 40 with MUTATION_LONG_SHOOT and by 10 without.
                    if (attackCharge >= 20) {
                        attackCharge = 0;
                        nugy.m_6504_(target, Mth.m_14116_((float) distSqr)
                                / (nugy.hasMutation(NugyEntity.MUTATION_LONG_SHOOT) ? 40 : 10));
                        // tickFollow, run below, sets MOVE again whenever the nugy still counts as
                        // grounded, which overrides this SIT.
                        nugy.setNugyPose(NugyEntity.SIT);
                    }
                }
            }
            // check if touch prey
            for (Entity entity : near) {
                if (nugy.shouldAttack(entity)
                        && entity instanceof LivingEntity) {
                    nugy.m_7327_(entity);
                    if (!isMelee)
                        // conserve momentum
                        nugy.m_20256_(entity.m_20184_());
                }
            }

            if (nugy.callOutReady()) {
                nugy.callOut(target);
            }
            tickFollow(nugy);
        }
    }

    /**
     * Pathing happens only on ground or in fluid. A new path is requested when the target's block
     * position changes, or when navigation reports m_26571_ or m_26577_ at the same position.
     */
    public void tickFollow(NugyEntity nugy) {
        if (target != null) {
            boolean onGround = nugy.m_20096_() || nugy.isInFluidType();
            if (onGround) {
                nugy.setNugyPose(NugyEntity.MOVE);
                PathNavigation pathNavigation = nugy.m_21573_();
                // recordedBlockPos starts null and equals(null) is false, so the first call always
                // paths and records the position.
                if (!target.m_20183_().equals(recordedBlockPos)) {
                    recordedBlockPos = target.m_20183_();
                    // Updating the search center means a lost target is searched for near where it
                    // was last seen.
                    nugy.getNugyMemory().setNewSearchPosition(recordedBlockPos);
                    pathNavigation.m_5624_(target, 1);
                } else if (pathNavigation.m_26571_()
                        || (pathNavigation.m_26577_() && onGround)) {
                    // stuck
                    pathNavigation.m_5624_(target, 1);
                }
            }
        }
    }

    public void tickSearch(NugyEntity nugy) {
        PathNavigation pathNavigation = nugy.m_21573_();
        // Only SIT is switched to MOVE; any other pose is left as it is.
        if (nugy.getNugyPose() == NugyEntity.SIT)
            nugy.setNugyPose(NugyEntity.MOVE);
        // A new search point is chosen only when navigation reports m_26571_ or m_26577_, so a
        // walk in progress is not interrupted.
        if (pathNavigation.m_26571_()
        || pathNavigation.m_26577_()) {
            NugyMemory memory = nugy.getNugyMemory();
            // Each candidate is a random offset from RandomPos.m_217851_ with 8 and 4, added to
            // the memory's search center and then adjusted by m_148545_ using a per-block
            // predicate.
            BlockPos searchPos = RandomPos.m_217851_(nugy.m_217043_(), 8, 4)
                    .m_121955_(memory.searchPosition());
            searchPos = RandomPos.m_148545_(searchPos, nugy.m_9236_().m_151558_(),
                            pos -> nugy.m_9236_().m_8055_(pos).m_280296_());
            // Makes up to 16 checks. A candidate is kept once its fluid state matches
            // Fluids.f_76191_ and the block below has one of the three tags; otherwise a new
            // candidate is drawn. If all 16 checks fail, the last drawn candidate is used without
            // being checked.
            for(int i = 16; i > 0; i--) {
                BlockState state = nugy.m_9236_().m_8055_(searchPos);
                if (state.m_60819_().m_192917_(Fluids.f_76191_)) {
                    state = nugy.m_9236_().m_8055_(searchPos.m_7495_());
                    if (state.m_204336_(BlockTags.f_144274_)
                            || state.m_204336_(BlockTags.f_13029_)
                            || state.m_204336_(BlockTags.f_13047_))
                        break;
                }
                searchPos = RandomPos.m_217851_(nugy.m_217043_(), 8, 4)
                        .m_121955_(memory.searchPosition());
                searchPos = RandomPos.m_148545_(searchPos, nugy.m_9236_().m_151558_(),
                                pos -> nugy.m_9236_().m_8055_(pos).m_280296_());
            }
            pathNavigation.m_26519_(
                    searchPos.m_123341_(),
                    searchPos.m_123342_(),
                    searchPos.m_123343_(),
                    1);
            // Each new search point is counted, and findNewSearchPos is called whenever the count
            // is above 5 at this point.
            memory.addTimeSearched();
            if (memory.timesSearched() > 5) {
                memory.findNewSearchPos(nugy);
            }
        }
    }

    /**
     * Calls m_5634_ with 0.05 on each tick. If navigation reports m_26572_, it sits and stops
     * navigation; a nugy that is already still keeps its current pose.
     */
    public void tickRecover(NugyEntity nugy) {
        PathNavigation pathNavigation = nugy.m_21573_();
        nugy.m_5634_(1 * 0.05f);
        if (pathNavigation.m_26572_()) {
            nugy.setNugyPose(NugyEntity.SIT);
            pathNavigation.m_26573_();
        }
    }

    public void tick(NugyEntity nugy) {
        // Anger is applied before the dispatch and even under NOOP, so the delta acts on every
        // tick.
        nugy.getNugyMemory().accumulateAnger(angerBy);

        switch (operation) {
            case RETURN -> tickReturn(nugy);
            case STARE -> tickStare(nugy);
            case ATTACK -> tickAttack(nugy);
            case SEARCH -> tickSearch(nugy);
            case FOLLOW -> tickFollow(nugy);
            case RECOVER -> tickRecover(nugy);
        }
    }

    /**
     * Replaces the pending delta rather than adding to it; the last call before tick wins.
     */
    public void anger(int by) {
        angerBy = by;
    }

    public void follow(LivingEntity target) {
        operation = FOLLOW;
        this.target = target;
    }

    public void searchForPrey() {
        operation = SEARCH;
    }

    public void attack(LivingEntity target) {
        operation = ATTACK;
        this.target = target;
    }

    public void stareDown(LivingEntity target) {
        operation = STARE;
        this.target = target;
    }

    public void gotoTerritory() {
        operation = RETURN;
    }

    public void recover() {
        operation = RECOVER;
    }

    /**
     * target is never cleared in this class, so this reports the last target set for as long as
     * ATTACK stays selected.
     */
    public boolean isAttacking() {
        return operation == ATTACK && target != null;
    }
}
