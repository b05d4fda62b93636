// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public record BlockState(String name, boolean solid, Set<TagKey> tags, FluidState fluid) {
    public static final BlockState AIR = new BlockState("air", false, Set.of(), new FluidState(Fluids.f_76191_));
    public static final BlockState GRASS_BLOCK = new BlockState("grass_block", true, Set.of(BlockTags.f_144274_), new FluidState(Fluids.f_76191_));

    public FluidState m_60819_() { return fluid; }
    public boolean m_204336_(TagKey tag) { return tags.contains(tag); }
    public boolean m_280296_() { return solid; }
}
