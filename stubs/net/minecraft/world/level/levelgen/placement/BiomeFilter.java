// Stand-in for Minecraft's BiomeFilter: places a feature only in the biomes that have it, kept as data.
package net.minecraft.world.level.levelgen.placement;

public record BiomeFilter(String type) implements PlacementModifier {
    public static BiomeFilter m_191561_() { return new BiomeFilter("minecraft:biome"); }
}
