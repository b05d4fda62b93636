/*
 * Runs a dedicated-server Main through text commands such as summon, join, tick, attack, damage
 * and reload, then checks nugies through their entities, attributes and NugyMemory. The tests
 * cover rank and mutation scaling, the natural spawn cap, territory anger, hunting, leaping, pack
 * calls, neighbour sharing, saving, the boss bar, idle teleports and the TargetTracker ring. They
 * rely on entity ids counting from 1 in creation order, so the order of summons and joins fixes
 * which id is which. start builds a fresh Main before each test.
 */
package com.dravavel.examplemod.nugymob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NugyWorldTest {
    private Main main;

    @BeforeEach
    void start() throws Exception {
        main = new Main(Dist.DEDICATED_SERVER, 5);
    }

    private void run(String... commands) {
        for (String command : commands) {
            main.execute(command);
        }
    }

    /**
     * Unchecked: T is whatever the caller asks for, so an id holding another kind of entity fails
     * only where the result is used.
     */
    @SuppressWarnings("unchecked")
    private <T extends Entity> T entity(int id) { return (T) main.level.getEntity(id); }

    private NugyMemory memory(int id) { return this.<NugyEntity>entity(id).getNugyMemory(); }

    private static double value(LivingEntity entity, Attribute attribute) { return entity.m_21051_(attribute).getValue(); }

    // Sets the mutation mask the way a saved nugy brings it back.
    private static void mutate(NugyEntity nugy, int mutations) {
        CompoundTag tag = nugy.save();
        tag.m_128376_("Mutations", (short) mutations);
        nugy.load(tag);
    }

    @Test
    void summonAndEggMakeRankedNugiesAtFullHealthAtHomeOnTheirSpawnBlock() {
        run("join Steve 0 64 -100");
        for (int i = 0; i < 30; i++) {
            // These summons are ids 2 to 31, Steve being 1, and the egg makes 32; thirty rolls
            // should give some nugy a rank above 0.
            run("summon dravavel:nugy " + (i * 40) + " 64 0");
        }
        run("use Steve dravavel:nugy_spawn_egg 0 64 100");
        List<NugyEntity> nugies = main.level.entities().stream().filter(NugyEntity.class::isInstance).map(NugyEntity.class::cast).toList();
        assertEquals(31, nugies.size());
        assertTrue(nugies.stream().anyMatch(nugy -> nugy.getRank() > 0));
        for (NugyEntity nugy : nugies) {
            // With r the rank: health and maximum are 20(r + 1), f_22281_ is (r + 1)(1 + damage
            // bits), f_22277_ is 20(r + 1), f_21364_ is 5(r + 1) and the width is 0.707 × ∛(r +
            // 1). Rank 2 with one damage bit gives 60, 6, 60, 15 and about 1.020.
            int extra = nugy.getRank() + 1;
            int damageBits = Integer.bitCount(nugy.mutations & (NugyEntity.MUTATION_DAMAGE_A | NugyEntity.MUTATION_DAMAGE_B));
            assertEquals(20.0 * extra, nugy.m_21223_(), 1e-4);
            assertEquals(nugy.m_21233_(), nugy.m_21223_());
            assertEquals(extra * (1.0 + damageBits), value(nugy, Attributes.f_22281_), 1e-9);
            assertEquals(20.0 * extra, value(nugy, Attributes.f_22277_), 1e-9);
            assertEquals(5 * extra, nugy.f_21364_);
            assertEquals(0.707 * Math.cbrt(extra), nugy.m_20191_().maxX() - nugy.m_20191_().minX(), 1e-5);
            assertEquals(nugy.m_20183_(), nugy.getNugyMemory().territoryPosition());
            assertEquals(nugy.m_20183_(), nugy.getNugyMemory().searchPosition());
        }
        mutate(nugies.get(0), NugyEntity.MUTATION_ARMOUR);
        // Summoned after nugies.get(0) gains armour, this nugy, id 33, must show armour too.
        run("summon dravavel:nugy 1 64 0");
        assertTrue(this.<NugyEntity>entity(33).hasMutation(NugyEntity.MUTATION_ARMOUR));
    }

    @Test
    void naturalSpawnIsRefusedOverSixtyFourNugiesOrWithoutGroundBelow() {
        for (int i = 0; i < 63; i++) {
            run("summon dravavel:nugy 0 64 0");
        }
        // The first spawn finds 63 nugies and the second finds 64, so both go ahead and make 65.
        // The third spawn below meets 65 and is refused, as is the one at 500 70 500, which has no
        // ground under it.
        run("spawn dravavel:nugy 10 64 10", "spawn dravavel:nugy 10 64 10");
        assertEquals(65, main.level.entities().size());
        run("spawn dravavel:nugy 10 64 10", "spawn dravavel:nugy 500 70 500");
        assertEquals(65, main.level.entities().size());
    }

    @Test
    void playerInTheTerritoryIsAttackedOutsideItStaredAtAndWithNobodyNearTheNugyRestsAtHome() {
        // At 40 blocks Steve, id 2, adds no anger but becomes the search position, and the
        // m_26572_ check stays false.
        run("summon dravavel:nugy 0 64 0", "join Steve 40 64 0", "tick 10");
        NugyEntity nugy = entity(1);
        ServerPlayer steve = entity(2);
        assertEquals(0, memory(1).angerAccumulated());
        assertEquals(steve.m_20183_(), memory(1).searchPosition());
        assertFalse(nugy.m_21573_().m_26572_());

        steve.m_146884_(new Vec3(12, 64, 0));
        // At 12 blocks, inside the territory, ten ticks bring anger to 20.
        run("tick 10");
        assertEquals(20, memory(1).angerAccumulated());
        assertTrue(nugy.m_21573_().m_26572_());

        steve.discard();
        nugy.m_146884_(new Vec3(20, 64, 0));
        nugy.m_21153_(10);
        // Alone, 20 blocks out at 10 health, the nugy must within 200 ticks go back deep into its
        // territory and heal.
        run("tick 200");
        assertTrue(memory(1).isDeepInTerritory(nugy));
        assertTrue(nugy.m_21223_() > 10);
    }

    @Test
    void angryNugyHuntsTheNearestPreyAndAZombieOnlyOnceTracked() {
        run("summon dravavel:nugy 0 64 0", "summon minecraft:zombie 4 64 0", "summon minecraft:pig 6 64 0");
        memory(1).setAngerAccumulated(1001);
        // At anger 1001 the pig, id 3, 6 blocks off, wins over the zombie at 4.
        run("tick 10");
        assertEquals(entity(3).m_20183_(), memory(1).searchPosition());
        memory(1).targetTracker().add(entity(2));
        run("tick 10");
        assertEquals(entity(2).m_20183_(), memory(1).searchPosition());
    }

    @Test
    void huntingClockThresholdFollowsTheDifficultyButNeverOnPeacefulOrWithNoHunting() {
        run("summon dravavel:nugy 0 64 0");
        NugyEntity nugy = entity(1);
        String[] difficulties = {"easy", "normal", "hard"};
        int[] thresholds = {12500, 10000, 7500};
        // Each threshold is the lowest hunting clock value: on normal, 9999 gives false and 10000
        // gives true.
        for (int i = 0; i < 3; i++) {
            run("difficulty " + difficulties[i]);
            memory(1).setHuntingClockValue((short) (thresholds[i] - 1));
            assertFalse(memory(1).isHunting(nugy));
            memory(1).setHuntingClockValue((short) thresholds[i]);
            assertTrue(memory(1).isHunting(nugy));
        }
        // 20000 clears every threshold, so only peaceful, and then the no-hunting mutation, can
        // turn hunting off here.
        memory(1).setHuntingClockValue((short) 20000);
        run("difficulty peaceful");
        assertFalse(memory(1).isHunting(nugy));
        run("difficulty normal");
        mutate(nugy, NugyEntity.MUTATION_NO_HUNTING);
        assertFalse(memory(1).isHunting(nugy));
    }

    @Test
    void huntingNugyFollowsAFarHigherRankedNugyAndSearchesWhenNoPreyIsSeen() {
        run("summon dravavel:nugy 0 64 0", "summon dravavel:nugy 11 64 0", "summon minecraft:pig 8 64 0");
        NugyEntity leader = entity(2);
        this.<NugyEntity>entity(1).setRank((byte) 0);
        leader.setRank((byte) 2);
        memory(1).setAngerAccumulated(20000);
        run("tick 10");
        // The prey, 8 blocks off, lies in the band of 6 to 12: back to the leader.
        assertEquals(leader.m_20183_(), memory(1).searchPosition());

        leader.discard();
        entity(3).discard();
        // With both gone, 300 ticks must move the search spot off the leader's last block, with
        // timesSearched at 5 or below.
        run("tick 300");
        assertNotEquals(leader.m_20183_(), memory(1).searchPosition());
        assertTrue(memory(1).timesSearched() <= 5);
    }

    @Test
    void nugyChargesTwentyGroundedTicksBeforeItLeapsAndMeleeMutantsHitWithinABlock() {
        run("summon dravavel:nugy 0 64 0", "summon minecraft:pig 8 64 0", "summon dravavel:nugy 100 64 0", "summon minecraft:pig 101.6 64 0");
        NugyEntity leaper = entity(1);
        NugyEntity melee = entity(3);
        LivingEntity pig = entity(2);
        memory(1).setAngerAccumulated(5000);
        memory(3).setAngerAccumulated(5000);
        melee.setRank((byte) 0);
        // At rank 0 two damage bits give f_22281_ 1 × (1 + 2) = 3, so pig 4 is expected to go from
        // 10 to 7 health, one hit's worth.
        mutate(melee, NugyEntity.MUTATION_MELEE_ATTACK | NugyEntity.MUTATION_DAMAGE_A | NugyEntity.MUTATION_DAMAGE_B
                | NugyEntity.MUTATION_ARMOUR | NugyEntity.MUTATION_SPEED);
        assertEquals(16.0, value(melee, Attributes.f_22284_));
        assertEquals(0.525, value(melee, Attributes.f_22279_), 1e-9);
        run("tick 10");
        assertEquals(7.0f, this.<LivingEntity>entity(4).m_21223_());

        // Counting from when the anger was set, ticks 11 to 28 keep the leaper under 0.5 by
        // m_165924_ and tick 29 takes it over; pig 2 is hurt within 5 more ticks.
        run("tick 18");
        assertTrue(leaper.m_20184_().m_165924_() < 0.5);
        run("tick 1");
        assertTrue(leaper.m_20184_().m_165924_() > 0.5);
        run("tick 5");
        assertTrue(pig.m_21223_() < 10);
    }

    @Test
    void attackedNugyAngersAndCallsOutItsPackAtMostOnceInFortyTicks() {
        run("summon dravavel:nugy 0 64 0", "summon dravavel:nugy 4 64 0", "join Steve 0 64 100", "attack Steve #1");
        // Steve, id 3, hits nugy 1 for 1200 anger; the packmate 4 blocks off gets 2000 and tracks
        // Steve.
        assertEquals(1200, memory(1).angerAccumulated());
        assertEquals(2000, memory(2).angerAccumulated());
        assertTrue(memory(2).targetTracker().has(entity(3)));

        memory(2).setAngerAccumulated(0);
        // The repeat attack falls inside the 40-tick window, and the generic damage after it must
        // not call the pack either; the next attack by Steve does.
        run("attack Steve #1", "tick 40", "damage #1 1 generic");
        assertEquals(0, memory(2).angerAccumulated());
        run("attack Steve #1");
        assertTrue(memory(2).angerAccumulated() >= 2000);

        LivingEntity nugy = entity(2);
        float health = nugy.m_21223_();
        run("damage #2 16 fall");
        assertEquals(health - 0.4f, nugy.m_21223_(), 1e-5);
    }

    @Test
    void everyTwentyTicksNugiesPullTheirNeighboursAngerAndClockWeightedByRank() {
        run("summon dravavel:nugy 0 64 0", "summon dravavel:nugy 2 64 0", "summon dravavel:nugy 100 64 0", "summon dravavel:nugy 102 64 0");
        for (int id = 1; id <= 4; id++) {
            // Ranks are 2 for nugy 1, 1 for nugy 3 and 0 otherwise. Odd ids hold anger 3000 and
            // clock 5019, even ids 0 and 19, and each even one stands 2 blocks from an odd one.
            this.<NugyEntity>entity(id).setRank((byte) (id == 1 ? 2 : id == 3 ? 1 : 0));
            memory(id).setHuntingClockValue((short) (id % 2 == 1 ? 5019 : 19));
            memory(id).setAngerAccumulated(id % 2 == 1 ? 3000 : 0);
        }
        run("tick 1");
        // A rank 2 neighbour weighs 9, over the threshold of 5; a rank 1 one weighs 4, under it.
        assertEquals(200, memory(2).angerAccumulated());
        // Nugy 2 takes 200 anger and its clock goes from 19 to 40; beside a rank 1 neighbour, nugy
        // 4 only counts to 20.
        assertEquals(40, memory(2).getHuntingClockValue());
        assertEquals(0, memory(4).angerAccumulated());
        assertEquals(20, memory(4).getHuntingClockValue());
        assertEquals(3000, memory(1).angerAccumulated());
    }

    @Test
    void reloadKeepsEveryValueAndAttributeAndNugiesNeverDespawnAndTakeALead() {
        run("summon dravavel:nugy 0 64 0", "summon minecraft:zombie 2 64 0", "join Steve 500 64 0");
        NugyEntity nugy = entity(1);
        nugy.setRank((byte) 2);
        mutate(nugy, NugyEntity.MUTATION_ARMOUR | NugyEntity.MUTATION_DAMAGE_A);
        memory(1).setAngerAccumulated(345);
        memory(1).targetTracker().add(entity(3));
        CompoundTag saved = nugy.save();
        for (String key : List.of("Rank", "Mutations", "Anger", "TimesSearched", "HuntingClock", "TerritoryPosition", "Searching", "Targets")) {
            assertTrue(saved.contains(key), key);
        }
        run("reload");
        // Reloaded as id 4, the nugy must save an identical tag and match all five attributes.
        NugyEntity loaded = entity(4);
        assertEquals(saved.toString(), loaded.save().toString());
        for (Attribute attribute : List.of(Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22277_, Attributes.f_22284_, Attributes.f_22279_)) {
            assertEquals(value(nugy, attribute), value(loaded, attribute), 1e-9);
        }
        run("tick 1", "use Steve minecraft:lead #4");
        // Only Steve and the reloaded nugy remain. The nugy stays even though Steve is 500 blocks
        // off, and Steve holds its lead.
        assertEquals(List.<Entity>of(entity(3), loaded), main.level.entities());
        assertSame(entity(3), loaded.leashHolder());
    }

    @Test
    void bossBarOfARankThreeNugyFollowsItsHealthCarriesItsNameAndGoesWhenItDies() {
        run("summon dravavel:nugy 0 64 0", "summon dravavel:nugy 50 64 0");
        NugyEntity boss = entity(1);
        boss.setRank((byte) 3);
        boss.m_21153_(boss.m_21233_());
        this.<NugyEntity>entity(2).setRank((byte) 0);
        run("join Steve 0 64 200", "damage #1 20 generic", "tick 1");
        ServerPlayer steve = entity(3);
        // The rank 0 nugy, 50 blocks off, must add no second bar.
        assertEquals(1, steve.bossBars.size());
        // Losing 20 from full leaves 0.75, so the rank 3 maximum is 80 = 20 × (3 + 1).
        assertEquals(0.75f, steve.bossBars.iterator().next().getProgress(), 1e-6);

        run("name #1 Grumble", "reload");
        BossEvent bar = steve.bossBars.iterator().next();
        assertEquals("Grumble", bar.getName().text());
        // The renamed boss is id 4 after reload; killing it empties the bar at once, and the bar
        // leaves Steve a tick later.
        run("damage #4 1000 generic");
        assertEquals(0.0f, bar.getProgress());
        run("tick 1");
        assertTrue(steve.bossBars.isEmpty());
    }

    @Test
    void nugyWithNobodyNearNowAndThenTeleportsNearby() {
        run("summon dravavel:nugy 0 64 0");
        NugyEntity nugy = entity(1);
        boolean teleported = false;
        for (int tick = 0; tick < 40000 && !teleported; tick++) {
            Vec3 before = nugy.position();
            run("tick 1");
            // A horizontal move of over 1 block within one tick counts as a teleport.
            teleported = Math.hypot(nugy.m_20185_() - before.f_82479_, nugy.m_20189_() - before.f_82481_) > 1;
        }
        assertTrue(teleported);
    }

    @Test
    void targetTrackerKeepsTheLastSixteenAcrossSaveAndRead() {
        for (int i = 0; i < 19; i++) {
            run("summon minecraft:pig " + i + " 64 50");
        }
        TargetTracker full = new TargetTracker();
        TargetTracker few = new TargetTracker();
        // Pigs are ids 1 to 19. full takes 17, one past its 16 slots, so 1 is gone. After save,
        // read and adding 18 and 19, 2 and 3 go too, while 4 to 17 and 19 stay.
        for (int id = 1; id <= 17; id++) {
            full.add(entity(id));
        }
        few.add(entity(1));
        for (TargetTracker tracker : List.of(full, few)) {
            ListTag list = new ListTag();
            tracker.save(list);
            tracker.read(list);
            tracker.add(entity(18));
            tracker.add(entity(19));
        }
        // The ring dropped the oldest ones only; a partly filled one went on after its newest entry.
        assertFalse(full.has(entity(1)) || full.has(entity(2)) || full.has(entity(3)));
        assertTrue(full.has(entity(4)) && full.has(entity(17)) && full.has(entity(19)));
        assertTrue(few.has(entity(1)) && few.has(entity(18)) && few.has(entity(19)));
    }

    @Test
    void rankAndMutationChangesReplaceTheirModifiersInsteadOfStacking() {
        run("summon dravavel:nugy 0 64 0");
        NugyEntity nugy = entity(1);
        nugy.setRank((byte) 1);
        nugy.setRank((byte) 2);
        mutate(nugy, NugyEntity.MUTATION_ARMOUR);
        mutate(nugy, NugyEntity.MUTATION_ARMOUR);
        // Rank and armour each applied twice must still give 60 = 20 × (2 + 1) and 16, as a single
        // change would.
        assertEquals(60.0, nugy.m_21233_(), 1e-4);
        assertEquals(16.0, value(nugy, Attributes.f_22284_));
    }
}
