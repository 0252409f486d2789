/*
 * Exercises the mod's items, blocks and menus through the booted host's single server player and
 * its client screen. Items are used from the main hand, blocks are placed on the floor and
 * clicked, menu slots are clicked through the client's game mode, and screen buttons are pressed
 * at their positions. The player's inventory, capability variables and the static table menu carry
 * over from test to test. Tests therefore reset the slots and variables they rely on and clear
 * away blocks, effects or open menus that could disturb later ones.
 */
package net.jalnovik.frieren_re;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.List;
import java.util.Map;
import net.jalnovik.frieren_re.gui.menu.MagicTravelBagInventoryGUIMenu;
import net.jalnovik.frieren_re.gui.screen.MagicTravelBagInventoryGUIScreen;
import net.jalnovik.frieren_re.init.ModCreativeModeTabs;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;
import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.block.WandCraftingTableBlock;
import net.jalnovik.frieren_re.item.wand.WandItem;
import net.jalnovik.frieren_re.item.wand.WandColor;
import net.jalnovik.frieren_re.item.wand.WandGem;
import net.jalnovik.frieren_re.item.wand.WandMaterial;
import net.jalnovik.frieren_re.entity.projectile.BeamProjectileEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.TooltipFlag;
import net.jalnovik.frieren_re.item.wand.WandPartRegistry;
import net.jalnovik.frieren_re.item.wand.WandPartType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.ItemStackHandler;
import net.jalnovik.frieren_re.block.entity.MagicResearchTableBlockEntity;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.gui.menu.MagicResearchTableMenu;
import net.jalnovik.frieren_re.gui.menu.WandCraftingTableMenu;
import net.jalnovik.frieren_re.gui.screen.MagicResearchTableScreen;
import net.jalnovik.frieren_re.gui.screen.WandCraftingTableScreen;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.grimoire.GrimoireIdConverter;
import net.jalnovik.frieren_re.item.grimoire.GrimoireItem;
import net.jalnovik.frieren_re.item.wand.WandBlueprintItem;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemsBlocksTest {
    /**
     * The host's server player, fetched once; its inventory, messages and variables persist across
     * tests.
     */
    static ServerPlayer player;

    @BeforeAll
    static void boot() {
        Host.boot();
        player = StandInHost.player;
    }

    static void hold(ItemStack s) { player.m_21008_(InteractionHand.MAIN_HAND, s); }

    /**
     * Uses the held item as a right-click in the air in the host's level.
     */
    static void use() { player.m_21205_().m_41682_(StandInHost.level, player, InteractionHand.MAIN_HAND); }

    static boolean said(String key) {
        // Compares each received message with the translated text of the key, so both sides go
        // through the same language data.
        return player.messages.stream().anyMatch(c -> c.getString().equals(Component.m_237115_(key).getString()));
    }

    static BlockHitResult hit(BlockPos pos) { return new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false); }

    // places the held block item on the floor block below pos
    static void place(BlockPos pos) {
        // The block goes into pos itself, as with a normal placement on the top face of the block
        // beneath.
        player.m_21205_().m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(pos.m_7495_())));
    }

    static void click(BlockPos pos) {
        // Right-clicks the block state at pos with the main hand, the way a block's menu is
        // opened.
        StandInHost.level.m_8055_(pos).m_60664_(StandInHost.level, player, InteractionHand.MAIN_HAND, hit(pos));
    }

    // clicks the screen at the n-th button, as the mouse does
    static void press(int n) {
        Screen s = StandInHost.mc.f_91080_;
        // Buttons are counted in the screen's widget order, with other widgets skipped; a click
        // one pixel inside a button's corner must be handled.
        Button b = (Button) s.m_6702_().stream().filter(w -> w instanceof Button).toList().get(n);
        assertTrue(s.m_6375_(b.m_252754_() + 1, b.m_252907_() + 1, 0));
    }

    @Test
    void grimoireResearchLearnsItsMagic() {
        ModVariableSystem v = Host.vars(player);
        // Magic index 6 starts unlearned and research starts cleared, with slot 9 emptied to
        // receive the book; here grimoire id 7 is the one that teaches index 6.
        v.isLearnedMagicIndex[6] = 0;
        Arrays.fill(v.grimoireResearch, 0);
        player.m_150109_().m_6836_(9, ItemStack.f_41583_);
        hold(GrimoireItem.createGrimoire(7));
        // Using an unanalysed book moves it from the hand into slot 9, where its research runs on
        // that live stack.
        use();
        ItemStack book = player.m_150109_().m_8020_(9);
        assertTrue(book.m_150930_(ModItems.GRIMOIRE.get()));
        assertTrue(player.m_21205_().m_41619_());
        StandInHost.tick(50);
        // At 50 ticks research is still counting down; by 110 ticks the book is analysed, the
        // magic learned and a message sent.
        assertTrue(book.m_41783_().m_128451_("remaining") > 0);
        assertEquals(0, v.isLearnedMagicIndex[6]);
        StandInHost.tick(60);
        assertTrue(book.m_41783_().m_128471_("analyzed"));
        assertEquals(1, v.isLearnedMagicIndex[6]);
        assertTrue(said("actionbar.message.learned_grimoire"));
        // an analysed book teaches its magic; a learned one says so
        v.isLearnedMagicIndex[7] = 0;
        ItemStack analysed = GrimoireItem.createGrimoire(8);
        analysed.m_41783_().m_128379_("analyzed", true);
        hold(analysed);
        use();
        // An already analysed book teaches at once, id 8 setting index 7; a second use finds it
        // learned and says so.
        assertEquals(1, v.isLearnedMagicIndex[7]);
        assertTrue(said("actionbar.message.learning_grimoire"));
        player.messages.clear();
        use();
        assertTrue(said("actionbar.message.already_learned_grimoire"));
    }

    @Test
    void grimoireOfIdZeroWithoutTagOrInTheOffHandAndFromAMagicId() {
        // an analysed basic book (id 0) and a bare stack are used without a crash
        ItemStack basic = GrimoireItem.createGrimoire(0);
        // Flagging the id-0 book as analysed sends it down the learning path; the stack after it
        // has no tag at all.
        basic.m_41783_().m_128379_("analyzed", true);
        hold(basic);
        assertDoesNotThrow(ItemsBlocksTest::use);
        hold(new ItemStack(ModItems.GRIMOIRE.get()));
        assertDoesNotThrow(ItemsBlocksTest::use);
        // a book analysed from the off hand leaves the main hand's item where it is
        ItemStack dirt = new ItemStack(Items.f_42329_);
        hold(dirt);
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42416_));
        player.m_21008_(InteractionHand.OFF_HAND, GrimoireItem.createGrimoire(5));
        // Used from the off hand, the book trades places with the iron in slot 9, while the dirt
        // stays in the main hand as the same object.
        player.m_21206_().m_41682_(StandInHost.level, player, InteractionHand.OFF_HAND);
        // Research is cleared so the moved book stops progressing in later tests; the check on
        // slot 9 reads only its grimoire_id.
        Arrays.fill(Host.vars(player).grimoireResearch, 0);
        assertSame(dirt, player.m_21205_());
        assertTrue(player.m_21206_().m_150930_(Items.f_42416_));
        assertEquals(5, player.m_150109_().m_8020_(9).m_41783_().m_128451_("grimoire_id"));
        // Empties the off hand for later tests.
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        // magic 5 variation 1 is the advanced fire magic book (6), magic 6 the flower field's (7)
        assertEquals(6, GrimoireIdConverter.getItemStackFromMagicId(5, 1).m_41783_().m_128451_("grimoire_id"));
        assertEquals(7, GrimoireIdConverter.getItemStackFromMagicId(6, 0).m_41783_().m_128451_("grimoire_id"));
    }

    @Test
    void researchTableAnalysesABook() {
        BlockPos pos = new BlockPos(-6, 1, -6);
        hold(new ItemStack(ModItems.MAGIC_RESEARCH_TABLE.get()));
        // The block lands at pos, where its block entity is then looked up.
        place(pos);
        MagicResearchTableBlockEntity be = (MagicResearchTableBlockEntity) StandInHost.level.m_7702_(pos);
        assertNotNull(be);
        click(pos);
        // The server-side menu receives the book, while its client-side copy reports progress and
        // the crafting state.
        MagicResearchTableMenu menu = (MagicResearchTableMenu) player.f_36096_;
        assertInstanceOf(MagicResearchTableScreen.class, StandInHost.mc.f_91080_);
        MagicResearchTableMenu shown = (MagicResearchTableMenu) StandInHost.mc.f_91074_.f_36096_;
        ItemStack book = GrimoireItem.createGrimoire(5);
        book.m_41783_().m_128405_("difficulty", 1);
        // A book with difficulty 1 goes into slot 36, the input.
        menu.f_38839_.get(36).m_5852_(book);
        StandInHost.tick(150);
        assertTrue(shown.isCrafting());
        // After 150 ticks the client shows progress 13; after 300 the difficulty has gone from 1
        // to 0, and 300 more finish the analysis.
        assertEquals(13, shown.getScaledProgress());
        StandInHost.tick(150);
        assertEquals(0, book.m_41783_().m_128451_("difficulty"));
        StandInHost.tick(300);
        ItemStack out = menu.f_38839_.get(37).m_7993_();
        // The analysed book ends in slot 37, the output, and the input is empty.
        assertTrue(out.m_41783_().m_128471_("analyzed"));
        assertTrue(menu.f_38839_.get(36).m_7993_().m_41619_());
    }

    /**
     * Menu of the table most recently opened by openTable; the wand table tests read it after that
     * call returns.
     */
    static WandCraftingTableMenu table;

    /**
     * Clicks menu slot i with mouse button 0 through the client's game mode, using the open menu's
     * container id so the click reaches it.
     */
    static void slot(int i, ClickType type) { StandInHost.mc.f_91072_.m_171799_(player.f_36096_.f_38840_, i, 0, type, StandInHost.mc.f_91074_); }

    static ItemStack part(Item item, String id) {
        ItemStack s = new ItemStack(item);
        // Marks a bare part item with the two tags the table reads: its PartID and gold as its
        // material.
        s.m_41784_().m_128359_("PartID", id);
        s.m_41784_().m_128359_("mat", "gold");
        return s;
    }

    static BlockPos openTable(int x, int z) {
        BlockPos pos = new BlockPos(x, 1, z);
        hold(new ItemStack(ModItems.WAND_CRAFTING_TABLE.get()));
        place(pos);
        // The table spans two blocks: the one placed and an extension to one side of its facing,
        // which must be the same block.
        Direction side = StandInHost.level.m_8055_(pos).m_61143_(WandCraftingTableBlock.FACING).m_122427_();
        assertEquals(ModBlocks.WAND_CRAFTING_TABLE.get(), StandInHost.level.m_8055_(pos.m_121945_(side)).m_60734_());
        // The menu opened from the neighbouring block must be bound to the entity at pos, the main
        // block.
        click(pos.m_121945_(side.m_122424_()));
        table = (WandCraftingTableMenu) player.f_36096_;
        assertSame(StandInHost.level.m_7702_(pos), table.getBlockEntity());
        assertInstanceOf(WandCraftingTableScreen.class, StandInHost.mc.f_91080_);
        return pos;
    }

    @Test
    void wandTableCraftsAPartAndTakingItUsesTheInputs() {
        openTable(-2, 6);
        // cost[0] and cost[1] are the counts of the two materials the claw head needs, and the
        // blueprint carries the same array.
        int[] cost = WandPartRegistry.getCostArray(WandPartType.HEAD, "claw_head");
        player.m_150109_().m_6836_(1, WandBlueprintItem.createBlueprint("head", "claw_head", cost));
        player.m_150109_().m_6836_(2, new ItemStack(Items.f_42417_, cost[0]));
        player.m_150109_().m_6836_(3, new ItemStack(Items.f_42497_, cost[1]));
        // In this menu, indices 39 to 41 are the player's hotbar slots 1 to 3; shift-clicking them
        // moves the blueprint and both materials into tab A.
        for (int i = 1; i <= 3; i++) slot(38 + i, ClickType.QUICK_MOVE);
        ItemStackHandler a = table.getBlockEntity().getTabAInventory();
        assertEquals(Items.f_42417_, a.getStackInSlot(1).m_41720_());
        assertEquals(Items.f_42497_, a.getStackInSlot(2).m_41720_());
        // The second button crafts. The head appears in slot 6 with gold as its material, while
        // slot 1 keeps its full count until the part is taken.
        press(2);
        ItemStack head = a.getStackInSlot(6);
        assertEquals("claw_head", head.m_41783_().m_128461_("PartID"));
        assertEquals("gold", head.m_41783_().m_128461_("mat"));
        assertEquals(cost[0], a.getStackInSlot(1).m_41613_());
        slot(6, ClickType.PICKUP);
        // Taking the part onto the cursor uses up both materials; the blueprint in slot 0 stays
        // for reuse.
        assertTrue(player.f_36096_.m_142621_().m_150930_(ModItems.WAND_HEAD.get()));
        assertTrue(a.getStackInSlot(1).m_41619_() && a.getStackInSlot(2).m_41619_() && a.getStackInSlot(6).m_41619_());
        assertFalse(a.getStackInSlot(0).m_41619_());
        // shift-clicked into the inventory, it uses them up too
        a.setStackInSlot(1, new ItemStack(Items.f_42417_, cost[0]));
        a.setStackInSlot(2, new ItemStack(Items.f_42497_, cost[1]));
        press(2);
        slot(6, ClickType.QUICK_MOVE);
        assertTrue(a.getStackInSlot(1).m_41619_() && a.getStackInSlot(2).m_41619_() && a.getStackInSlot(6).m_41619_());
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(st -> st.m_150930_(ModItems.WAND_HEAD.get())));
        // an input the part ignored (too little dye for its colour) stays in its slot
        a.setStackInSlot(1, new ItemStack(Items.f_42417_, cost[0]));
        a.setStackInSlot(2, new ItemStack(Items.f_42497_, cost[1] - 1));
        press(2);
        slot(6, ClickType.QUICK_MOVE);
        // With one too few of the second material, only the first is used up.
        assertTrue(a.getStackInSlot(1).m_41619_());
        assertEquals(cost[1] - 1, a.getStackInSlot(2).m_41613_());
    }

    @Test
    void wandTableCombinesDisassemblesAndDropsOnBreak() {
        BlockPos pos = openTable(4, 6);
        // The first button switches to tab B, whose first three slots then take the head, grip and
        // tail shift-clicked in.
        press(1);
        ItemStackHandler b = table.getBlockEntity().getTabBInventory();
        player.m_150109_().m_6836_(1, part(ModItems.WAND_HEAD.get(), "claw_head"));
        player.m_150109_().m_6836_(2, part(ModItems.WAND_GRIP.get(), "circle_rod_grip"));
        player.m_150109_().m_6836_(3, part(ModItems.WAND_TAIL.get(), "zigzag_tail"));
        for (int i = 1; i <= 3; i++) slot(38 + i, ClickType.QUICK_MOVE);
        press(3);
        // The third button joins them into a wand in slot 3 and empties the part slots; the fourth
        // takes it apart and restores each part's tags.
        ItemStack wand = b.getStackInSlot(3);
        assertEquals("claw_head", WandItem.getPartId(wand, WandPartType.HEAD));
        assertEquals("circle_rod_grip", WandItem.getPartId(wand, WandPartType.GRIP));
        assertEquals("zigzag_tail", WandItem.getPartId(wand, WandPartType.TAIL));
        assertTrue(b.getStackInSlot(0).m_41619_() && b.getStackInSlot(1).m_41619_() && b.getStackInSlot(2).m_41619_());
        press(4);
        assertTrue(b.getStackInSlot(3).m_41619_());
        assertEquals("zigzag_tail", b.getStackInSlot(2).m_41783_().m_128461_("PartID"));
        assertEquals("gold", b.getStackInSlot(0).m_41783_().m_128461_("mat"));
        // After the main block is destroyed with drops, both its east and west neighbours must be
        // air, and each part left in tab B must lie within two blocks.
        StandInHost.level.m_46961_(pos, true);
        assertTrue(StandInHost.level.m_8055_(pos.m_121945_(Direction.EAST)).m_60795_() && StandInHost.level.m_8055_(pos.m_121945_(Direction.WEST)).m_60795_());
        List<ItemEntity> drops = StandInHost.level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(2));
        for (Item it : List.of(ModItems.WAND_HEAD.get(), ModItems.WAND_GRIP.get(), ModItems.WAND_TAIL.get()))
            assertTrue(drops.stream().anyMatch(e -> e.m_32055_().m_150930_(it)));
    }

    @Test
    void wandTableExtensionBesideAnotherTableFindsItsOwn() {
        BlockPos pos = openTable(-14, 10);
        Direction ccw = StandInHost.level.m_8055_(pos).m_61143_(WandCraftingTableBlock.FACING).m_122428_();
        BlockPos other = pos.m_121945_(ccw).m_121945_(ccw); // another table, turned a quarter, right beside this one's extension
        // The player turns a quarter so the second table faces another way, then turns back.
        float yaw = player.m_146908_();
        player.m_146922_(yaw + 90);
        hold(new ItemStack(ModItems.WAND_CRAFTING_TABLE.get()));
        place(other);
        player.m_146922_(yaw);
        // The second table is a main block of its own, not an extension.
        assertTrue(StandInHost.level.m_8055_(other).m_61143_(WandCraftingTableBlock.IS_MAIN));
        click(pos.m_121945_(ccw));
        // Clicking the extension next to the other table must still open this table's entity.
        assertSame(StandInHost.level.m_7702_(pos), ((WandCraftingTableMenu) player.f_36096_).getBlockEntity());
        StandInHost.level.m_46961_(pos.m_121945_(ccw), false);
        // Breaking that extension removes its own main block and leaves the other table standing;
        // the open screen is then closed.
        assertTrue(StandInHost.level.m_8055_(pos).m_60795_());
        assertFalse(StandInHost.level.m_8055_(other).m_60795_());
        StandInHost.mc.f_91074_.m_6915_();
    }

    static ItemStack wand() {
        // Netherite head, gold grip and copper tail, with no colours, gems or second materials;
        // the factors in the next two tests follow from this mix.
        return WandItem.createWand("claw_head", "circle_rod_grip", "zigzag_tail", WandMaterial.NETHERITE, WandColor.NONE, WandGem.NONE, WandMaterial.NONE, WandColor.NONE,
                WandMaterial.GOLD, WandColor.NONE, WandMaterial.NONE, WandColor.NONE, WandMaterial.COPPER, WandColor.NONE, WandMaterial.NONE, WandColor.NONE);
    }

    @Test
    void wandTooltipListsPartsAndFactors() {
        // Each tooltip line is reduced to a plain string; the mobility line is matched only by its
        // prefix.
        List<String> lines = wand().m_41651_(player, TooltipFlag.f_256752_).stream().map(Component::getString).toList();
        for (String l : List.of("head :claw_head", "grip :circle_rod_grip", "tail :zigzag_tail", " speed: ×1.17", " range: ×1.12",
                " manaCost: ×0.9", " manaInc: ×1.07", " overheat: ×0.93"))
            assertTrue(lines.contains(l), l + " in " + lines);
        assertTrue(lines.stream().anyMatch(l -> l.startsWith(" mobility: ×0.8")));
    }

    @Test
    void wandFactorsReachPlay() {
        ModVariableSystem v = Host.vars(player);
        AttributeInstance move = player.m_21051_(Attributes.f_22279_);
        hold(ItemStack.f_41583_);
        StandInHost.tick(21);
        // Movement speed with an empty hand after 21 ticks is the baseline; after 21 ticks holding
        // the wand it must be 0.82 of that.
        double bare = move.m_22135_();
        hold(wand());
        StandInHost.tick(21);
        assertEquals(0.82, move.m_22135_() / bare, 1e-6);
        // mana gain: one regeneration step of 4.8 (manaMax 1e6, level 0) times 1.07
        v.manaMax = 1e6;
        v.mageLv = 0;
        v.mana = 1000;
        StandInHost.tick(4);
        // 4.8 × 1.07 = 5.136 is added in four ticks, giving 1005.136.
        assertEquals(1000 + 4.8 * 1.07, v.mana, 1e-6);
        // Zoltraak: cost 130 x 0.9, overheat 100 x 0.93, speed 4 x 1.17, range 100 x 1.12 over that speed
        v.magicIDList[v.selectMagicIndex] = 4;
        v.subMagicID = 0;
        v.counters[0] = 0;
        v.OverHeatScore = 0;
        v.mana = 1000;
        v.intervalTimer = 0;
        // Old beams near the player are removed, so the get(0) below finds the one just cast.
        StandInHost.level.m_45976_(BeamProjectileEntity.class, player.m_20191_().m_82400_(300)).forEach(Entity::m_146870_);
        // Magic id 4 selected, a zero interval timer and enough mana let one tick cast it.
        StandInHost.tick();
        BeamProjectileEntity beam = StandInHost.level.m_45976_(BeamProjectileEntity.class, player.m_20191_().m_82400_(300)).get(0);
        assertEquals(4 * 1.17, beam.m_20184_().m_82553_(), 1e-4);
        // 112 / 4.68 ≈ 23.9 ticks of flight, stored as life 24; mana falls by 130 × 0.9 = 117.
        assertEquals(24, beam.m_20240_(new CompoundTag()).m_128451_("life"));
        assertEquals(1000 - 117, v.mana, 1e-6);
        assertEquals(93 - 1, v.OverHeatScore, 1e-4); // less one tick's cooling
    }

    @Test
    void blocksArePlacedAndBroken() {
        List<RegistryObject<Block>> blocks = List.of(ModBlocks.SAPPHIRE_ORE, ModBlocks.ZINC_ORE, ModBlocks.SILVER_BLOCK, ModBlocks.BRASS_BLOCK,
                ModBlocks.WHITE_BRICKS, ModBlocks.WHITE_BRICKS_SLAB, ModBlocks.WHITE_BRICKS_STAIRS, ModBlocks.WHITE_BRICKS_WALL,
                ModBlocks.GREEN_CHERT_BLOCK, ModBlocks.SMOOTH_RED_CHERT_SLAB, ModBlocks.CHISELED_GREEN_CHERT, ModBlocks.MAGIC_DIRT, ModBlocks.MAGIC_STONE,
                ModBlocks.MAGIC_NULLIFYING_CRYSTAL_ORE, ModBlocks.REPOSE_FLOWER.getFirst(), ModBlocks.LIGHT_ORB);
        // what their loot tables give: ores their gems and raw metal, magic dirt and stone the plain ones, the rest themselves
        Map<Block, Item> tableDrops = Map.of(ModBlocks.SAPPHIRE_ORE.get(), ModItems.SAPPHIRE.get(), ModBlocks.ZINC_ORE.get(), ModItems.RAW_ZINC.get(),
                ModBlocks.MAGIC_DIRT.get(), Items.f_42329_, ModBlocks.MAGIC_STONE.get(), Items.f_41905_);
        for (int i = 0; i < blocks.size(); i++) {
            Block block = blocks.get(i).get();
            // Each block gets its own spot on row z -12, with x running from -8 upward, so no
            // placement touches another.
            BlockPos pos = new BlockPos(i - 8, 1, -12);
            hold(new ItemStack(block));
            place(pos);
            assertEquals(block, StandInHost.level.m_8055_(pos).m_60734_(), block.toString());
            assertTrue(player.m_21205_().m_41619_());
            // The light orb stays in place for the lifetime check after the loop.
            if (block == ModBlocks.LIGHT_ORB.get()) continue;
            StandInHost.level.m_46961_(pos, true);
            assertTrue(StandInHost.level.m_8055_(pos).m_60795_());
            List<Item> dropped = StandInHost.level.m_45976_(ItemEntity.class, new AABB(pos)).stream().map(e -> e.m_32055_().m_41720_()).toList();
            // Exactly one item entity must lie in the block's box: either the loot-table drop or
            // the block's own item.
            assertEquals(List.of(tableDrops.getOrDefault(block, block.m_5456_())), dropped, block.toString());
        }
        // the light orb goes out after its lifetime; a nullifying crystal block near the player disables mana
        BlockPos orb = new BlockPos(blocks.size() - 9, 1, -12);
        // The orb sits at x = 16 - 9 = 7, where the last of the 16 blocks went, and 1000 ticks
        // must outlast its lifetime.
        StandInHost.tick(1000);
        assertTrue(StandInHost.level.m_8055_(orb).m_60795_());
        hold(new ItemStack(ModBlocks.MAGIC_NULLIFYING_CRYSTAL_BLOCK.get()));
        BlockPos near = player.m_20183_().m_7918_(2, 0, 0);
        place(near);
        // A crystal block two blocks along x from the player must give MANA_DISABLE within 21
        // ticks; it is broken without drops afterwards.
        StandInHost.tick(21);
        assertTrue(player.m_21023_(ModMobEffects.MANA_DISABLE.get()));
        StandInHost.level.m_46961_(near, false);
    }

    @Test
    void foodsFeedAndMincedMeatMayHunger() {
        List<Item> foods = List.of(ModItems.HARD_BREAD.get(), ModItems.GREEN_APPLE.get(), ModItems.LARGE_HAMBURG.get(), ModItems.MINCED_MEAT.get());
        // Food level each food must reach from zero, in list order.
        int[] nutrition = {4, 6, 15, 4};
        for (int i = 0; i < 4; i++) {
            player.foodLevel = 0;
            hold(new ItemStack(foods.get(i)));
            use();
            // 32 ticks are allowed for eating to finish.
            StandInHost.tick(32);
            assertEquals(nutrition[i], player.foodLevel);
            assertTrue(player.m_21205_().m_41619_());
        }
        int hungry = 0;
        for (int i = 0; i < 20; i++) {
            StandInHost.tick(12); // a hunger from the last one wears off
            player.foodLevel = 0;
            hold(new ItemStack(ModItems.MINCED_MEAT.get()));
            use();
            StandInHost.tick(32);
            if (player.m_21023_(MobEffects.f_19612_)) hungry++;
        }
        // The effect is random, so over 20 meals at least one must cause it and not all of them
        // may.
        assertTrue(hungry > 0 && hungry < 20, "hungry " + hungry);
    }

    @Test
    void travelBagOpensItsMenuAndCreativeTabsAreBuilt() {
        hold(new ItemStack(ModItems.MAGIC_TRAVEL_BAG.get()));
        use();
        assertInstanceOf(MagicTravelBagInventoryGUIMenu.class, player.f_36096_);
        assertInstanceOf(MagicTravelBagInventoryGUIScreen.class, StandInHost.mc.f_91080_);
        List<ItemStack> books = ModCreativeModeTabs.GRIMOIRE_TAB.get().getDisplayItems().stream().filter(st -> st.m_150930_(ModItems.GRIMOIRE.get())).toList();
        // The grimoire tab holds 36 books, and the fourth has difficulty 2.
        assertEquals(36, books.size());
        assertEquals(2, books.get(3).m_41783_().m_128451_("difficulty"));
        List<ItemStack> tools = List.copyOf(ModCreativeModeTabs.WAND_WEAPON_TOOL_TAB.get().getDisplayItems());
        // Among the blueprints is a trident_03_head with sub_mat 2, and at least one wand has a
        // grip.
        assertTrue(tools.stream().anyMatch(st -> st.m_150930_(ModItems.WAND_BLUEPRINT.get()) && st.m_41783_().m_128461_("PartID").equals("trident_03_head")
                && st.m_41783_().m_128451_("sub_mat") == 2));
        assertTrue(tools.stream().anyMatch(st -> st.m_150930_(ModItems.WAND.get()) && !WandItem.getPartId(st, WandPartType.GRIP).isEmpty()));
    }

    @Test
    void travelBagKeepsWhatIsPutInAfterItClosesAndShiftClicksItBack() {
        hold(new ItemStack(ModItems.MAGIC_TRAVEL_BAG.get()));
        player.m_150109_().m_6836_(1, new ItemStack(Items.f_42417_, 5));
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42497_, 3));
        use();
        slot(27 + 27 + 1, ClickType.QUICK_MOVE); // hotbar slot 1, after the bag's 27 and the inventory's 27
        // Menu index 27 is the first main-inventory slot, player slot 9; both stacks move into the
        // bag's first two slots.
        slot(27, ClickType.QUICK_MOVE);
        assertTrue(player.m_150109_().m_8020_(1).m_41619_() && player.m_150109_().m_8020_(9).m_41619_());
        // Closing and reopening shows the bag kept its contents.
        StandInHost.mc.f_91074_.m_6915_();
        use();
        MagicTravelBagInventoryGUIMenu bag = (MagicTravelBagInventoryGUIMenu) player.f_36096_;
        assertEquals(5, bag.f_38839_.get(0).m_7993_().m_41613_());
        assertTrue(bag.f_38839_.get(1).m_7993_().m_150930_(Items.f_42497_));
        // Shift-clicking bag slot 1 sends the 3 items to hotbar slot 8, the end of the hotbar.
        slot(1, ClickType.QUICK_MOVE);
        assertTrue(bag.f_38839_.get(1).m_7993_().m_41619_());
        assertEquals(3, player.m_150109_().m_8020_(8).m_41613_());
        // the bag itself stays in hand: shift-clicked, picked up or swapped into a bag slot
        int held = 54 + player.m_150109_().f_35977_;
        slot(held, ClickType.QUICK_MOVE);
        slot(held, ClickType.PICKUP);
        // Swaps the bag's hotbar slot with bag slot 2; none of the three moves may shift the bag
        // out of the hand.
        StandInHost.mc.f_91072_.m_171799_(bag.f_38840_, 2, player.m_150109_().f_35977_, ClickType.SWAP, StandInHost.mc.f_91074_);
        assertTrue(player.m_21205_().m_150930_(ModItems.MAGIC_TRAVEL_BAG.get()) && bag.m_142621_().m_41619_());
        assertTrue(bag.f_38839_.stream().limit(27).noneMatch(sl -> sl.m_7993_().m_150930_(ModItems.MAGIC_TRAVEL_BAG.get())));
        StandInHost.mc.f_91074_.m_6915_();
    }

    @Test
    void wandTableRefusesWhatItsRulesForbid() {
        openTable(0, -5);
        ItemStackHandler a = table.getBlockEntity().getTabAInventory(), b = table.getBlockEntity().getTabBInventory();
        // a banned material, then too little material, make nothing
        a.setStackInSlot(0, WandBlueprintItem.createBlueprint("built_in", "natural_tree_branch", WandPartRegistry.getCostArray(WandPartType.BUILT_IN, "natural_tree_branch")));
        // The natural branch blueprint with four iron ingots makes nothing; the claw head fails
        // with two ingots and succeeds with three.
        a.setStackInSlot(1, new ItemStack(Items.f_42416_, 4));
        press(2);
        assertTrue(a.getStackInSlot(6).m_41619_());
        a.setStackInSlot(0, WandBlueprintItem.createBlueprint("head", "claw_head", WandPartRegistry.getCostArray(WandPartType.HEAD, "claw_head")));
        a.setStackInSlot(1, new ItemStack(Items.f_42416_, 2));
        press(2);
        assertTrue(a.getStackInSlot(6).m_41619_());
        a.setStackInSlot(1, new ItemStack(Items.f_42416_, 3));
        press(2);
        assertFalse(a.getStackInSlot(6).m_41619_());
        // a grip with only a head socket takes no tail; a wand does not come apart onto occupied part slots
        press(1);
        b.setStackInSlot(0, part(ModItems.WAND_HEAD.get(), "claw_head"));
        // This grip has only a head socket. With a tail in slot 2 no wand is made; without one,
        // the wand has an empty tail id.
        b.setStackInSlot(1, part(ModItems.WAND_GRIP.get(), "long_cone_grip"));
        b.setStackInSlot(2, part(ModItems.WAND_TAIL.get(), "zigzag_tail"));
        press(3);
        assertTrue(b.getStackInSlot(3).m_41619_());
        b.setStackInSlot(2, ItemStack.f_41583_);
        press(3);
        assertEquals("", WandItem.getPartId(b.getStackInSlot(3), WandPartType.TAIL));
        b.setStackInSlot(0, part(ModItems.WAND_HEAD.get(), "claw_head"));
        // With a head put back in slot 0, disassembly leaves the wand in slot 3.
        press(4);
        assertFalse(b.getStackInSlot(3).m_41619_());
    }

    @Test
    void gripSocketsLoadUnderATurkishLocale() throws Exception {
        Path json = Files.createTempFile("wand_parts", ".json");
        // A single grip whose socket is written in lower case.
        Files.writeString(json, "{\"grips\": {\"g\": {\"model\": \"frieren_re:g\", \"texture_prefix\": \"frieren_re:g\", \"sockets\": [\"tail\"]}}}");
        Resource resource = new Resource(json.toUri().toURL());
        RegisterClientReloadListenersEvent event = new RegisterClientReloadListenersEvent();
        WandPartRegistry.onRegisterReloadListeners(event);
        PreparableReloadListener listener = event.getListeners().get(0);
        Locale before = Locale.getDefault();
        try {
            // Under a Turkish default locale, case changes that use the default locale do not map
            // i to I, so the socket must still match TAIL.
            Locale.setDefault(new Locale("tr"));
            // Runs the reload listener synchronously, with both executors running tasks inline,
            // and every resource read from the temporary file.
            listener.m_5540_(CompletableFuture::completedFuture, id -> Optional.of(resource), null, null, Runnable::run, Runnable::run).join();
            assertTrue(WandPartRegistry.hasSocket("g", WandPartType.TAIL));
        } finally {
            Locale.setDefault(before);
            // Reloads the real part data from the classpath so later tests see the normal
            // registry.
            listener.m_5540_(CompletableFuture::completedFuture, ResourceManager.classpath("assets"), null, null, Runnable::run, Runnable::run).join();
        }
    }

    @Test
    void researchTableIgnoresBooksWithoutDifficultyAndABlockedOutput() {
        BlockPos pos = new BlockPos(-10, 1, 0);
        hold(new ItemStack(ModItems.MAGIC_RESEARCH_TABLE.get()));
        place(pos);
        click(pos);
        MagicResearchTableMenu menu = (MagicResearchTableMenu) StandInHost.mc.f_91074_.f_36096_;
        ItemStack plain = GrimoireItem.createGrimoire(5);
        menu.f_38839_.get(36).m_5852_(plain);
        StandInHost.tick(2);
        // A grimoire with no difficulty tag in the input does not start research.
        assertFalse(menu.isCrafting());
        plain.m_41783_().m_128405_("difficulty", 0);
        menu.f_38839_.get(37).m_5852_(new ItemStack(Items.f_42416_));
        // Difficulty is now 0, but a plain iron ingot blocks the output, and 301 ticks pass with
        // no progress and no analysed flag.
        StandInHost.tick(301);
        assertFalse(menu.isCrafting());
        assertFalse(plain.m_41783_().m_128441_("analyzed"));
        // a finished (tagged) iron ingot does not stack onto the plain one in the output
        ItemStack iron = new ItemStack(Items.f_42416_);
        iron.m_41784_().m_128405_("difficulty", 0);
        menu.f_38839_.get(36).m_5852_(iron);
        StandInHost.tick(301);
        // The output still holds one ingot, and the tagged one waits in the input.
        assertEquals(1, menu.f_38839_.get(37).m_7993_().m_41613_());
        assertFalse(menu.f_38839_.get(36).m_7993_().m_41619_());
    }

    @Test
    void bogBucketPlacesBogThatSinksAndSlowsAndEscapeLifts() {
        BlockPos at = new BlockPos(10, 1, 10);
        player.m_6021_(10.5, 1, 10.5);
        player.m_146926_(90);
        hold(new ItemStack(ModItems.BOG_BUCKET.get()));
        // The player stands at the centre of (10, 1, 10) and looks straight down; the bucket's use
        // places the bog there, and the stack it returns goes back into the hand.
        hold(player.m_21205_().m_41682_(StandInHost.level, player, InteractionHand.MAIN_HAND).m_19095_());
        assertEquals(ModBlocks.BOG.get(), StandInHost.level.m_8055_(at).m_60734_());
        assertTrue(player.m_21205_().m_150930_(Items.f_42446_));
        // a jump inside the bog turns into sinking, slowed
        player.m_20334_(0.1, 0.42, 0);
        StandInHost.tick();
        // The upward 0.42 becomes downward motion, and speed along x falls below 0.1 × 0.91 =
        // 0.091.
        assertTrue(player.m_20184_().f_82480_ < 0 && player.m_20184_().f_82479_ < 0.1 * 0.91);
        assertTrue(player.m_21023_(MobEffects.f_19597_));
        StandInHost.tick(5);
        // After five ticks the player rests at y 1; three ticks of ESCAPE_BOG then lift them above
        // y 2.
        assertEquals(1, player.m_20186_(), 1e-9);
        player.m_7292_(new MobEffectInstance(ModMobEffects.ESCAPE_BOG.get(), 3, 0));
        StandInHost.tick(3);
        assertTrue(player.m_20186_() > 2);
        // Removes the bog and resets the player's place, pitch, motion and one further field, then
        // ticks so later tests start from rest.
        StandInHost.level.m_7731_(at, Blocks.f_50016_.m_49966_(), 3);
        player.m_6021_(0.5, 1, 0.5);
        player.m_146926_(0);
        player.m_20334_(0, 0, 0);
        player.f_19789_ = 0;
        StandInHost.tick(6);
    }

    @Test
    void weaponsHitWithTheirTiers() {
        // player's 1 + the item's 3 + the tier's bonus (Stark axe 8, Himmel sword 6)
        List<Item> weapons = List.of(ModItems.STARK_AXE.get(), ModItems.HIMMEL_SWORD.get());
        // Villagers start at 20 health, so one hit should leave 8 and 10.
        float[] damage = {12, 10};
        for (int i = 0; i < 2; i++) {
            Villager target = new Villager(EntityType.VILLAGER, StandInHost.level);
            hold(new ItemStack(weapons.get(i)));
            // A tick passes between taking up the weapon and attacking.
            StandInHost.tick();
            player.m_5706_(target);
            assertEquals(20 - damage[i], target.m_21223_());
        }
    }
}
