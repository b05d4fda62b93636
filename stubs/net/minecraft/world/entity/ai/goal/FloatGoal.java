// Stand-in for Minecraft's FloatGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; }

    @Override
    public boolean canUse() { return mob.isInFluidType(); }

    @Override
    public void tick() { mob.m_20256_(mob.m_20184_().m_82520_(0, 0.04, 0)); }
}
