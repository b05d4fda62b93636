// Stand-in for Minecraft's Level, serving as ServerLevelAccessor too: a flat world and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class Level implements ServerLevelAccessor {
    // Solid grass below this height, air from it up.
    public static final int GROUND = 64;
    private final RandomSource random;
    private final List<Entity> entities = new ArrayList<>();
    private int nextId = 1;
    public Difficulty difficulty = Difficulty.NORMAL;

    public Level(long seed) { random = new RandomSource(seed); }

    @Override
    public List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.m_20191_().m_82381_(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_45933_(null, box).stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Override
    public RandomSource m_213780_() { return random; }
    public Difficulty m_46791_() { return difficulty; }
    public BlockState m_8055_(BlockPos pos) { return pos.y() < GROUND ? BlockState.GRASS_BLOCK : BlockState.AIR; }
    public int m_151558_() { return 320; }

    public List<Entity> entities() { return List.copyOf(entities); }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    @Nullable
    public Entity getEntity(int id) {
        return entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null);
    }

    public void addFreshEntity(Entity entity) {
        entity.setId(nextId++);
        pairWithPlayers(entity, Entity::m_6457_);
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entity.discard();
        entities.remove(entity);
        pairWithPlayers(entity, Entity::m_6452_);
    }

    // Every player sees every entity: each pair the entity makes with the others that holds a player.
    private void pairWithPlayers(Entity entity, BiConsumer<Entity, ServerPlayer> action) {
        for (Entity other : entities) {
            if (other instanceof ServerPlayer player) {
                action.accept(entity, player);
            }
            if (entity instanceof ServerPlayer player) {
                action.accept(other, player);
            }
        }
    }

    public void tick() {
        for (Entity entity : entities()) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        List<ServerPlayer> players = players();
        for (Entity entity : entities()) {
            // A mob despawns only beyond 128 blocks of every player, with none of Minecraft's
            // random despawning nearer in.
            boolean despawns = entity instanceof Mob mob && !mob.m_8023_() && !players.isEmpty()
                    && players.stream().noneMatch(player -> player.m_20280_(mob) < 128 * 128);
            // A dead entity goes in the same tick, unlike Minecraft, where it stays for its death
            // animation.
            if (despawns || entity.isRemoved() || entity instanceof LivingEntity living && living.m_21223_() <= 0) {
                removeEntity(entity);
            }
        }
    }
}
