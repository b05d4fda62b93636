// Stand-in for Minecraft's TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class TargetingConditions {
    public static TargetingConditions m_148352_() { return new TargetingConditions(); }
    /**
     * Both factories build identical conditions, unlike Minecraft.
     */
    public static TargetingConditions m_148353_() { return new TargetingConditions(); }

    public boolean m_26885_(@Nullable LivingEntity attacker, LivingEntity target) {
        return target != attacker && target.m_21223_() > 0 && !target.isRemoved();
    }
}
