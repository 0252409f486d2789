// Stand-in for Minecraft's PlacedFeature: only a registry element type here (no world generation).
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {}
