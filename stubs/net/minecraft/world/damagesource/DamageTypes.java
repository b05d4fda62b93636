// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    public static final ResourceKey f_268671_ = new ResourceKey(ResourceLocation.parse("fall"));
    public static final ResourceKey PLAYER_ATTACK = new ResourceKey(ResourceLocation.parse("player_attack"));
    public static final ResourceKey MOB_ATTACK = new ResourceKey(ResourceLocation.parse("mob_attack"));
}
