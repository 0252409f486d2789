// Stand-in for Minecraft's LootTable: a block's table, read from data/<ns>/loot_tables/blocks/<name>.json on the classpath and rolled when the block breaks.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTable {
    private static final Map<ResourceLocation, JsonArray> POOLS = new ConcurrentHashMap<>(); // each table read once; no table, no pools

    // Each pool whose conditions hold rolls its entries: one of the item entries they give per roll.
    // explosionRadius is 0 unless an explosion broke the block.
    public static List<ItemStack> blockDrops(ResourceLocation block, ItemStack tool, float explosionRadius, RandomSource random) {
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement p : POOLS.computeIfAbsent(block, LootTable::read)) {
            JsonObject pool = p.getAsJsonObject();
            if (!holds(pool, tool, explosionRadius, random)) continue;
            for (int roll = 0; roll < pool.get("rolls").getAsInt(); roll++) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement entry : pool.getAsJsonArray("entries")) expand(entry.getAsJsonObject(), tool, explosionRadius, random, items);
                if (items.isEmpty()) continue;
                String name = items.get(random.m_188503_(items.size())).get("name").getAsString();
                drops.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(name))));
            }
        }
        return drops;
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
    private static boolean expand(JsonObject entry, ItemStack tool, float explosionRadius, RandomSource random, List<JsonObject> items) {
        if (!holds(entry, tool, explosionRadius, random)) return false;
        String type = entry.get("type").getAsString();
        if (type.equals("minecraft:item")) return items.add(entry);
        if (!type.equals("minecraft:alternatives")) throw new IllegalStateException("Loot entry not in the stand-in: " + type);
        for (JsonElement child : entry.getAsJsonArray("children"))
            if (expand(child.getAsJsonObject(), tool, explosionRadius, random, items)) return true;
        return false;
    }

    private static boolean holds(JsonObject o, ItemStack tool, float explosionRadius, RandomSource random) {
        if (!o.has("conditions")) return true;
        for (JsonElement c : o.getAsJsonArray("conditions")) {
            JsonObject condition = c.getAsJsonObject();
            boolean held = switch (condition.get("condition").getAsString()) {
                case "minecraft:survives_explosion" -> explosionRadius <= 0 || random.m_188501_() <= 1.0F / explosionRadius;
                case "minecraft:match_tool" -> enchanted(tool, condition.getAsJsonObject("predicate").getAsJsonArray("enchantments"));
                default -> throw new IllegalStateException("Loot condition not in the stand-in: " + condition);
            };
            if (!held) return false;
        }
        return true;
    }

    // the tool carries each of the enchantments (silk touch in the game's tables)
    private static boolean enchanted(ItemStack tool, JsonArray wanted) {
        ListTag on = tool.m_41783_() == null ? new ListTag() : tool.m_41783_().m_128437_("Enchantments", 10);
        for (JsonElement w : wanted) {
            String id = w.getAsJsonObject().get("enchantment").getAsString();
            boolean found = false;
            for (int i = 0; i < on.size(); i++) found |= on.m_128728_(i).m_128461_("id").equals(id);
            if (!found) return false;
        }
        return true;
    }
}
