// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public record DamageSource(ResourceKey type, @Nullable Entity attacker) {
    public boolean m_276093_(ResourceKey type) { return this.type.equals(type); }

    @Nullable
    public Entity m_7639_() { return attacker; }
}
