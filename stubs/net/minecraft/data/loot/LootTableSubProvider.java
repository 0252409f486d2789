// Stand-in for Minecraft's LootTableSubProvider: hands its loot tables, by id, to a consumer.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface LootTableSubProvider {
    void m_245126_(BiConsumer<ResourceLocation, JsonObject> output);
}
