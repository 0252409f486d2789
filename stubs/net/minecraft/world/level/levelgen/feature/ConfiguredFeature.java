// Stand-in for Minecraft's ConfiguredFeature: a feature with its configuration, kept as data (written with its feature as "type").
package net.minecraft.world.level.levelgen.feature;

public record ConfiguredFeature<FC, F extends Feature<FC>>(F type, FC config) {}
