// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;

/**
 * Plain ResourceLocations here; Minecraft uses ResourceKey values.
 */
public class DamageTypes {
    public static final ResourceLocation f_268671_ = ResourceLocation.parse("fall");
    public static final ResourceLocation PLAYER_ATTACK = ResourceLocation.parse("player_attack");
    public static final ResourceLocation MOB_ATTACK = ResourceLocation.parse("mob_attack");
}
