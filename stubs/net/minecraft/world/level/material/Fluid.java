// Stand-in for Minecraft's Fluid, serving as its FluidState too.
package net.minecraft.world.level.material;

public record Fluid(String name) {
    public boolean m_192917_(Fluid other) { return this == other; }
}
