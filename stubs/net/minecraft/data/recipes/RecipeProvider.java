// Stand-in for Minecraft's RecipeProvider: writes each recipe the mod builds to data/<ns>/recipes/<path>.json.
package net.minecraft.data.recipes;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public abstract class RecipeProvider implements DataProvider {
    private final PackOutput.PathProvider recipePaths;

    public RecipeProvider(PackOutput output) { recipePaths = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipes"); }

    protected abstract void m_245200_(Consumer<FinishedRecipe> writer);

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        Set<ResourceLocation> seen = new HashSet<>();
        m_245200_(r -> {
            if (!seen.add(r.m_6445_())) throw new IllegalStateException("Duplicate recipe " + r.m_6445_());
            // Only the recipe JSON is written; Minecraft also saves each recipe's advancement,
            // when it has one, under advancements.
            DataProvider.m_253162_(output, r.m_125966_(), recipePaths.json(r.m_6445_()));
        });
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String m_6055_() { return "Recipes"; }
}
