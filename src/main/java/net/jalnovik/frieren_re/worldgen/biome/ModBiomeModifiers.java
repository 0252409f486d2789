/*
 * Builds, during registry bootstrap, a Forge biome modifier that adds the sapphire ore placed
 * feature to biomes. bootstrap takes lookups for placed features and biomes from the context. It
 * then registers ADD_SAPPHIRE_ORE as an AddFeaturesBiomeModifier combining the biomes of one biome
 * tag, the ModOrePlacement.ORE_SAPPHIRE feature and the underground ores step. createKey places
 * the key in Forge's biome modifier registry under the frieren_re namespace.
 */
package net.jalnovik.frieren_re.worldgen.biome;

import net.jalnovik.frieren_re.worldgen.placement.ModOrePlacement;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ForgeBiomeModifiers;
import net.minecraftforge.registries.ForgeRegistries;

public class ModBiomeModifiers {
    public static final ResourceKey<BiomeModifier>ADD_SAPPHIRE_ORE = createKey("add_sapphire_ore");

    public static void bootstrap(BootstapContext<BiomeModifier>context){
        var placedFeature=context.m_255420_(Registries.f_256988_);
        var biomes=context.m_255420_(Registries.f_256952_);

        // The feature argument is a set holding one holder, so more ores for the same biomes and
        // step could be added to it without another modifier.
        context.m_255272_(ADD_SAPPHIRE_ORE,new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                biomes.m_254956_(BiomeTags.f_215817_),
                HolderSet.m_205809_(placedFeature.m_255043_(ModOrePlacement.ORE_SAPPHIRE)),
                GenerationStep.Decoration.UNDERGROUND_ORES
        ));
    }
    private static ResourceKey<BiomeModifier> createKey(String name){
        // Gives the key frieren_re:add_sapphire_ore for ADD_SAPPHIRE_ORE.
        return ResourceKey.m_135785_(ForgeRegistries.Keys.BIOME_MODIFIERS,new ResourceLocation("frieren_re",name));
    }
}
