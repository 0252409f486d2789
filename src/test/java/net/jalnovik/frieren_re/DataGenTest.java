/*
 * Boots the host, runs data generation into a fresh temporary directory, then reads the generated
 * JSON back and checks it for expected substrings: block loot tables, a block tag, a biome
 * modifier, the placed and configured ore feature it refers to, and an item model file.
 */
package net.jalnovik.frieren_re;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.StandInHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenTest {
    @Test
    void dataGenerationWritesTheProvidersJson(@TempDir Path out) throws Exception {
        Host.boot();
        // Host.boot must come first; runData then writes each generated file under out, and JUnit
        // deletes that directory after the test.
        StandInHost.runData(out);
        String loot = Files.readString(out.resolve("data/frieren_re/loot_tables/blocks/magic_dirt.json"));
        assertTrue(loot.contains("\"minecraft:dirt\""), loot);
        // a double slab drops two slabs, as the game's own slabs do
        String slab = Files.readString(out.resolve("data/frieren_re/loot_tables/blocks/white_brick_slab.json"));
        // These are plain substring checks, so they depend on the writer putting a space after
        // each colon but ignore key order and nesting; each failure message is the whole file.
        for (String part : new String[] {"\"minecraft:set_count\"", "\"count\": 2", "\"type\": \"double\""})
            assertTrue(slab.contains(part), slab);
        assertTrue(Files.readString(out.resolve("data/minecraft/tags/blocks/mineable/pickaxe.json")).contains("frieren_re:magic_nullifying_crystal_ore"));
        assertTrue(Files.readString(out.resolve("data/frieren_re/forge/biome_modifier/add_sapphire_ore.json")).contains("frieren_re:ore_sapphire"));
        // the placed feature the biome modifier adds, and the ore it places in the stone that ores replace
        String placed = Files.readString(out.resolve("data/frieren_re/worldgen/placed_feature/ore_sapphire.json"));
        for (String part : new String[] {"\"feature\": \"frieren_re:ore_sapphire\"", "minecraft:count", "minecraft:in_square", "minecraft:height_range", "minecraft:biome"})
            assertTrue(placed.contains(part), placed);
        String ore = Files.readString(out.resolve("data/frieren_re/worldgen/configured_feature/ore_sapphire.json"));
        for (String part : new String[] {"minecraft:ore", "minecraft:stone_ore_replaceables", "\"Name\": \"frieren_re:sapphire_ore\""})
            assertTrue(ore.contains(part), ore);
        // Only the model file's existence is checked, not its contents.
        assertTrue(Files.exists(out.resolve("assets/frieren_re/models/item/sapphire.json")));
    }
}
