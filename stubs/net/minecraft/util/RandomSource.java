// Stand-in for Minecraft's RandomSource: a seeded random over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    Random random();

    /**
     * Seeds from a fresh java.util.Random; vanilla uses RandomSupport.generateUniqueSeed().
     */
    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }
    static RandomSource m_216335_(long seed) { Random r = new Random(seed); return () -> r; }

    default void m_188584_(long seed) { random().setSeed(seed); }
    default int m_188503_(int bound) { return random().nextInt(bound); }
    default float m_188501_() { return random().nextFloat(); }
    default double m_188500_() { return random().nextDouble(); }
    default boolean m_188499_() { return random().nextBoolean(); }
    default int nextInt(int bound) { return m_188503_(bound); }
    default float nextFloat() { return m_188501_(); }
    default double nextDouble() { return m_188500_(); }
    default boolean nextBoolean() { return m_188499_(); }
}
