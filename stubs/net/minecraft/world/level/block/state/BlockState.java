// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public record BlockState(String name, boolean solid, Set<ResourceLocation> tags, Fluid fluid) {
    public static final BlockState AIR = new BlockState("air", false, Set.of(), Fluids.f_76191_);
    public static final BlockState GRASS_BLOCK = new BlockState("grass_block", true, Set.of(BlockTags.f_144274_), Fluids.f_76191_);

    public Fluid m_60819_() { return fluid; }
    public boolean m_204336_(ResourceLocation tag) { return tags.contains(tag); }
    public boolean m_280296_() { return solid; }
}
