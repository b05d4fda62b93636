// Stand-in for Minecraft's DefaultRandomPos.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class DefaultRandomPos {
    @Nullable
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        // One try only; Minecraft tries several positions.
        BlockPos pos = RandomPos.m_217851_(mob.m_217043_(), horizontal, vertical).m_121955_(mob.m_20183_());
        return mob.m_9236_().m_8055_(pos).m_280296_() ? null : Vec3.atBottomCenterOf(pos);
    }
}
