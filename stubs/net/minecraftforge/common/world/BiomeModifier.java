// Stand-in for Forge's BiomeModifier: a data-driven change to biomes (world generation is not run here).
package net.minecraftforge.common.world;

public interface BiomeModifier {
    String type(); // the id of its codec, written as "type"
}
