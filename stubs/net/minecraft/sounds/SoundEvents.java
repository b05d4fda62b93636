// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12479_ = new SoundEvent(ResourceLocation.parse("entity.snow_golem.shoot"));
}
