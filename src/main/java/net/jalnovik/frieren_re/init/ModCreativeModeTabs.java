/*
 * Declares five creative-mode tabs through one DeferredRegister under the frieren_re namespace,
 * and fills each tab with entries when its display lambda runs. Each tab is a supplier that builds
 * a CreativeModeTab.builder() chain, so none of the ModItems, ModBlocks, GrimoireDB or wand
 * lookups inside run until the register creates the entries. register(eventBus) is the call that
 * attaches the register, and it must happen before any tab is needed. Most entries are registered
 * objects fetched with get(). The grimoire and wand tabs also build ItemStacks carrying their own
 * data: one grimoire per GrimoireDB id, hand-built wand presets, and a blueprint for each part id
 * in WandPartRegistry that passes the debug filter.
 */
package net.jalnovik.frieren_re.init;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.grimoire.GrimoireDB;
import net.jalnovik.frieren_re.item.wand.WandBlueprintItem;
import net.jalnovik.frieren_re.item.wand.WandColor;
import net.jalnovik.frieren_re.item.wand.WandGem;
import net.jalnovik.frieren_re.item.wand.WandItem;
import net.jalnovik.frieren_re.item.wand.WandMaterial;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {

    /**
     * The registry key Registries.f_279569_ and the namespace together decide where the tabs below
     * end up. Each register(...) call on this field only records a name and a supplier; the tab
     * objects are built later, when the register is attached to a bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "frieren_re");


    /**
     * The registry name frieren and the string handed to Component.m_237115_
     * (creativetab.frieren_tab) are independent, so renaming one leaves the other as it was. The
     * stack in the m_257737_ lambda is built from the first element of BLUE_MOON_FLOWER, the same
     * block that opens the list below.
     */
    public static final RegistryObject<CreativeModeTab> FRIEREN_TAB = CREATIVE_MODE_TABS.register("frieren", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("creativetab.frieren_tab"))
            .m_257737_(() -> new ItemStack(ModBlocks.BLUE_MOON_FLOWER.getFirst()
                    .get()))
            .m_257501_((pParameters, pOutput) -> {
                // Each call hands one registered block or item to pOutput, resolved with get() at
                // the moment the lambda runs. The lines are grouped by material, and each group
                // keeps its item, ore and storage block next to each other, for example
                // RAW_SILVER, SILVER_INGOT, SILVER_ORE and SILVER_BLOCK.
                pOutput.m_246326_(ModBlocks.BLUE_MOON_FLOWER.getFirst().get());
                pOutput.m_246326_(ModBlocks.REPOSE_FLOWER.getFirst().get());
                pOutput.m_246326_(ModItems.NOMUDE_POWDER.get());
                pOutput.m_246326_(ModItems.LUMP_OF_REST.get());
                pOutput.m_246326_(ModItems.SAPPHIRE.get());
                pOutput.m_246326_(ModBlocks.SAPPHIRE_ORE.get());
                pOutput.m_246326_(ModItems.RUBY.get());
                pOutput.m_246326_(ModBlocks.RUBY_ORE.get());
                pOutput.m_246326_(ModItems.RAW_SILVER.get());
                pOutput.m_246326_(ModItems.SILVER_INGOT.get());
                pOutput.m_246326_(ModBlocks.SILVER_ORE.get());
                pOutput.m_246326_(ModBlocks.SILVER_BLOCK.get());
                pOutput.m_246326_(ModItems.RAW_ZINC.get());
                pOutput.m_246326_(ModItems.ZINC_INGOT.get());
                pOutput.m_246326_(ModBlocks.ZINC_ORE.get());
                pOutput.m_246326_(ModBlocks.ZINC_BLOCK.get());   //亜鉛
                pOutput.m_246326_(ModItems.BRASS_INGOT.get());
                pOutput.m_246326_(ModBlocks.BRASS_BLOCK.get());
                pOutput.m_246326_(ModItems.MAGIC_NULLIFYIN_GCRYSTAL.get());
                pOutput.m_246326_(ModBlocks.MAGIC_NULLIFYING_CRYSTAL_ORE.get());
                pOutput.m_246326_(ModBlocks.MAGIC_NULLIFYING_CRYSTAL_BLOCK.get());
                pOutput.m_246326_(ModItems.PEBBLE.get());
                pOutput.m_246326_(ModItems.BOG_BUCKET.get());
                pOutput.m_246326_(ModItems.SHADOW_DRAGON_HORN.get());

                // Building blocks follow. First comes the white brick chain, from clay ball to
                // brick to bricks and their stairs, wall and slab. Then come the green and red
                // chert sets, which list the same eight shapes in the same order: block, stairs,
                // slab, cut, chiseled, smooth, smooth slab and smooth stairs.
                pOutput.m_246326_(ModItems.WHITE_CLAY_BALL.get());
                pOutput.m_246326_(ModItems.WHITE_BRICK.get());
                pOutput.m_246326_(ModBlocks.WHITE_BRICKS.get());
                pOutput.m_246326_(ModBlocks.WHITE_BRICKS_STAIRS.get());
                pOutput.m_246326_(ModBlocks.WHITE_BRICKS_WALL.get());
                pOutput.m_246326_(ModBlocks.WHITE_BRICKS_SLAB.get());
                pOutput.m_246326_(ModBlocks.GREEN_CHERT_BLOCK.get());
                pOutput.m_246326_(ModBlocks.GREEN_CHERT_STAIRS.get());
                pOutput.m_246326_(ModBlocks.GREEN_CHERT_SLAB.get());
                pOutput.m_246326_(ModBlocks.CUT_GREEN_CHERT.get());
                pOutput.m_246326_(ModBlocks.CHISELED_GREEN_CHERT.get());
                pOutput.m_246326_(ModBlocks.SMOOTH_GREEN_CHERT.get());
                pOutput.m_246326_(ModBlocks.SMOOTH_GREEN_CHERT_SLAB.get());
                pOutput.m_246326_(ModBlocks.SMOOTH_GREEN_CHERT_STAIRS.get());
                pOutput.m_246326_(ModBlocks.RED_CHERT_BLOCK.get());
                pOutput.m_246326_(ModBlocks.RED_CHERT_STAIRS.get());
                pOutput.m_246326_(ModBlocks.RED_CHERT_SLAB.get());
                pOutput.m_246326_(ModBlocks.CUT_RED_CHERT.get());
                pOutput.m_246326_(ModBlocks.CHISELED_RED_CHERT.get());
                pOutput.m_246326_(ModBlocks.SMOOTH_RED_CHERT.get());
                pOutput.m_246326_(ModBlocks.SMOOTH_RED_CHERT_SLAB.get());
                pOutput.m_246326_(ModBlocks.SMOOTH_RED_CHERT_STAIRS.get());

            })
            .m_257652_());

    /**
     * The grimoire tab's m_257737_ lambda uses GRIMOIRE_BASIC. The entries it lists are
     * BEGINNING_SCROLL, SCRIPTURE and a run of ModItems.GRIMOIRE stacks that differ only in their
     * tag values.
     */
    public static final RegistryObject<CreativeModeTab> GRIMOIRE_TAB = CREATIVE_MODE_TABS.register("grimoire", () -> CreativeModeTab
            .builder().m_257941_(Component.m_237115_("creativetab.grimoire_tab"))
            .m_257737_(() -> new ItemStack(ModItems.GRIMOIRE_BASIC.get()))
            .m_257501_((pParameters, pOutput) -> {
                pOutput.m_246326_(ModItems.BEGINNING_SCROLL.get());
                pOutput.m_246326_(ModItems.SCRIPTURE.get());
                //in grimoire debugging
                ItemStack[] grimoireStacks = new ItemStack[GrimoireDB.GRIMOIRE_NUM];
                // One stack is made per id from 0 to GrimoireDB.GRIMOIRE_NUM - 1. With
                // GRIMOIRE_NUM of 3 the tab gets ids 0, 1 and 2; with 0 the loop adds no grimoires
                // at all. The array only holds each stack while its tag is being written.
                for (int i = 0; i < grimoireStacks.length; i++) {
                    grimoireStacks[i] = new ItemStack(ModItems.GRIMOIRE.get());
                    // The tag returned by m_41784_ gets the loop index under grimoire_id. Next it
                    // gets, under difficulty, the level that GrimoireDB.SfromGrimoireId reports
                    // for that same index, so SfromGrimoireId is called with each index below
                    // GRIMOIRE_NUM.
                    grimoireStacks[i].m_41784_().m_128405_("grimoire_id", i);
                    grimoireStacks[i].m_41784_().m_128405_("difficulty",GrimoireDB.SfromGrimoireId(i).getDifficultyLv());
                    // Unlike m_246326_ above, m_246342_ takes the finished ItemStack itself, so
                    // both tag values written just before stay on the entry.
                    pOutput.m_246342_(grimoireStacks[i]);
                }
            })
            .m_257652_());

    /**
     * The wand tab lists, in this order: the crafting table, preset wands from the WandItem
     * factories, the three raw part items, the generated blueprints and finally the travel bag.
     */
    public static final RegistryObject<CreativeModeTab> WAND_WEAPON_TOOL_TAB = CREATIVE_MODE_TABS.register("wand_weapon_tool", () -> CreativeModeTab
            .builder().m_257941_(Component.m_237115_("creativetab.wand_weapon_tab"))
            .m_257737_(() -> new ItemStack(ModItems.WAND_HEAD.get()))
            .m_257501_((pParameters, pOutput) -> {
                pOutput.m_246326_(ModBlocks.WAND_CRAFTING_TABLE.get());  // 杖作成台

                // createWand takes sixteen arguments: three part id strings, then material, colour
                // and gem values, many of them null. createOneHandWand below uses the same layout.
                // This first preset matches the longer-grip and shorter-grip presets that follow
                // in every argument except the grip id.
                pOutput.m_246342_(WandItem.createWand(
                        "lacking_circle_head", "circle_rod_grip",
                        "cylinder_catch_tail", WandMaterial.GOLD, WandColor.GOLD, WandGem.RUBY,
                        null, null, WandMaterial.IRON, WandColor.RED,
                        null, null, WandMaterial.GOLD, WandColor.NONE, null, null));

                // 棒にゴージャス彫刻してみた
                pOutput.m_246342_(WandItem.createWand(
                        "lacking_circle_head", "circle_rod_desing_grip",
                        "cylinder_catch_tail", WandMaterial.GOLD, WandColor.GOLD, WandGem.DIAMOND,
                        null, null, WandMaterial.IRON, WandColor.BLUE,
                        null, null, WandMaterial.GOLD, WandColor.NONE, null, null));

                // 柄が長い
                pOutput.m_246342_(WandItem.createWand(
                        "lacking_circle_head", "circle_rod_longer_grip",
                        "cylinder_catch_tail", WandMaterial.GOLD, WandColor.GOLD, WandGem.RUBY,
                        null, null, WandMaterial.IRON, WandColor.RED,
                        null, null, WandMaterial.GOLD, WandColor.NONE, null, null));

                // 柄が短い
                pOutput.m_246342_(WandItem.createWand(
                        "lacking_circle_head", "circle_rod_shorter_grip",
                        "cylinder_catch_tail", WandMaterial.GOLD, WandColor.GOLD, WandGem.RUBY,
                        null, null, WandMaterial.IRON, WandColor.RED,
                        null, null, WandMaterial.GOLD, WandColor.NONE, null, null));



                // 2つの風車が楽しい普通の杖
                pOutput.m_246342_(WandItem.createWand(
                        "bident_head", "circle_rod_grip",
                        "cylinder_catch_tail", WandMaterial.GOLD, WandColor.GOLD, WandGem.RUBY,
                        null, null, WandMaterial.IRON, WandColor.RED,
                        null, null, WandMaterial.GOLD, WandColor.NONE, null, null));
                pOutput.m_246342_(WandItem.createWand(
                        "bident_head", "circle_rod_grip",
                        "cylinder_catch_tail", WandMaterial.GOLD, WandColor.GOLD, WandGem.RUBY,
                        null, null, WandMaterial.IRON, WandColor.RED,
                        null, null, WandMaterial.GOLD, WandColor.NONE, null, null));


                // This preset passes null in the gem position and NONE for each of its three
                // colours, with IRON as every material.
                pOutput.m_246342_(WandItem.createWand(
                        "bi_weight_circle_head", "circle_rod_grip",
                        "bi_weight_catch_tail", WandMaterial.IRON, WandColor.NONE, null,
                        null, null, WandMaterial.IRON, WandColor.NONE,
                        null, null, WandMaterial.IRON, WandColor.NONE, null, null));

                pOutput.m_246342_(WandItem.createWand(
                        "trident_head", "circle_rod_grip",
                        "zigzag_tail", WandMaterial.IRON, WandColor.NONE, WandGem.EMERALD,
                        null, null, WandMaterial.IRON, WandColor.BLACK,
                        null, null, WandMaterial.IRON, WandColor.NONE, null, null));
                // 片手持ちの杖
                pOutput.m_246342_(WandItem.createOneHandWand(
                        "trident_02_head", "one_hand_grip",
                        "one_hand_simple_catch_tail", WandMaterial.IRON, WandColor.NONE, null,
                        null, null, WandMaterial.IRON, WandColor.BLACK,
                        null, null, WandMaterial.IRON, WandColor.NONE, null, null));

                //天然自然の木の杖
                pOutput.m_246342_(WandItem.createBuiltInWand("natural_tree_branch",
                        WandMaterial.WOOD, WandColor.PURPLE, WandGem.AMETHYST, WandMaterial.SILVER, null));
                // createBuiltInWand takes a single id instead of three part ids, followed by five
                // values. Both tree presets pass WOOD first and null last, and differ in colour,
                // gem and second material.
                pOutput.m_246342_(WandItem.createBuiltInWand("natural_tree_hook",
                        WandMaterial.WOOD, WandColor.BLACK, null, WandMaterial.BRASS, null));

                // 真鍮の棘玉
                pOutput.m_246342_(WandItem.createWand(
                        "sphere_spina_head", "circle_rod_grip",
                        "cylinder_catch_tail",
                        net.jalnovik.frieren_re.item.wand.WandMaterial.BRASS,
                        net.jalnovik.frieren_re.item.wand.WandColor.NONE,
                        net.jalnovik.frieren_re.item.wand.WandGem.RUBY,
                        null, null,
                        net.jalnovik.frieren_re.item.wand.WandMaterial.IRON,
                        net.jalnovik.frieren_re.item.wand.WandColor.BLUE,
                        null, null,
                        net.jalnovik.frieren_re.item.wand.WandMaterial.BRASS,
                        net.jalnovik.frieren_re.item.wand.WandColor.NONE,
                        null, null));

                // 魔爪
                pOutput.m_246342_(WandItem.createWand(
                        "claw_head", "long_cone_grip",
                        "null",
                        net.jalnovik.frieren_re.item.wand.WandMaterial.BRASS,
                        net.jalnovik.frieren_re.item.wand.WandColor.NONE,
                        null, null, null,
                        net.jalnovik.frieren_re.item.wand.WandMaterial.IRON,
                        net.jalnovik.frieren_re.item.wand.WandColor.BLUE,
                        null, null,
                        null, null,
                        null, null));

                // 三槍
                pOutput.m_246342_(WandItem.createWand(
                        "trident_03_head", "circle_rod_grip",
                        "cone_catch_tail",
                        net.jalnovik.frieren_re.item.wand.WandMaterial.SILVER,
                        net.jalnovik.frieren_re.item.wand.WandColor.NONE,
                        net.jalnovik.frieren_re.item.wand.WandGem.SAPPHIRE,
                        net.jalnovik.frieren_re.item.wand.WandMaterial.IRON,
                        net.jalnovik.frieren_re.item.wand.WandColor.GREEN,
                        net.jalnovik.frieren_re.item.wand.WandMaterial.IRON,
                        net.jalnovik.frieren_re.item.wand.WandColor.GREEN,
                        null, null,
                        net.jalnovik.frieren_re.item.wand.WandMaterial.SILVER,
                        net.jalnovik.frieren_re.item.wand.WandColor.NONE,
                        null, null));




                // 杖パーツの生アイテム
                pOutput.m_246326_(ModItems.WAND_HEAD.get());
                // The three plain part items come right after the presets. They are added as
                // registered items, with no data attached, unlike the wand stacks above.
                pOutput.m_246326_(ModItems.WAND_GRIP.get());
                pOutput.m_246326_(ModItems.WAND_TAIL.get());

                // 設計図を自動生成
                for (net.jalnovik.frieren_re.item.wand.WandPartType type : net.jalnovik.frieren_re.item.wand.WandPartType.values()) {
                    // Blueprints are generated for every WandPartType value in turn. Within a
                    // type, the ids come out in whatever order the Set returned by getPartIds
                    // iterates.
                    java.util.Set<String> partIds = net.jalnovik.frieren_re.item.wand.WandPartRegistry.getPartIds(type);

                    // Ids containing default or test anywhere are skipped, not just ids that start
                    // with them: test_head and a_default_grip would both be left out.
                    for (String partId : partIds) {
                        // デバッグ用のパーツは除外
                        if (partId.contains("default") || partId.contains("test"))
                            continue;

                        // The cost array is looked up with the same type and id pair. It is passed
                        // to createBlueprint along with type.getNbtKey(), so each blueprint
                        // carries its part type's key, its id and its costs.
                        int[] costs = net.jalnovik.frieren_re.item.wand.WandPartRegistry.getCostArray(type, partId);
                        pOutput.m_246342_(WandBlueprintItem.createBlueprint(type.getNbtKey(), partId, costs));
                    }
                }

                // MAGIC_TRAVEL_BAG is added only after all blueprint loops have finished, so it
                // sits at the very end of the wand tab.
                pOutput.m_246326_(ModItems.MAGIC_TRAVEL_BAG.get());
            })
            .m_257652_());

    /**
     * The registry name food_and_portion differs from the key creativetab.food_portion_tab.
     * HARD_BREAD is both the item in its m_257737_ lambda and its first entry.
     */
    public static final RegistryObject<CreativeModeTab> FOOD_PORtION_TAB = CREATIVE_MODE_TABS.register("food_and_portion", () -> CreativeModeTab
            .builder().m_257941_(Component.m_237115_("creativetab.food_portion_tab"))
            .m_257737_(() -> new ItemStack(ModItems.HARD_BREAD.get()))
            .m_257501_((pParameters, pOutput) -> {
                pOutput.m_246326_(ModItems.HARD_BREAD.get());
                pOutput.m_246326_(ModItems.MINCED_MEAT.get());
                pOutput.m_246326_(ModItems.LARGE_HAMBURG.get());
                pOutput.m_246326_(ModItems.GREEN_APPLE.get());
            })
            .m_257652_());

    /**
     * The mankind tab has a single entry, FRIEREN_SPAWN_EGG, which is also the item its m_257737_
     * lambda builds.
     */
    public static final RegistryObject<CreativeModeTab> HUMAN_TAB = CREATIVE_MODE_TABS.register("mankind", () -> CreativeModeTab
            .builder().m_257941_(Component.m_237115_("creativetab.mankind_tab"))
            .m_257737_(() -> new ItemStack(ModItems.FRIEREN_SPAWN_EGG.get()))
            .m_257501_((pParameters, pOutput) -> {
                pOutput.m_246326_(ModItems.FRIEREN_SPAWN_EGG.get());
            })
            .m_257652_());

    /**
     * Attaches CREATIVE_MODE_TABS to the given bus; without this call none of the five tab
     * suppliers above ever runs. Because the display lambdas call get() on ModItems and ModBlocks
     * entries, those registers must also be registered for the lambdas to resolve them.
     */
    public static void register(IEventBus eventBus) {CREATIVE_MODE_TABS.register(eventBus);}
}
