// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds plain ResourceLocations where Minecraft holds TagKey values.
 */
public class BlockTags {
    public static final ResourceLocation f_144274_ = ResourceLocation.parse("dirt");
    public static final ResourceLocation f_13029_ = ResourceLocation.parse("sand");
    public static final ResourceLocation f_13047_ = ResourceLocation.parse("ice");
}
