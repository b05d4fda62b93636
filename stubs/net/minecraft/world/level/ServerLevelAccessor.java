// Stand-in for Minecraft's ServerLevelAccessor.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public interface ServerLevelAccessor {
    List<Entity> m_45933_(@Nullable Entity except, AABB box);

    <T extends Entity> List<T> m_45976_(Class<T> type, AABB box);

    RandomSource m_213780_();
}
