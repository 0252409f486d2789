// Stand-in for Minecraft's GenerationStep: the decoration steps a feature can be added in.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration { UNDERGROUND_ORES }
}
