// Stand-in for Minecraft's SpawnPlacements.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
    private record Placement(Type type, SpawnPredicate<?> predicate) {}

    private static final Map<EntityType<?>, Placement> PLACEMENTS = new HashMap<>();

    public static <T extends Entity> void register(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        // The heightmap is dropped here, unlike Minecraft, which keeps it with the placement.
        PLACEMENTS.put(type, new Placement(placement, predicate));
    }

    public static void clear() { PLACEMENTS.clear(); }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, Level level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        Placement placement = PLACEMENTS.get(type);
        if (placement == null) {
            return true;
        }
        if (placement.type() == Type.ON_GROUND && !level.m_8055_(pos.m_7495_()).m_280296_()) {
            return false;
        }
        return ((SpawnPredicate<T>) placement.predicate()).test(type, level, reason, pos, random);
    }

    public enum Type { ON_GROUND }

    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }
}
