// Stand-in for Minecraft's Biome: only a registry element type here (no world generation).
package net.minecraft.world.level.biome;

public class Biome {}
