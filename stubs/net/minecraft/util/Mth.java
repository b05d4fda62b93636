// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    public static float m_14116_(float value) { return (float) Math.sqrt(value); }
    /**
     * Exact Math.atan2; Minecraft's version is a table-based approximation.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }

    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360;
        return wrapped >= 180 ? wrapped - 360 : wrapped < -180 ? wrapped + 360 : wrapped;
    }
}
