package net.jalnovik.frieren_re.worldgen.placement;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ModOrePlacement {
    public static final ResourceKey<PlacedFeature> ORE_SAPPHIRE = ResourceKey.m_135785_(Registries.f_256988_, new ResourceLocation("frieren_re", "ore_sapphire"));
}
