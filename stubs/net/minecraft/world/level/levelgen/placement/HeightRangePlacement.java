// Stand-in for Minecraft's HeightRangePlacement: the heights a feature is placed at, kept as data.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.VerticalAnchor;

public record HeightRangePlacement(String type, Trapezoid height) implements PlacementModifier {
    // heights between the two anchors, most often halfway
    public static HeightRangePlacement m_191692_(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {
        return new HeightRangePlacement("minecraft:height_range", new Trapezoid("minecraft:trapezoid", minInclusive, maxInclusive));
    }

    public record Trapezoid(String type, VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {}
}
