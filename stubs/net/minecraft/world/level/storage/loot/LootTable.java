// Stand-in for Minecraft's LootTable: a block's table, read from data/<ns>/loot_tables/blocks/<name>.json on the classpath and rolled when the block breaks;
// its Builder is a table being made by data generation, as the pools of its JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTable {
    private static final Map<ResourceLocation, JsonArray> POOLS = new ConcurrentHashMap<>(); // each table read once; no table, no pools

    public static class Builder {
        public final JsonArray pools;

        public Builder(JsonArray pools) { this.pools = pools; }
    }

    // Each pool whose conditions hold rolls its entries: one of the item entries they give per roll, with the entry's functions applied.
    // explosionRadius is 0 unless an explosion broke the block.
    public static List<ItemStack> blockDrops(BlockState state, ItemStack tool, float explosionRadius, RandomSource random) {
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement p : POOLS.computeIfAbsent(ForgeRegistries.BLOCKS.getKey(state.m_60734_()), LootTable::read)) {
            JsonObject pool = p.getAsJsonObject();
            if (!holds(pool, state, tool, explosionRadius, random)) continue;
            // Only a constant roll count here; the game also takes number providers and bonus
            // rolls.
            for (int roll = 0; roll < pool.get("rolls").getAsInt(); roll++) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement entry : pool.getAsJsonArray("entries")) expand(entry.getAsJsonObject(), state, tool, explosionRadius, random, items);
                if (items.isEmpty()) continue;
                // Uniform pick here; the game weighs entries by their weight field, which defaults
                // to 1.
                JsonObject item = items.get(random.m_188503_(items.size()));
                ItemStack drop = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item.get("name").getAsString())));
                if (item.has("functions"))
                    for (JsonElement f : item.getAsJsonArray("functions")) apply(f.getAsJsonObject(), drop, state, tool, explosionRadius, random);
                if (!drop.m_41619_()) drops.add(drop);
            }
        }
        return drops;
    }

    // set_count (a constant) and explosion_decay (each item kept with the chance 1 / radius), where their conditions hold
    private static void apply(JsonObject function, ItemStack drop, BlockState state, ItemStack tool, float explosionRadius, RandomSource random) {
        if (!holds(function, state, tool, explosionRadius, random)) return;
        switch (function.get("function").getAsString()) {
            // Only a constant count here; the game also takes number providers such as a uniform
            // range.
            case "minecraft:set_count" -> drop.m_41764_(function.get("count").getAsInt());
            case "minecraft:explosion_decay" -> {
                int kept = 0;
                for (int i = 0; i < drop.m_41613_(); i++) if (survives(explosionRadius, random)) kept++;
                drop.m_41764_(kept);
            }
            default -> throw new IllegalStateException("Loot function not in the stand-in: " + function);
        }
    }

    private static JsonArray read(ResourceLocation block) {
        URL url = LootTable.class.getClassLoader().getResource("data/" + block.getNamespace() + "/loot_tables/blocks/" + block.getPath() + ".json");
        if (url == null) return new JsonArray();
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Adds the item entries an entry gives and says whether it gave any: an item if its conditions hold, alternatives their first child that does.
    private static boolean expand(JsonObject entry, BlockState state, ItemStack tool, float explosionRadius, RandomSource random, List<JsonObject> items) {
        if (!holds(entry, state, tool, explosionRadius, random)) return false;
        String type = entry.get("type").getAsString();
        if (type.equals("minecraft:item")) return items.add(entry);
        if (!type.equals("minecraft:alternatives")) throw new IllegalStateException("Loot entry not in the stand-in: " + type);
        for (JsonElement child : entry.getAsJsonArray("children"))
            if (expand(child.getAsJsonObject(), state, tool, explosionRadius, random, items)) return true;
        return false;
    }

    private static boolean holds(JsonObject o, BlockState state, ItemStack tool, float explosionRadius, RandomSource random) {
        if (!o.has("conditions")) return true;
        for (JsonElement c : o.getAsJsonArray("conditions")) {
            JsonObject condition = c.getAsJsonObject();
            boolean held = switch (condition.get("condition").getAsString()) {
                case "minecraft:survives_explosion" -> survives(explosionRadius, random);
                case "minecraft:match_tool" -> enchanted(tool, condition.getAsJsonObject("predicate").getAsJsonArray("enchantments"));
                case "minecraft:block_state_property" -> matches(state, condition);
                default -> throw new IllegalStateException("Loot condition not in the stand-in: " + condition);
            };
            if (!held) return false;
        }
        return true;
    }

    // an explosion keeps each thing with the chance 1 / radius; no explosion keeps all
    private static boolean survives(float explosionRadius, RandomSource random) {
        return explosionRadius <= 0 || random.m_188501_() <= 1.0F / explosionRadius;
    }

    // the broken block is the condition's block, with each of the named property values
    private static boolean matches(BlockState state, JsonObject condition) {
        if (!ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString().equals(condition.get("block").getAsString())) return false;
        for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet()) {
            boolean found = false;
            for (Property<?> p : state.m_60734_().m_49965_().m_61092_())
                found |= p.toString().equals(wanted.getKey()) && String.valueOf(state.m_61143_(p)).equalsIgnoreCase(wanted.getValue().getAsString());
            if (!found) return false;
        }
        return true;
    }

    // the tool carries each of the enchantments (silk touch in the game's tables)
    private static boolean enchanted(ItemStack tool, JsonArray wanted) {
        ListTag on = tool.m_41783_() == null ? new ListTag() : tool.m_41783_().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        for (JsonElement w : wanted) {
            String id = w.getAsJsonObject().get("enchantment").getAsString();
            boolean found = false;
            for (int i = 0; i < on.size(); i++) found |= on.m_128728_(i).m_128461_("id").equals(id);
            if (!found) return false;
        }
        return true;
    }
}
