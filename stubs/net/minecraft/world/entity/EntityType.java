// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /**
     * Throws on create, where Minecraft's player type has a factory returning null.
     */
    public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_((type, level) -> {
        throw new IllegalArgumentException("a player joins, it isn't summoned");
    }, MobCategory.MISC).m_20699_(0.6f, 1.8f).m_20712_("player");
    public static final EntityType<PathfinderMob> PIG = Builder.m_20704_(PathfinderMob::new, MobCategory.CREATURE).m_20699_(0.9f, 0.9f).m_20712_("pig");
    public static final EntityType<Monster> ZOMBIE = Builder.m_20704_(Monster::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f).m_20712_("zombie");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public MobCategory category() { return category; }
    public float width() { return width; }
    public float height() { return height; }
    public ResourceLocation key() { return ForgeRegistries.ENTITY_TYPES.getKey(this); }
    public Component description() { return Component.translatable("entity." + key().namespace() + "." + key().path()); }

    public T create(Level level) { return factory.create(this, level); }

    /**
     * Places the entity at the exact Vec3; Minecraft's spawn takes a BlockPos and centres on it.
     */
    public T spawn(Level level, Vec3 pos, MobSpawnType reason) {
        T entity = create(level);
        entity.m_146884_(pos);
        if (entity instanceof Mob mob) {
            mob.m_6518_(level, new DifficultyInstance(level.m_46791_()), reason, null, null);
        }
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Throws on an unknown id; Minecraft's create returns an empty Optional.
     */
    public static Entity loadEntity(CompoundTag tag, Level level) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(tag.getString("id")));
        if (type == null) {
            throw new IllegalArgumentException("Unknown entity type: " + tag.getString("id"));
        }
        Entity entity = type.create(level);
        entity.load(tag);
        return entity;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f;
        private float height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Ignores the id, which Minecraft's build uses for data-fixer lookup.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height); }
    }
}
