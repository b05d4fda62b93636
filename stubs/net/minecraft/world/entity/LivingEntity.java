// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.Nullable;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    public float yHeadRot;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = Objects.requireNonNull(AttributeSupplier.BY_TYPE.get(type), "no attributes registered for " + type.key());
        supplier.baseValues().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22279_).add(Attributes.f_22284_).add(ForgeMod.SWIM_SPEED.get());
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) attributes.get(Attributes.f_22276_).getValue(); }
    public void m_21153_(float health) { this.health = Mth.clamp(health, 0, m_21233_()); }

    public void m_5634_(float amount) {
        if (health > 0) {
            m_21153_(health + amount);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, no invulnerability ticks follow a hit, so each call deals damage.
        if (health <= 0 || isRemoved()) {
            return false;
        }
        // Armour toughness is not read, so this reduction equals Minecraft's only when toughness
        // is zero.
        AttributeInstance armourAttribute = m_21051_(Attributes.f_22284_);
        float armour = armourAttribute == null ? 0 : (float) armourAttribute.getValue();
        amount *= 1 - Math.min(20, Math.max(armour / 5, armour - amount / 2)) / 25;
        // The event carries no amount and the result of the post is ignored, so listeners can
        // neither cancel nor change the damage, unlike Forge's cancellable LivingDamageEvent.
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(this, source));
        m_21153_(health - amount);
        if (health <= 0) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        System.out.println(this + " died");
    }

    public boolean m_142582_(Entity other) {
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
        Vec3 step = new Vec3(other.m_20185_() - m_20185_(), other.m_20188_() - m_20188_(), other.m_20189_() - m_20189_());
        int steps = (int) Math.ceil(Math.sqrt(m_20280_(other)) * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.m_82520_(step.f_82479_ * i / steps, step.f_82480_ * i / steps, step.f_82481_ * i / steps);
            if (m_9236_().m_8055_(BlockPos.m_274446_(point)).m_280296_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_7380_(CompoundTag tag) { tag.putFloat("Health", health); }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.contains("Health")) {
            m_21153_(tag.getFloat("Health"));
        }
    }
}
