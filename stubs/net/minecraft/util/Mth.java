// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin; vanilla reads a precomputed table, so results differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static int m_216271_(RandomSource r, int lo, int hi) { return lo >= hi ? lo : lo + r.m_188503_(hi - lo + 1); }
}
