// Stand-in for Minecraft's BlockLootSubProvider: block loot tables, as loot table JSON, made by the mod's generate().
package net.minecraft.data.loot;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    private final Set<Item> explosionResistant;
    private final Map<ResourceLocation, JsonObject> tables = new LinkedHashMap<>();

    /**
     * The FeatureFlagSet is ignored here; vanilla keeps it and skips known blocks whose features
     * are disabled.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) { this.explosionResistant = explosionResistant; }

    protected abstract void m_245660_();

    protected Iterable<Block> getKnownBlocks() { return ForgeRegistries.BLOCKS.getValues(); }

    protected void m_245724_(Block block) { add(block, block); }

    protected void m_246125_(Block block, ItemLike drop) { add(block, drop); }

    protected void m_246535_(Block flowerPot) { add(flowerPot, Blocks.f_50276_, ((FlowerPotBlock) flowerPot).m_53560_()); }

    protected void m_246481_(Block block, Function<Block, LootTable.Builder> table) { put(block, table.apply(block).pools); }

    // one pool: the slab, set to two when the broken slab is a double one; an explosion keeps each item with the chance 1 / radius
    protected LootTable.Builder m_247233_(Block slab) {
        JsonObject isDouble = new JsonObject();
        isDouble.addProperty("condition", "minecraft:block_state_property");
        isDouble.addProperty("block", ForgeRegistries.BLOCKS.getKey(slab).toString());
        isDouble.add("properties", new JsonObject());
        isDouble.getAsJsonObject("properties").addProperty("type", "double");
        JsonObject setCount = new JsonObject();
        setCount.addProperty("function", "minecraft:set_count");
        setCount.add("conditions", new JsonArray());
        setCount.getAsJsonArray("conditions").add(isDouble);
        setCount.addProperty("count", 2);
        JsonObject decay = new JsonObject();
        decay.addProperty("function", "minecraft:explosion_decay");
        JsonObject entry = itemEntry(slab.m_5456_());
        entry.add("functions", new JsonArray());
        entry.getAsJsonArray("functions").add(setCount);
        entry.getAsJsonArray("functions").add(decay);
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1);
        pool.add("entries", new JsonArray());
        pool.getAsJsonArray("entries").add(entry);
        JsonArray pools = new JsonArray();
        pools.add(pool);
        return new LootTable.Builder(pools);
    }

    private static JsonObject itemEntry(Item item) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", ForgeRegistries.ITEMS.getKey(item).toString());
        return entry;
    }

    private static ResourceLocation tableId(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        return new ResourceLocation(id.getNamespace(), "blocks/" + id.getPath());
    }

    // one pool per dropped item, which survives an explosion unless the item is explosion resistant
    private void add(Block block, ItemLike... drops) {
        JsonArray pools = new JsonArray();
        for (ItemLike drop : drops) {
            Item item = drop.m_5456_();
            JsonObject entry = itemEntry(item);
            JsonObject pool = new JsonObject();
            pool.addProperty("rolls", 1);
            pool.add("entries", new JsonArray());
            pool.getAsJsonArray("entries").add(entry);
            if (!explosionResistant.contains(item)) {
                JsonObject condition = new JsonObject();
                condition.addProperty("condition", "minecraft:survives_explosion");
                pool.add("conditions", new JsonArray());
                pool.getAsJsonArray("conditions").add(condition);
            }
            pools.add(pool);
        }
        put(block, pools);
    }

    private void put(Block block, JsonArray pools) {
        JsonObject table = new JsonObject();
        table.addProperty("type", "minecraft:block");
        table.add("pools", pools);
        tables.put(tableId(block), table);
    }

    /**
     * Only tables for ids outside getKnownBlocks() are rejected; vanilla also throws when a known
     * block with a loot table id has no table, and emits tables in known-block order rather than
     * insertion order.
     */
    public void m_245126_(BiConsumer<ResourceLocation, JsonObject> output) {
        tables.clear();
        m_245660_();
        Set<ResourceLocation> known = new HashSet<>();
        for (Block b : getKnownBlocks()) known.add(tableId(b));
        tables.forEach((id, table) -> {
            if (!known.contains(id)) throw new IllegalStateException("Created block loot tables for non-blocks: " + id);
            output.accept(id, table);
        });
    }
}
