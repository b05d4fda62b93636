// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

import org.jetbrains.annotations.Nullable;

public class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    public int f_21364_;
    @Nullable private Player leashHolder;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    protected void m_8099_() {}

    // The straight walk of PathNavigation crosses no block, so no malus has anything to weigh.
    public void m_21441_(BlockPathTypes type, float malus) {}

    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Only passes spawnData back, unlike Minecraft, where this also sets the random
        // follow-range bonus and handedness.
        return spawnData;
    }

    public boolean m_8023_() { return false; }

    public boolean m_6573_(Player player) { return leashHolder == null && !(this instanceof Enemy); }

    public void setLeashedTo(Player player) { leashHolder = player; }

    @Nullable
    public Player leashHolder() { return leashHolder; }

    public boolean m_7327_(Entity target) {
        // Only the attack damage attribute is dealt, without the knockback and enchantment bonuses
        // Minecraft adds.
        return target.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, this), (float) m_21051_(Attributes.f_22281_).getValue());
    }

    public void m_8024_() {}

    @Override
    protected void aiStep() {
        f_21345_.tick();
        navigation.tick();
        m_8024_();
        lookControl.tick();
        if (leashHolder != null && leashHolder.isRemoved()) {
            leashHolder = null;
        }
        if (leashHolder != null && m_20280_(leashHolder) > 6 * 6) {
            double distance = Math.sqrt(m_20280_(leashHolder));
            m_20256_(m_20184_().m_82520_((leashHolder.m_20185_() - m_20185_()) / distance * 0.4, 0, (leashHolder.m_20189_() - m_20189_()) / distance * 0.4));
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (source.m_7639_() instanceof Player player) {
            // Experience goes straight to the killer, unlike Minecraft, which drops experience
            // orbs.
            player.giveExperience(f_21364_);
        }
    }
}
