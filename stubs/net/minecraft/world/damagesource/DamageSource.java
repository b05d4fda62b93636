// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps only type and attacker; Minecraft also tracks a direct entity and position.
 */
public record DamageSource(ResourceLocation type, @Nullable Entity attacker) {
    public boolean m_276093_(ResourceLocation type) { return this.type.equals(type); }

    @Nullable
    public Entity m_7639_() { return attacker; }
}
