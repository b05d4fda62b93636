/*
 * Defines a pathfinding mob whose synced rank scales its attributes, rankScale factor, f_21364_
 * value and boss-bar visibility. An 8-bit mutation mask, copied from a nearby mob of the same type
 * at spawn and then randomly flipped, adds damage, armour and speed modifiers. On every tenth call
 * of m_8024_ the controller input is refreshed and the controller writes into the output, while
 * the output and NugyMemory tick on every call. m_6518_ sets up rank, memory and mutations for a
 * fresh spawn, and m_7380_ and m_7378_ keep rank, mutations and memory in the entity tag.
 */
package com.dravavel.examplemod.nugymob;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import org.jetbrains.annotations.Nullable;

public class NugyEntity extends PathfinderMob implements Enemy, RangedAttackMob {
    public NugyEntity(EntityType<? extends NugyEntity> entityType, Level level) {
        super(entityType, level);
        // Never path through trapdoors
        m_21441_(BlockPathTypes.TRAPDOOR, -1.0F);
        // Runs with the default rank 0, so the rank modifiers, f_21364_ and rankScale exist before
        // any tag is read; rankMod is still null here, so the helper only adds.
        rankChanged();  // Initialize rank-dependent attributes
    }

    // Memory -- Info that is carried over to persistent data storage
    private final NugyMemory memory = new NugyMemory();
    public NugyMemory getNugyMemory() { return memory; }

    /**
     * m_6518_ calls this for a fresh spawn, while a loaded mob gets both positions from
     * memory.read instead.
     */
    public void setupMemory() {
        // Set default positions for territory position and current search/investigation position
        memory.setNewTerritoryPosition(m_20183_());
        memory.setNewSearchPosition(m_20183_());

        // The initial goal is to simply go back to territory
        output.gotoTerritory();
    }

    // CONTROLLER -- a system designed to make Dravavel's brain and intelligence easier to interface with
    private final NugyControllerInput input = new NugyControllerInput(this);
    /**
     * The controller writes into output on every tenth call of m_8024_, and output is ticked on
     * every call; callOut reads another mob's output to decide whether to move that mob's search
     * position.
     */
    private final NugyControllerOutput output = new NugyControllerOutput();
    private final NugyAbstractController controller = new NugyAbstractController();

    /**
     * Later modifiers scale these base values, for example the two 20.0 bases become 60.0 at rank
     * 2.
     */
    public static AttributeSupplier.Builder createNugyAttributes() {

        return Monster.m_33035_()
                .m_22268_( Attributes.f_22279_, 0.35D )
                .m_22268_( Attributes.f_22276_, 20.0D )
                .m_22268_( Attributes.f_22281_, 1.0D )
                .m_22268_( Attributes.f_22277_, 20.0D )
                .m_22268_( ForgeMod.SWIM_SPEED.get(), 2.0D);
    }

    /**
     * Starts with no players; m_6457_ adds a player only at rank 3 or above, which a random spawn
     * rank reaches with probability 1/512.
     */
    protected ServerBossEvent bossEvent = new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.PINK, BossEvent.BossBarOverlay.PROGRESS);

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);

        // Show bossbar if rank is sufficiently high
        if (this.getRank() >= 3) {
            this.bossEvent.m_6543_(player);
        }
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // The lower number has priority, so FloatGoal wins when both goals compete for the same
        // controls.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, LivingEntity.class, 16.0F));

    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Writes rank as a byte and mutations as a short, then lets NugyMemory add its own keys to
        // the same tag; m_7378_ reads these same keys back.
        super.m_7380_(tag);
        tag.m_128344_("Rank", this.getRank());
        tag.m_128376_("Mutations", this.mutations);
        this.memory.save(tag);

    }

    @Override
    public void m_7378_(CompoundTag tag) {

        // Rank and mutations are restored before super.m_7378_, so a changed rank reaches m_7350_
        // and onMutationChange rebuilds the mutation modifiers before the superclass reads the
        // rest of the tag.
        this.setRank(tag.m_128445_("Rank"));
        this.mutations = tag.m_128448_("Mutations");
        this.onMutationChange();
        super.m_7378_(tag);

        // Sync boss bar name
        if (this.m_8077_()) {
            this.bossEvent.m_6456_(this.m_5446_());
        }

        // Read last; the memory keys are separate from Rank and Mutations.
        memory.read(tag);
    }

    /**
     * Picks a random mob of the same entity type within 16 of the bounding box as parent and
     * copies its mask, then gives each of 16 bits a 1/64 chance to flip. Only the low 8 bits
     * survive onMutationChange, so on average 8/64 = 0.125 effective bits change; with no
     * neighbour the current mask is kept, which is 0 on a fresh mob.
     */
    public void setupMutations() {

        List<NugyEntity> nugies = new ArrayList<>();

        for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(16D))) {

            if (entity instanceof NugyEntity nugy) {

                if (nugy.m_6095_() == this.m_6095_()) {
                    nugies.add(nugy);
                }

            }

        }

        if (!nugies.isEmpty()) {

            NugyEntity parent = nugies.get( this.m_217043_().m_216339_(0,nugies.size()) );

            // Inherit parent's mutations
            this.mutations = parent.mutations;

        }

        // Chance to mutate
        for (int i = 0; i < 16; i++) {
            if (this.m_217043_().m_216339_(0, 64) == 0) {

                // Mutate bit
                this.mutations = (short) (this.mutations ^ (1 << i));

            }
        }

        // Masks to 8 bits and rebuilds the damage, armour and speed modifiers from the final mask.
        this.onMutationChange();

    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {

        level.m_45933_(this, this.m_20191_().m_82400_(32D));

        // Set random rank
        byte rank = 0;

        // Each pass has a 1/8 chance to add a rank and otherwise stops: rank 0 has probability
        // 7/8, at least 1 has 1/8, at least 2 has 1/64, and at least 3 has 1/512.
        for (int i = 0; i < 128; i++) {

            if (level.m_213780_().m_216339_(0, 8) == 0) {
                rank++;
            }
            else {
                break;
            }

        }

        this.setRank( rank );
        this.onMutationChange();

        // Start at full health
        this.m_21153_(this.m_21233_());

        // Territory and search positions come from the spawn location; mutations are rolled
        // afterwards, and that call rebuilds the modifiers again.
        this.setupMemory();
        this.setupMutations();

        return super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);
    }

    @Override
    public boolean m_8023_() { return true; }

    @Override
    public boolean m_6573_(Player player) { return true; }

    // --------------------------------------------------------------------------------

    public static final EntityDataAccessor<Byte> DATA_POSE = SynchedEntityData.m_135353_(NugyEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Keeping rank in synced data lets m_7350_ rebuild the rank effects whenever this value
     * changes.
     */
    public static final EntityDataAccessor<Byte> DATA_RANK = SynchedEntityData.m_135353_(NugyEntity.class, EntityDataSerializers.f_135027_);

    /**
     * Values stored in DATA_POSE; m_8097_ starts every mob at SIT.
     */
    public static final byte SIT = 0;
    public static final byte MOVE = 1;

    /**
     * Holds the modifier last added by rankChanged, so the next call can remove it before adding
     * the new one; it is null until the first call.
     */
    protected AttributeModifier rankMod;

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_POSE, SIT);
        this.f_19804_.m_135372_(DATA_RANK, (byte) 0);
        super.m_8097_();
    }

    public byte getRank() { return this.f_19804_.m_135370_(DATA_RANK); }

    public void setRank(byte rank) {
        // Negative bytes are clamped to 0, so the rank stays within 0..127.
        this.f_19804_.m_135381_(DATA_RANK, (byte) Math.max(rank, 0));
    }

    /**
     * Cube root of rank+1, multiplied into m_6134_: rank 0 gives 1.0 and rank 7 gives 2.0.
     */
    protected float rankScale = 1.0f;

    // Widens the spread of ranged shots.
    public static final short MUTATION_LONG_SHOOT = 0b0000_0001;
    public static final short MUTATION_MELEE_ATTACK = 0b0000_0010;
    // Doubles attack damage; stacks with MUTATION_DAMAGE_B.
    public static final short MUTATION_DAMAGE_A = 0b0000_0100;
    // Doubles attack damage; stacks with MUTATION_DAMAGE_A.
    public static final short MUTATION_DAMAGE_B = 0b0000_1000;
    // Never hunts unprovoked.
    public static final short MUTATION_NO_HUNTING = 0b0001_0000;
    // Doesn't attack enemies or water animals.
    public static final short MUTATION_COMPLETELY_HARMLESS = 0b0010_0000;
    // Increases armour by 16.
    public static final short MUTATION_ARMOUR = 0b0100_0000;
    // Increases movement speed by 50%.
    public static final short MUTATION_SPEED = 0b1000_0000;

    /**
     * onMutationChange ANDs the mask with this value, so only the eight defined flags can stay
     * set.
     */
    public static final short MUTATION_MASK = 0b0000_0000_1111_1111;

    public void rankChanged() {

        int rank = this.getRank();

        // MULTIPLY_BASE with amount rank adds rank times the base: rank 2 turns a base of 20 into
        // 60, and rank 0 changes nothing. The same modifier goes onto all three attributes, and
        // the previous one is removed from each first, so the scaling never compounds.
        AttributeModifier mod = new AttributeModifier("Rank", rank, AttributeModifier.Operation.MULTIPLY_BASE);
        addOrReplaceModifier(this.m_21051_(Attributes.f_22281_), mod, this.rankMod);
        addOrReplaceModifier(this.m_21051_(Attributes.f_22276_), mod, this.rankMod);
        addOrReplaceModifier(this.m_21051_(Attributes.f_22277_), mod, this.rankMod);

        this.rankMod = mod;

        int extra = rank + 1;
        // Five per rank step: rank 0 gives 5 and rank 3 gives 20.
        this.f_21364_ = extra * 5;

        this.rankScale = (float)Math.cbrt( extra );
        this.m_6210_();

    }

    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        // Each change to the synced rank, including setRank during loading and spawning, reapplies
        // the rank effects here.
        if (data == DATA_RANK) {
            this.rankChanged();
        }
        super.m_7350_(data);
    }

    @Override
    public float m_6134_() {
        return super.m_6134_() * this.rankScale;
    }

    // --------------------------------------------------------------------------------

    public void setNugyPose( byte pose ) {
        this.f_19804_.m_135381_(DATA_POSE, pose);
    }

    public byte getNugyPose() {
        return this.f_19804_.m_135370_(DATA_POSE);
    }

    protected short mutations = 0;
    protected AttributeModifier mutationDamageMod;
    protected AttributeModifier mutationArmourMod;
    protected AttributeModifier mutationSpeedMod;

    /**
     * Returns true only when every bit of the argument is set, so a combined mask needs all of its
     * flags, and a mask of 0 always matches.
     */
    public boolean hasMutation( short mutation ) {
        return ((this.mutations & mutation) == mutation);
    }

    /**
     * Removes replace only when m_22109_ reports it on this attribute, then adds mod; with replace
     * null it just adds. Callers must store mod as the next replace, or the old modifier stays
     * attached.
     */
    public static void addOrReplaceModifier( AttributeInstance attribute, AttributeModifier mod, @Nullable AttributeModifier replace ) {

        if ( replace != null ) {
            if (attribute.m_22109_(replace)) {
                attribute.m_22130_(replace);
            }
        }

        // Add this
        attribute.m_22118_(mod);

    }

    /**
     * Each call makes new modifiers and swaps out the stored previous ones, so repeated calls do
     * not stack.
     */
    public void onMutationChange() {

        // Only evaluate first byte for mutations
        this.mutations = (short) (this.mutations & MUTATION_MASK);

        double extraDamage = 0.0d;
        // Both flags add to one MULTIPLY_TOTAL amount: one flag gives 1.0 (the value times 2), and
        // both give 2.0 (the value times 3).
        if (this.hasMutation(MUTATION_DAMAGE_A)) { extraDamage = extraDamage + 1.0d; }
        if (this.hasMutation(MUTATION_DAMAGE_B)) { extraDamage = extraDamage + 1.0d; }

        AttributeModifier mod = new AttributeModifier("Mutation", extraDamage, AttributeModifier.Operation.MULTIPLY_TOTAL);
        addOrReplaceModifier(this.m_21051_(Attributes.f_22281_), mod, this.mutationDamageMod);
        this.mutationDamageMod = mod;

        // Armour and speed modifiers are added even with amount 0 when the flag is absent, so
        // there is always a stored modifier to replace later.
        mod = new AttributeModifier("Mutation", this.hasMutation( MUTATION_ARMOUR ) ? 16.0d : 0.0d, AttributeModifier.Operation.ADDITION);
        addOrReplaceModifier(this.m_21051_(Attributes.f_22284_), mod, this.mutationArmourMod);
        this.mutationArmourMod = mod;

        mod = new AttributeModifier("Mutation", this.hasMutation( MUTATION_SPEED ) ? 0.5d : 0.0d, AttributeModifier.Operation.MULTIPLY_BASE);
        addOrReplaceModifier(this.m_21051_(Attributes.f_22279_), mod, this.mutationSpeedMod);
        // One speed modifier goes on both movement speed and swim speed, adding half of each base,
        // and it is removed from both through the same stored reference.
        addOrReplaceModifier(this.m_21051_(ForgeMod.SWIM_SPEED.get()), mod, this.mutationSpeedMod);
        this.mutationSpeedMod = mod;

    }

    // --------------------------------------------------------------------------------

    private short callOutTicks = 0;

    /**
     * callOut sets the counter to 40, and m_8024_ lowers it once per call, so after a call out
     * this stays false for 40 calls.
     */
    public boolean callOutReady() {
        return this.callOutTicks <= 0;
    }

    // Call out to other Nugymen to attack target
    public void callOut( Entity target ) {

        this.callOutTicks = 40;

        // Do this for all nearby Nugymen
        for (NugyEntity nugy : this.m_9236_().m_45976_(NugyEntity.class, this.m_20191_().m_82400_(16.0d))) {

            if (nugy != this) {

                NugyMemory nugyMemory = nugy.getNugyMemory();

                TargetTracker tracker = nugyMemory.targetTracker();
                NugyControllerOutput controllerOutput = nugy.output;

                // Increase anger level if it is lower
                nugyMemory.setAngerAccumulated( Math.max( nugyMemory.angerAccumulated(), 2000));

                // Only mobs whose output is already attacking move their search to the target; a
                // new position also resets their timesSearched.
                if (controllerOutput.isAttacking()) {
                    nugyMemory.setNewSearchPosition( target.m_20183_() );
                }

                // Checked so a repeated call out does not add the same target twice.
                if (!tracker.has(target)) {
                    tracker.add(target);
                }

            }

        }

    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {

        // Normalises the direction, adds a random offset on each axis scaled by 0.0172275 times
        // inaccuracy, and scales the result by velocity. For example, inaccuracy 12 gives a scale
        // of about 0.207. The vector is applied to this mob, and yaw and pitch are then derived
        // from it in degrees.
        Vec3 vec3 = new Vec3(x, y, z).m_82541_().m_82520_(this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy), this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy), this.f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy)).m_82490_(velocity);
        this.m_20256_(vec3);
        double horizontalDistance = vec3.m_165924_();
        this.m_146922_((float)(Mth.m_14136_(vec3.f_82479_, vec3.f_82481_) * (180F / (float)Math.PI)));
        this.m_146926_((float)(Mth.m_14136_(vec3.f_82480_, horizontalDistance) * (180F / (float)Math.PI)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();

        // Stop navigating
        this.m_21573_().m_26573_();

    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {

        // Aims 1.1 below the target's m_20188_ value and lifts the shot by a fifth of the
        // horizontal distance, so a target 10 blocks away raises dy by 2.0.
        double aimY = target.m_20188_() - 1.1F;
        double dx = target.m_20185_() - this.m_20185_();
        double dy = aimY - this.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double lift = Math.sqrt(dx * dx + dz * dz) * 0.2F;

        // MUTATION_LONG_SHOOT raises the offset scale from about 0.207 to 0.0172275 × 96 ≈ 1.654.
        this.shoot(dx, dy + lift, dz, 1.6F, this.hasMutation(MUTATION_LONG_SHOOT) ? 96 : 12);

        this.m_5496_(SoundEvents.f_12479_, 1.0F, 0.4F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
    }

    // --------------------------------------------------------------------------------

    @Override
    public boolean m_6469_(DamageSource source, float value) {

        // Heavily reduce damage of this type
        if ( source.m_276093_(DamageTypes.f_268671_) ) {
            // Damage of this type is replaced by 0.1 times Mth.m_14116_ of the incoming value
            // before the superclass applies it.
            value = 0.1f*Mth.m_14116_(value);
        }

        return super.m_6469_(source, value);
    }

    /**
     * Entities that are neither Enemy nor WaterAnimal are attackable unless NO_HUNTING is set.
     * With NO_HUNTING, or for Enemy and WaterAnimal targets, only players or tracked targets
     * qualify, and COMPLETELY_HARMLESS refuses them all. On its own, COMPLETELY_HARMLESS therefore
     * affects only Enemy and WaterAnimal targets.
     */
    public boolean shouldAttack( Entity entity ) {

        if ((entity instanceof Enemy) || entity instanceof WaterAnimal || this.hasMutation(NugyEntity.MUTATION_NO_HUNTING)) {

            if ( this.hasMutation(NugyEntity.MUTATION_COMPLETELY_HARMLESS) ) {
                return false;
            }

            // Only attack players or entities that are tracked as targets.
            return (entity instanceof Player) || this.getNugyMemory().targetTracker().has(entity);

        }

        return true;
    }

    private int ticks = 0;

    @Override
    public void m_8024_() {
        super.m_8024_();

        ticks++;
        // Controller input, the controller and the idle teleport run on every tenth call;
        // everything after this block runs on every call.
        if (ticks >= 10) {
            ticks = 0;

            // Update input
            this.input.tick();

            // CONTROL
            this.controller.tick(input, output);

            // Occasionally teleport to a random nearby position when no player is near
            if ( !this.input.hasNearestPlayer() ) {
                // A 1 in 1200 chance per ten-call cycle, so about once per 12000 calls on average
                // while no player is near.
                if (this.m_217043_().m_216339_(0, 1200) == 0) {
                    int attempts = 16;
                    // Up to 16 attempts. If none yields a position, the Dravavel stays where it is.
                    while (attempts > 0) {

                        Vec3 pos = DefaultRandomPos.m_148403_(this, 8, 8);

                        if (pos != null) {
                            this.m_146884_(pos);

                            // Done!
                            break;
                        }

                        attempts--;
                    }
                }
            }

        }

        // Decremented on every call rather than every tenth, so the 40 set by callOut lasts 40
        // calls.
        if (this.callOutTicks > 0) { this.callOutTicks--; }

        // Runs every tick
        this.output.tick(this);

        // Memory advances its hunting clock on every call and syncs with its neighbours on
        // multiples of 20.
        this.memory.tick(this);

        // Update boss bar
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        super.m_6667_(damageSource);
        // Set to 0 after super.m_6667_, so the bar ends empty instead of at the last ratio.
        this.bossEvent.m_142711_(0.0f);
    }

    public static boolean checkNugySpawnRules(EntityType<NugyEntity> entityType, ServerLevelAccessor serverLevelAccessor, MobSpawnType spawnType, BlockPos blockPos, RandomSource randomSource) {

        // Counts mobs of the requested entity type within 64 of the block position; spawning is
        // refused at 65 or more and allowed otherwise, including when none are near.
        int count = 0;
        for (NugyEntity entity : serverLevelAccessor.m_45976_(NugyEntity.class, new AABB(blockPos).m_82400_(64D)) ) {
            if (entity.m_6095_() == entityType) {
                count++;
            }
        }

        if (count > 64) { return false; } // Don't spawn Nugymen if there are too many nearby

        return true;
    }


}
