// Stand-in for Minecraft's Feature: a world generation feature, known by its id (world generation is not run here).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class Feature<FC> {
    public static final Feature<OreConfiguration> f_65731_ = new Feature<>("minecraft:ore");

    private final String id;

    private Feature(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
