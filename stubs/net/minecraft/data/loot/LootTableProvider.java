// Stand-in for Minecraft's LootTableProvider: writes the tables of its sub-providers to data/<ns>/loot_tables.
package net.minecraft.data.loot;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTableProvider implements DataProvider {
    public record SubProviderEntry(Supplier<LootTableSubProvider> provider, LootContextParamSet paramSet) {}

    private final PackOutput.PathProvider paths;
    private final Set<ResourceLocation> requiredTables;
    private final List<SubProviderEntry> subProviders;

    public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) {
        this.paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_tables");
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        Set<ResourceLocation> missing = new java.util.HashSet<>(requiredTables);
        for (SubProviderEntry entry : subProviders)
            entry.provider().get().m_245126_((id, table) -> {
                missing.remove(id);
                DataProvider.m_253162_(output, table, paths.json(id));
            });
        if (!missing.isEmpty()) throw new IllegalStateException("Missing built-in loot tables: " + missing);
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String m_6055_() { return "Loot Tables"; }
}
