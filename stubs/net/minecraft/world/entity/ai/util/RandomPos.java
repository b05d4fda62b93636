// Stand-in for Minecraft's RandomPos.
package net.minecraft.world.entity.ai.util;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class RandomPos {
    public static BlockPos m_217851_(RandomSource random, int horizontal, int vertical) {
        return new BlockPos(random.m_216339_(-horizontal, horizontal + 1), random.m_216339_(-vertical, vertical + 1), random.m_216339_(-horizontal, horizontal + 1));
    }

    public static BlockPos m_148545_(BlockPos pos, int maxY, Predicate<BlockPos> isSolid) {
        while (pos.y() < maxY && isSolid.test(pos)) {
            pos = pos.above();
        }
        return pos;
    }
}
