/*
 * Defines the sapphire ore worldgen entries that DataGenerators writes out: a configured ore
 * feature and a placed feature that refers to it. Both use the same frieren_re location under
 * different registry keys. bootstrapConfigured registers the ore itself, and bootstrap looks it up
 * by key to build the placed feature with its placement modifiers. Both run in the same
 * RegistrySetBuilder, which is how the placed feature can resolve the configured one.
 */
package net.jalnovik.frieren_re.worldgen.placement;

import java.util.List;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;

public class ModOrePlacement {
    /**
     * Both keys use the location ore_sapphire; they belong to different registries, so they do not
     * clash.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> CONFIGURED_ORE_SAPPHIRE = ResourceKey.m_135785_(Registries.f_256911_, new ResourceLocation("frieren_re", "ore_sapphire"));
    public static final ResourceKey<PlacedFeature> ORE_SAPPHIRE = ResourceKey.m_135785_(Registries.f_256988_, new ResourceLocation("frieren_re", "ore_sapphire"));

    //鉱石：鉱石が置き換える石をサファイア鉱石に（鉄鉱石と同じ大きさ 9）
    public static void bootstrapConfigured(BootstapContext<ConfiguredFeature<?, ?>> context) {
        // Each target matches blocks in BlockTags.f_144266_ and replaces them with the default
        // state of SAPPHIRE_ORE.
        context.m_255272_(CONFIGURED_ORE_SAPPHIRE, new ConfiguredFeature<>(Feature.f_65731_, new OreConfiguration(
                List.of(OreConfiguration.m_161021_(new TagMatchTest(BlockTags.f_144266_), ModBlocks.SAPPHIRE_ORE.get().m_49966_())), 9)));
    }

    //配置：チャンクごとに10回、正方形に散らし、高さ -24～56、バイオーム内（鉄鉱石と同じ）
    public static void bootstrap(BootstapContext<PlacedFeature> context) {
        // The placed feature holds a holder fetched by key from this lookup, not its own copy of
        // the configured feature.
        var configuredFeatures = context.m_255420_(Registries.f_256911_);

        // The modifiers run in list order, each turning a position into zero or more positions, so
        // the biome filter at the end checks the positions after count, spread and height have
        // been applied.
        context.m_255272_(ORE_SAPPHIRE, new PlacedFeature(configuredFeatures.m_255043_(CONFIGURED_ORE_SAPPHIRE), List.of(
                CountPlacement.m_191628_(10),
                InSquarePlacement.m_191715_(),
                HeightRangePlacement.m_191692_(VerticalAnchor.m_158922_(-24), VerticalAnchor.m_158922_(56)),
                BiomeFilter.m_191561_())));
    }
}
