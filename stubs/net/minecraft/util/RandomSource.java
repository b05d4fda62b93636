// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public RandomSource(long seed) { super(seed); }

    public int m_216339_(int origin, int bound) { return origin + nextInt(bound - origin); }
    public double m_216328_(double mode, double deviation) { return mode + deviation * (nextDouble() - nextDouble()); }
    public float m_188501_() { return nextFloat(); }
}
