// Stand-in for Forge's ItemModelProvider: writes the item models the mod asks for to assets/<ns>/models/item.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput.PathProvider modelPaths;
    private final String modid;
    private final Map<ResourceLocation, JsonObject> models = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.modelPaths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models/item");
        this.modid = modid;
    }

    protected abstract void registerModels();

    /**
     * Sets the texture without checking that it exists, where Forge's builder asks the
     * ExistingFileHelper and throws for a missing texture; it also returns nothing instead of a
     * model builder.
     */
    public void basicItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        JsonObject model = new JsonObject();
        model.addProperty("parent", "minecraft:item/generated");
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", id.getNamespace() + ":item/" + id.getPath());
        model.add("textures", textures);
        models.put(id, model);
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        models.clear();
        registerModels();
        models.forEach((id, model) -> DataProvider.m_253162_(output, model, modelPaths.json(id)));
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String m_6055_() { return "Item Models: " + modid; }
}
