/*
 * Holds the per-mob state for territory, searching and hunting: a territory block with two boxes
 * around it, a search position with a count of searches, an anger value, a cycling hunting clock
 * and a TargetTracker. NugyEntity calls tick on each m_8024_ call; tick advances the clock and, on
 * every twentieth count, nudges anger and clock toward nearby mobs of the same class. save and
 * read store all of this state in the entity tag, with positions as three-int arrays.
 */
package com.dravavel.examplemod.nugymob;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Per-Dravavel state that m_7380_ writes to and m_7378_ reads from the entity tag.
 */
public class NugyMemory {

    private BlockPos territory;
    private BlockPos searchPos;

    /**
     * The deep box is the territory block grown by 8 on each side, and the wide box grows that by
     * another 8, so 16 in all; both are rebuilt whenever the territory changes.
     */
    private AABB territoryDeepArea;
    private AABB territoryWideArea;

    private short anger;
    private short timesSearched;
    // Counts up every tick and wraps after 20000; hunting starts once it passes a difficulty-based threshold.
    private short huntingClock;

    private TargetTracker targetTracker;

    public static final String COMPOUNDTAG_TERRITORY = "TerritoryPosition";
    public static final String COMPOUNDTAG_ANGER = "Anger";
    public static final String COMPOUNDTAG_SEARCHPOS = "Searching";
    public static final String COMPOUNDTAG_TIMESSEARCHED = "TimesSearched";
    public static final String COMPOUNDTAG_HUNTINGCLOCK = "HuntingClock";
    public static final String COMPOUNDTAG_TARGETTRACKER = "Targets";

    public NugyMemory() {
        // Origin positions stand in until setupMemory or read replaces them, so save never meets a
        // null position.
        this.setNewTerritoryPosition(BlockPos.f_121853_);
        this.setNewSearchPosition(BlockPos.f_121853_);
        this.targetTracker = new TargetTracker();
    }

    public void setNewTerritoryPosition( BlockPos territory ) {
        this.territory = territory.m_7949_();

        this.territoryDeepArea = new AABB(this.territory).m_82400_(8d);
        this.territoryWideArea = this.territoryDeepArea.m_82400_(8d);
    }

    public BlockPos territoryPosition() { return this.territory; }

    public void setNewSearchPosition( BlockPos searchPos ) {

        // The first call and any new block reset timesSearched; setting the current block again
        // keeps the count.
        if (this.searchPos == null || !this.searchPos.equals(searchPos)) {
            this.searchPos = searchPos.m_7949_();
            this.timesSearched = 0;
        }

    }

    public BlockPos searchPosition() { return this.searchPos; }

    public boolean isDeepInTerritory( Entity entity ) {
        return entity.m_20191_().m_82381_( this.territoryDeepArea );
    }

    public boolean isInTerritory( Entity entity ) { return entity.m_20191_().m_82381_( this.territoryWideArea ); }

    public short angerAccumulated() { return this.anger; }

    public void setAngerAccumulated( int value ) { this.anger = (short)value; }

    public void accumulateAnger( int anger ) {

        // The sum is done in int, then clamped: 32000 plus 1000 is stored as 32767, and 100 plus
        // -300 is stored as 0.
        int newAnger = this.anger + anger;

        if ( newAnger > Short.MAX_VALUE ) { this.anger = Short.MAX_VALUE; }
        else if ( newAnger < 0 ) { this.anger = 0; }
        else { this.anger = (short) newAnger; }
    }

    public short timesSearched() { return this.timesSearched; }

    public void addTimeSearched() { this.timesSearched++; }

    public void findNewSearchPos( NugyEntity nugy ) {

        // Tries LandRandomPos with arguments 24 and 24 up to 32 times; if every try returns null,
        // the search position and its count stay as they were.
        int rerolls = 32;

        while ( rerolls > 0 ) {

            Vec3 searchPos = LandRandomPos.m_148488_(nugy,24,24);

            if ( searchPos != null ) {
                this.setNewSearchPosition( BlockPos.m_274446_(searchPos) );

                // Found a position -- end here
                return;
            }

            rerolls--;
        }

    }

    public boolean isHunting( NugyEntity nugy ) {

        // No-hunting mutation -- cannot hunt
        if ( nugy.hasMutation(NugyEntity.MUTATION_NO_HUNTING) ) {
            return false;
        }

        // Because tick wraps the clock to 0..20000, normal difficulty hunts over about half of
        // each cycle (10000..20000), easy over 12500..20000, and hard over 7500..20000.
        return switch (nugy.m_9236_().m_46791_()) {
            case PEACEFUL -> false;
            case EASY -> this.huntingClock >= 12500; //10000*1.25
            case HARD -> this.huntingClock >= 7500; //10000*0.75
            default -> this.huntingClock >= 10000;
        };
    }

    public short getHuntingClockValue() { return this.huntingClock; }

    public void setHuntingClockValue( short value ) { this.huntingClock = value; }

    public TargetTracker targetTracker() { return this.targetTracker; }

    public void save(CompoundTag tag) {

        tag.m_128376_(COMPOUNDTAG_ANGER, this.anger);
        tag.m_128376_(COMPOUNDTAG_TIMESSEARCHED, this.timesSearched);
        tag.m_128376_(COMPOUNDTAG_HUNTINGCLOCK, this.huntingClock);

        // Positions are saved as x, y, z int arrays, which read expects to hold at least three
        // entries.
        tag.m_128408_(COMPOUNDTAG_TERRITORY, List.of( this.territory.m_123341_(), this.territory.m_123342_(), this.territory.m_123343_() ) );
        tag.m_128408_(COMPOUNDTAG_SEARCHPOS, List.of( this.searchPos.m_123341_(), this.searchPos.m_123342_(), this.searchPos.m_123343_() ) );

        ListTag targets = new ListTag();
        this.targetTracker().save(targets);
        tag.m_128365_(NugyMemory.COMPOUNDTAG_TARGETTRACKER, targets);

    }

    public void read(CompoundTag tag) {

        this.anger = tag.m_128448_(COMPOUNDTAG_ANGER);
        this.timesSearched = tag.m_128448_(COMPOUNDTAG_TIMESSEARCHED);
        this.huntingClock = tag.m_128448_(COMPOUNDTAG_HUNTINGCLOCK);

        int[] pos;

        // An array shorter than three leaves the constructor's or the previous position in place.
        pos = tag.m_128465_(COMPOUNDTAG_TERRITORY);
        if (pos.length >= 3) {
            this.setNewTerritoryPosition( new BlockPos(pos[0], pos[1], pos[2]) );
        }

        pos = tag.m_128465_(COMPOUNDTAG_SEARCHPOS);
        if (pos.length >= 3) {
            // Set directly, as the setter would reset the timesSearched just read.
            this.searchPos = new BlockPos(pos[0], pos[1], pos[2]);
        }

        Tag targets = tag.m_128423_(COMPOUNDTAG_TARGETTRACKER);
        // Only a list tag is passed to TargetTracker.read; any other tag under this key is
        // ignored.
        if (targets instanceof ListTag list) {
            this.targetTracker().read(list);
        }

    }

    public void syncWithOthers(NugyEntity nugy) {

        // Nearby Nugymen nudge this one's anger and hunting clock towards their own; higher ranks carry more influence.

        int amountHigherClock = 0;
        int amountLowerClock = 0;
        int amountHigherAnger = 0;
        int amountLowerAnger = 0;

        for (NugyEntity entity : nugy.m_9236_().m_45976_(NugyEntity.class, nugy.m_20191_().m_82400_(16.0d) ) ) {

            if (entity != nugy) {

                // Influence is (rank+1) squared: 1, 4 and 9 for ranks 0, 1 and 2. Reaching the
                // threshold of 5 takes five rank-0 neighbours, a rank-1 and a rank-0, or a single
                // rank-2.
                int rank = 1+entity.getRank();

                // Squared so that higher ranks outweigh larger numbers of low-rank Nugymen.
                int influence = rank*rank;

                // Get memory difference as an integer
                NugyMemory memory = entity.getNugyMemory();

                // Differences within ±200 for anger and ±20 for the clock count for neither side,
                // and each step below moves by exactly that width.
                int difference = memory.angerAccumulated() - this.angerAccumulated();

                if ( difference < -200 ) { amountLowerAnger += influence; }
                else if ( difference > 200 ) { amountHigherAnger += influence; }

                difference = memory.getHuntingClockValue() - this.getHuntingClockValue();

                if ( difference < -20 ) { amountLowerClock += influence; }
                else if ( difference > 20 ) { amountHigherClock += influence; }

            }

        }

        // Sync
        if (amountHigherAnger >= amountLowerAnger && amountHigherAnger >= 5) { // Need to be influential enough
            // Ties go to raising; for example, 9 higher against 4 lower raises anger by 200.
            this.anger += 200;
        }
        else if (amountLowerAnger >= 5) {
            this.anger -= 200;
        }

        if (amountHigherClock >= amountLowerClock && amountHigherClock >= 5) { // Need to be influential enough
            // Clock steps are exactly 20, so a clock on a multiple of 20 stays on one, and tick
            // keeps syncing every 20 counts.
            this.huntingClock += 20;
        }
        else if (amountLowerClock >= 5) {
            this.huntingClock -= 20;
        }

    }

    public void tick(NugyEntity nugy) {

        // Advance the hunting clock every tick
        this.huntingClock++;

        // Every 20 ticks, synchronise with nearby Nugymen
        if ( this.huntingClock % 20 == 0 ) {
            this.syncWithOthers(nugy);
        }

        // The check runs after the increment and any sync step, so the clock returns to 0 once it
        // exceeds 20000.
        if (this.huntingClock > 20000) { this.huntingClock = 0; }

    }

}
