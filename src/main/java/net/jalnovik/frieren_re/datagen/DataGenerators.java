/*
 * Connects the mod's data providers to the generator when GatherDataEvent fires on the mod bus.
 * Recipes, block loot tables, block tags and the built-in worldgen entries are added only when the
 * event includes server data. The block state and item model providers are added only when it
 * includes client data. The tag and worldgen providers share the event's asynchronous registry
 * lookup, and the existing-file helper lets the model and tag providers check against resources
 * that already exist.
 */
package net.jalnovik.frieren_re.datagen;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.jalnovik.frieren_re.datagen.loot.ModBlockLootTables;
import net.jalnovik.frieren_re.worldgen.biome.ModBiomeModifiers;
import net.jalnovik.frieren_re.worldgen.placement.ModOrePlacement;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

//データ生成：各プロバイダーをジェネレーターに渡す
@Mod.EventBusSubscriber(modid = "frieren_re", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators
{
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event)
    {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        generator.addProvider(event.includeServer(), new ModRecipeProvider(packOutput));
        // Passes an empty set of required table names and a single sub-provider, which builds a
        // new ModBlockLootTables for each run under the LootContextParamSets.f_81421_ parameter
        // set.
        generator.addProvider(event.includeServer(), new LootTableProvider(packOutput, Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(ModBlockLootTables::new, LootContextParamSets.f_81421_))));
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(packOutput, existingFileHelper));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(packOutput, existingFileHelper));
        generator.addProvider(event.includeServer(), new ModBlockTagProvider(packOutput, lookupProvider, existingFileHelper));
        // One builder holds three registries: configured features, placed features (which refer to
        // the configured ones by key), and Forge biome modifiers. The final set limits output to
        // entries in the frieren_re namespace.
        generator.addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(packOutput, lookupProvider,
                new RegistrySetBuilder()
                        .m_254916_(Registries.f_256911_, ModOrePlacement::bootstrapConfigured)
                        .m_254916_(Registries.f_256988_, ModOrePlacement::bootstrap)
                        .m_254916_(ForgeRegistries.Keys.BIOME_MODIFIERS, ModBiomeModifiers::bootstrap), Set.of("frieren_re")));
    }
}
