// Stand-in for Minecraft's LandRandomPos.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class LandRandomPos {
    @Nullable
    public static Vec3 m_148488_(PathfinderMob mob, int horizontal, int vertical) {
        Level level = mob.m_9236_();
        // One try only; Minecraft tries several positions.
        BlockPos pos = RandomPos.m_217851_(mob.m_217043_(), horizontal, vertical).m_121955_(mob.m_20183_());
        pos = RandomPos.m_148545_(pos, level.m_151558_(), above -> level.m_8055_(above).m_280296_());
        while (pos.y() > 0 && !level.m_8055_(pos.m_7495_()).m_280296_()) {
            pos = pos.m_7495_();
        }
        return level.m_8055_(pos.m_7495_()).m_280296_() && pos.y() < level.m_151558_() ? Vec3.atBottomCenterOf(pos) : null;
    }
}
