// Stand-in for Minecraft's LookAtPlayerGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.Nullable;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float range;
    @Nullable private LivingEntity lookAt;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.range = range;
    }

    @Override
    public boolean canUse() {
        // Searches on every call, unlike Minecraft, which starts this goal only by a small random
        // chance.
        lookAt = mob.m_9236_().m_45976_(lookAtType, mob.m_20191_().m_82400_(range)).stream()
                .filter(entity -> entity != mob && mob.m_20280_(entity) <= range * range)
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return lookAt != null;
    }

    @Override
    public void tick() { mob.m_21563_().m_148051_(lookAt); }
}
