// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public class BlockTags {
    public static final TagKey f_144274_ = new TagKey(ResourceLocation.parse("dirt"));
    public static final TagKey f_13029_ = new TagKey(ResourceLocation.parse("sand"));
    public static final TagKey f_13047_ = new TagKey(ResourceLocation.parse("ice"));
}
