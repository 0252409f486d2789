// Stand-in for Forge's BlockTagsProvider: writes the block tags the mod fills to data/<ns>/tags/blocks.
package net.minecraftforge.common.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockTagsProvider implements DataProvider {
    private final PackOutput.PathProvider tagPaths;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<ResourceLocation, List<String>> tags = new LinkedHashMap<>();

    /**
     * existingFileHelper is ignored and no reference is checked; Forge's provider fails the run on
     * an entry or tag it cannot find among generated or existing files.
     */
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, @Nullable ExistingFileHelper existingFileHelper) {
        this.tagPaths = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/blocks");
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected TagAppender m_206424_(TagKey<Block> tag) { return new TagAppender(tags.computeIfAbsent(tag.f_203868_(), k -> new ArrayList<>())); }

    public static class TagAppender {
        private final List<String> values;

        TagAppender(List<String> values) { this.values = values; }

        public TagAppender m_255179_(Block... blocks) {
            for (Block b : blocks) values.add(ForgeRegistries.BLOCKS.getKey(b).toString());
            return this;
        }
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        return lookupProvider.thenAccept(provider -> {
            tags.clear();
            m_6577_(provider);
            tags.forEach((id, values) -> {
                JsonObject json = new JsonObject();
                JsonArray array = new JsonArray();
                values.forEach(array::add);
                json.add("values", array);
                DataProvider.m_253162_(output, json, tagPaths.json(id));
            });
        });
    }

    @Override
    public String m_6055_() { return "Block Tags: " + modId; }
}
