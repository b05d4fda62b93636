// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    public final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;
    private UUID uuid;
    private int id;
    private double x;
    private double y;
    private double z;
    private AABB box;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float f_19859_;
    public float f_19860_;
    private boolean onGround;
    private boolean removed;
    @Nullable private Component customName;
    public int tickCount;
    public float walkPosition;
    public float walkSpeed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Seeded from the level's random, so a fixed level seed gives repeatable entities;
        // Minecraft gives each entity its own unseeded random.
        this.f_19796_ = new RandomSource(level.m_213780_().nextLong());
        // Raw random bits; Minecraft sets the version and variant bits of the UUID.
        this.uuid = new UUID(f_19796_.nextLong(), f_19796_.nextLong());
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        setPos(0, 0, 0);
    }

    protected void m_8097_() {}

    public void m_7350_(EntityDataAccessor<?> accessor) {}

    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    public RandomSource m_217043_() { return f_19796_; }
    public UUID m_20148_() { return uuid; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + (box.maxY() - box.minY()) * 0.85; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position()); }
    public AABB m_20191_() { return box; }
    public boolean m_20096_() { return onGround; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 velocity) { deltaMovement = velocity; }

    public double m_20280_(Entity other) {
        double dx = other.x - x;
        double dy = other.y - y;
        double dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    public float m_6134_() { return 1.0f; }

    public void m_146884_(Vec3 pos) { setPos(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public void m_6210_() { setPos(x, y, z); }

    protected void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double halfWidth = type.width() * m_6134_() / 2;
        box = new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.height() * m_6134_(), z + halfWidth);
    }

    public Component m_5446_() { return customName != null ? customName : type.description(); }
    public boolean m_8077_() { return customName != null; }
    public void setCustomName(Component name) { customName = name; }

    /**
     * Prints instead of playing the sound, and ignores volume.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        System.out.printf("%s plays %s at pitch %.2f%n", this, sound, pitch);
    }

    public void m_6457_(ServerPlayer player) {}

    public void m_6452_(ServerPlayer player) {}

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean isInFluidType() { return !level.m_8055_(m_20183_()).m_60819_().m_192917_(Fluids.f_76191_); }

    public void tick() {
        tickCount++;
        f_19859_ = yRot;
        f_19860_ = xRot;
        aiStep();
        move();
    }

    protected void aiStep() {}

    /**
     * Flat-world movement: no block collisions, and the floor is always Level.GROUND.
     */
    private void move() {
        double oldX = x;
        double oldZ = z;
        double newY = y + deltaMovement.f_82480_;
        onGround = newY <= Level.GROUND;
        setPos(x + deltaMovement.f_82479_, onGround ? Level.GROUND : newY, z + deltaMovement.f_82481_);
        double drag = onGround ? 0.546 : 0.91;
        deltaMovement = new Vec3(deltaMovement.f_82479_ * drag, onGround ? 0 : (deltaMovement.f_82480_ - 0.08) * 0.98, deltaMovement.f_82481_ * drag);
        float moved = (float) Math.min(Math.hypot(x - oldX, z - oldZ) * 4, 1);
        walkSpeed += (moved - walkSpeed) * 0.4f;
        walkPosition += walkSpeed;
    }

    public void m_7380_(CompoundTag tag) {}

    public void m_7378_(CompoundTag tag) {}

    /**
     * Writes only id, Pos, UUID and CustomName; Minecraft also stores motion, rotation and more.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", type.key().toString());
        ListTag pos = new ListTag();
        pos.add(new NumericTag(x));
        pos.add(new NumericTag(y));
        pos.add(new NumericTag(z));
        tag.m_128365_("Pos", pos);
        tag.m_128365_("UUID", NbtUtils.m_129226_(uuid));
        if (customName != null) {
            // Stored as plain text; Minecraft stores the name as JSON.
            tag.putString("CustomName", customName.text());
        }
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = (ListTag) tag.m_128423_("Pos");
        setPos(coordinate(pos, 0), coordinate(pos, 1), coordinate(pos, 2));
        uuid = NbtUtils.m_129233_(tag.m_128423_("UUID"));
        if (tag.contains("CustomName")) {
            customName = Component.literal(tag.getString("CustomName"));
        }
        m_7378_(tag);
    }

    private static double coordinate(ListTag pos, int index) { return ((NumericTag) pos.get(index)).value().doubleValue(); }

    /**
     * Only "#" and the id, which Main's "#n" lookups rely on; Minecraft's form is longer.
     */
    @Override
    public String toString() { return "#" + id; }
}
