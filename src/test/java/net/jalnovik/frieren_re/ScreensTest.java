/*
 * Drives the mod's client screens and HUD end to end. A test sets the server-side variables for a
 * job with job(), opens a screen by key press or block click, and clicks at fixed GUI coordinates.
 * It then checks both the text drawn by shown() and the server's variables. All tests share
 * StandInHost's player, client, level and GUI, so a test that puts an item in the main hand or
 * turns on creative mode puts it back before it returns.
 */
package net.jalnovik.frieren_re;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.block.entity.WandCraftingTableBlockEntity;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.event.PlayerTick;
import net.jalnovik.frieren_re.gui.menu.MagicResearchTableMenu;
import net.jalnovik.frieren_re.gui.menu.WandCraftingTableMenu;
import net.jalnovik.frieren_re.gui.screen.*;
import net.jalnovik.frieren_re.gui.widget.MagicNodeWidget;
import net.jalnovik.frieren_re.gui.widget.PannableWidget;
import net.jalnovik.frieren_re.init.ModKeyBinding;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.wand.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreensTest {
    @BeforeAll
    static void boot() {
        Host.boot();
    }

    // The server's variables set for a job, sent to the client's copy.
    static ModVariableSystem job(int id) {
        // Only grimoire index 1 is learned and maxIndex is 3, and the slot and grimoire tests
        // depend on both. Zeroing both arrays keeps one test's picks from carrying into the next.
        ModVariableSystem v = Host.vars(StandInHost.player);
        v.jobId = id;
        v.overlayId = 1;
        v.mageLv = 5;
        v.mana = 12.3;
        v.manaMax = 100;
        v.maxIndex = 3;
        v.selectMagicIndex = 0;
        Arrays.fill(v.magicIDList, 0);
        Arrays.fill(v.isLearnedMagicIndex, (byte) 0);
        v.isLearnedMagicIndex[1] = 1;
        v.sync();
        return v;
    }

    static List<String> shown() {
        // Returns the GUI's drawnText list itself, not a copy, so it is read right after the frame
        // it records.
        StandInHost.render();
        return StandInHost.gui.drawnText;
    }

    static void click(double x, double y) {
        // Sends a button-0 click to the screen held in f_91080_. If no screen is open, this throws
        // a NullPointerException.
        StandInHost.mc.f_91080_.m_6375_(x, y, 0);
    }

    static void clickBlock(Block block, BlockPos pos) {
        // Places the block's default state with flag 3, then calls m_60664_ on that state with the
        // main hand and a hit on the UP face of pos. The table tests open their screens this way.
        StandInHost.level.m_7731_(pos, block.m_49966_(), 3);
        StandInHost.level.m_8055_(pos).m_60664_(StandInHost.level, StandInHost.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    // GUI 427x240: ring at x 305, slot i button at (307+slot_x, 16+slot_y); list rows 28 high from y 11; arrow at (289,25); close at (417,0).
    @Test
    void mageScreenShowsTheRingAndPutsAGrimoireInASlot() {
        ModVariableSystem v = job(1);
        Host.press(ModKeyBinding.JOBMENU_KEY);
        assertInstanceOf(MageJobScreen.class, StandInHost.mc.f_91080_);
        List<String> text = shown();
        assertTrue(text.containsAll(List.of("Mage", "Mage Lv. 5", "Defensive Magic", "???")), text.toString());
        // The "Add" figure must equal PlayerTick.manaAddWidth on the client's copy of the
        // variables, formatted to one decimal.
        assertTrue(text.contains(String.format("Add: %.1f", PlayerTick.manaAddWidth(Host.vars(StandInHost.mc.f_91074_)))), text.toString());
        // The pattern accepts any reading from 10.0 up to under 20 over 100.0, not exactly 12.3.
        assertTrue(text.stream().anyMatch(s -> s.matches("Mana: 1\\d\\.\\d+ / 100\\.0")), text.toString());
        click(374, 27); // slot 1
        // Rows are 28 high from y 11, so y 53 falls in row 1 (39 to 66). That row is grimoire 2,
        // which is learned.
        click(50, 53); // row 1: grimoire 2, learned
        // The pick reaches the server-side copy, at the index of the chosen ring slot.
        assertEquals(2, v.magicIDList[1]);
        // The arrow is drawn at (289,25), so (297,33) lies inside it.
        click(297, 33); // the arrow empties the chosen slot
        assertEquals(0, v.magicIDList[1]);
        // (422,5) hits the close button drawn at (417,0), and closing leaves f_91080_ null.
        click(422, 5);
        assertNull(StandInHost.mc.f_91080_);
    }

    @Test
    void lockedSlotsAndUnlearnedGrimoiresTakeNothing() {
        ModVariableSystem v = job(1);
        Host.press(ModKeyBinding.JOBMENU_KEY);
        click(297, 33); // the arrow before any slot is chosen: the server drops the packet
        click(374, 101); // slot 5, at or above maxIndex 3: no button
        // No slot has been chosen yet, so this row click changes nothing.
        click(50, 53);
        click(355, 24); // slot 0
        click(50, 25); // row 0: grimoire 1, not learned
        // None of the first six slots changed, so every click above was refused.
        assertEquals(List.of(0, 0, 0, 0, 0, 0), Arrays.stream(v.magicIDList).boxed().toList().subList(0, 6));
        click(422, 5);
        StandInHost.mc.f_91074_.m_150110_().f_35937_ = StandInHost.player.m_150110_().f_35937_ = true; // creative on both sides: every grimoire unlocked
        Host.press(ModKeyBinding.JOBMENU_KEY);
        click(355, 24);
        // In creative mode the unlearned grimoire 1 in row 0 is accepted into slot 0.
        click(50, 25);
        assertEquals(1, v.magicIDList[0]);
        StandInHost.mc.f_91074_.m_150110_().f_35937_ = StandInHost.player.m_150110_().f_35937_ = false;
        click(422, 5);
    }

    // a node at the tree's origin sits at the panel's centre (200,100); panned 150 left it lies outside the panel
    @Test
    void nodeTreeCentresItsNodesAndTakesNoClickOutsideItsPanel() {
        // The panel spans x 100 to 300 and y 40 to 160. The callback records each node that is
        // clicked.
        List<MagicNodeWidget> clicked = new ArrayList<>();
        PannableWidget tree = new PannableWidget(100, 40, 200, 120, 1, new ResourceLocation("frieren_re", "textures/screens/pannable_bg.png"), clicked::add);
        MagicNodeWidget node = new MagicNodeWidget("root", 1, 0, 0, 1, 16, true, new ItemStack(Items.f_42415_));
        tree.addNode(node);
        // A click at the panel's centre hits the node at the tree's origin and passes it to the
        // callback.
        assertTrue(tree.m_6375_(200, 100, 0));
        assertEquals(List.of(node), clicked);
        assertTrue(tree.m_7979_(200, 100, 0, -150, 0));
        // After panning, the node sits near x 50, but that point is left of the panel's x 100. The
        // click is refused, and the callback count stays at 1.
        assertFalse(tree.m_6375_(50, 100, 0));
        assertEquals(1, clicked.size());
    }

    @Test
    void warriorHeroAndPriestScreensOpenWithTheirNamesAndClose() {
        // Each row gives the job id, the expected screen class and the title drawn. Jobs 2 and 4
        // share WarriorJobScreen.
        for (Object[] c : new Object[][] {{2, WarriorJobScreen.class, "Warrior"}, {4, WarriorJobScreen.class, "Hero"}, {3, PriestJobScreen.class, "Priest"}}) {
            job((Integer) c[0]);
            Host.press(ModKeyBinding.JOBMENU_KEY);
            assertInstanceOf((Class<?>) c[1], StandInHost.mc.f_91080_);
            assertTrue(shown().contains(c[2]));
            click(422, 5);
            assertNull(StandInHost.mc.f_91080_);
        }
        // Job 0 has no job screen, so the key opens nothing.
        job(0);
        Host.press(ModKeyBinding.JOBMENU_KEY);
        assertNull(StandInHost.mc.f_91080_);
    }

    // leftPos 107, topPos 29: PART (307,36), WAND (307,76), Craft (205,49), Combine (195,43), Disassemble (195,99).
    @Test
    void wandTableTabsAndButtonsReachTheMenu() {
        BlockPos pos = new BlockPos(2, 1, 2);
        clickBlock(ModBlocks.WAND_CRAFTING_TABLE.get(), pos);
        assertInstanceOf(WandCraftingTableScreen.class, StandInHost.mc.f_91080_);
        assertTrue(shown().contains("Wand Crafting"));
        // This is the server-side menu, read from the player's f_36096_. The test fills the block
        // entity's inventories directly.
        WandCraftingTableMenu menu = (WandCraftingTableMenu) StandInHost.player.f_36096_;
        WandCraftingTableBlockEntity table = menu.getBlockEntity();
        ItemStack blueprint = new ItemStack(ModItems.WAND_BLUEPRINT.get());
        // The blueprint names the built-in part and a "mat" count of 4, which matches the four
        // items placed in slot 1.
        CompoundTag tag = blueprint.m_41784_();
        tag.m_128359_("PartType", "built_in");
        tag.m_128359_("PartID", "default_built_in");
        tag.m_128405_("mat", 4);
        table.getTabAInventory().setStackInSlot(0, blueprint);
        table.getTabAInventory().setStackInSlot(1, new ItemStack(Items.f_42416_, 4));
        click(229, 58); // Craft
        // Crafting puts the finished part in PART tab slot 6.
        ItemStack part = table.getTabAInventory().getStackInSlot(6);
        assertTrue(part.m_150930_(ModItems.WAND_BUILT_IN.get()));
        click(317, 96); // WAND tab
        assertEquals(1, menu.getCurrentTab());
        assertTrue(shown().containsAll(List.of("Head", "Grip", "Tail")));
        // A copy of the part goes into WAND tab slot 1. Combine then turns it into a wand in slot
        // 3 and empties slot 1, and Disassemble reverses that.
        table.getTabBInventory().setStackInSlot(1, part.m_41777_());
        click(220, 52); // Combine
        assertTrue(table.getTabBInventory().getStackInSlot(3).m_150930_(ModItems.WAND.get()));
        assertTrue(table.getTabBInventory().getStackInSlot(1).m_41619_());
        click(220, 108); // Disassemble
        assertTrue(table.getTabBInventory().getStackInSlot(1).m_150930_(ModItems.WAND_BUILT_IN.get()));
        assertTrue(table.getTabBInventory().getStackInSlot(3).m_41619_());
        click(317, 56); // PART tab
        assertEquals(0, menu.getCurrentTab());
        // Closes the wand table's container through the client player, so later tests start with
        // no menu open.
        StandInHost.mc.f_91074_.m_6915_();
    }

    @Test
    void researchArrowFollowsProgressAndTheTravelBagOpens() {
        clickBlock(ModBlocks.MAGIC_RESEARCH_TABLE.get(), new BlockPos(-3, 1, -3));
        assertInstanceOf(MagicResearchTableScreen.class, StandInHost.mc.f_91080_);
        // Progress is read from the client's menu, but the gem goes into the server's container,
        // so the values pass through menu sync.
        MagicResearchTableMenu client = (MagicResearchTableMenu) StandInHost.mc.f_91074_.f_36096_;
        ItemStack gem = new ItemStack(Items.f_42415_);
        gem.m_41784_().m_128405_("difficulty", 1);
        StandInHost.player.f_36096_.f_38839_.get(36).m_5852_(gem);
        assertFalse(client.isCrafting());
        StandInHost.tick(30);
        // With difficulty 1, 30 ticks give a scaled progress of 2, and 150 ticks in total give 13.
        assertEquals(2, client.getScaledProgress());
        StandInHost.tick(120);
        assertEquals(13, client.getScaledProgress());
        StandInHost.mc.f_91074_.m_6915_();

        StandInHost.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MAGIC_TRAVEL_BAG.get()));
        // The travel bag opens its screen when m_41682_ is called on the held stack.
        StandInHost.player.m_21205_().m_41682_(StandInHost.level, StandInHost.player, InteractionHand.MAIN_HAND);
        assertInstanceOf(MagicTravelBagInventoryGUIScreen.class, StandInHost.mc.f_91080_);
        shown();
        // Escape must close the screen and also leave the server player's f_36096_ null.
        StandInHost.mc.f_91080_.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(StandInHost.mc.f_91080_);
        assertNull(StandInHost.player.f_36096_);
        StandInHost.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    @Test
    void hudShowsManaMagicAndCostsWithTwoDecimals() {
        // Trace: Jilwer's cost of 45 times 0.77 gives 34.65, drawn with two decimals.
        ItemStack wand = new ItemStack(ModItems.WAND.get()); // copper built-in: mana cost x0.77
        WandItem.setPartId(wand, WandPartType.BUILT_IN, "default_built_in");
        WandItem.setPartInfo(wand, WandPartType.BUILT_IN, WandMaterial.COPPER, WandColor.NONE, WandGem.NONE, WandMaterial.NONE, WandColor.NONE);
        StandInHost.player.m_21008_(InteractionHand.MAIN_HAND, wand);
        ModVariableSystem v = job(1);
        v.magicIDList[0] = 12; // Jilwer: cost 45, upkeep 5 a tick
        v.sync();
        // Sends the synced values on to the client copy that the HUD reads.
        StandInHost.syncClient();
        List<String> text = shown();
        assertTrue(text.containsAll(List.of("Mana: 12.3 / 100.0", "Jilwer", "Cost: 34.65", "Upkeep: 19.25/s")), text.toString());
        // "oID :1" reflects the overlayId of 1 that job() set.
        assertTrue(text.contains("oID :1") && text.contains("MaxIndex: " + v.maxIndex), "the debug overlay shows the variables");
        // The key toggles the HUD's mana and cost lines, so a second press brings them back.
        Host.press(ModKeyBinding.HIDE_OVERLAY_KEY);
        assertFalse(shown().stream().anyMatch(s -> s.startsWith("Mana") || s.startsWith("Cost")));
        Host.press(ModKeyBinding.HIDE_OVERLAY_KEY);
        assertTrue(shown().contains("Cost: 34.65"));
        StandInHost.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    @Test
    void hudDrawsPatchArrowsWandAlertActiveMagicAndDetectionRings() {
        ModVariableSystem v = job(1);
        v.magicIDList[0] = 4; // Zoltraak asks for a higher level than 5 without a wand
        v.defenceMode = 1;
        v.isTickMagic[2] = 1;
        v.isManaVisualize = true;
        v.detectManaLv = 2;
        v.sync();
        shown();
        // Strips "textures/screens/" from each texture path so the list can be compared by file
        // name.
        List<String> textures = StandInHost.gui.drawnTextures.stream().map(t -> t.m_135815_().replace("textures/screens/", "")).toList();
        assertTrue(textures.containsAll(List.of("patch_maze.png", "selector_arrow_left.png", "selector_arrow_right.png", "alert_frame.png", "wand_need_icon.png",
                "magic/defence_magic.png", "magic/sorganeil.png", "crosshair_support.png", "detect_level_1.png", "detect_level_2.png")), textures.toString());
        // With detectManaLv 2, rings are drawn for levels 1 and 2 only.
        assertFalse(textures.contains("detect_level_3.png"));
        v.defenceMode = 0; v.isTickMagic[2] = 0; v.isManaVisualize = false; v.detectManaLv = 0;
        v.sync();
    }

    @Test
    void hudShowsFatigueForFightersAndNothingForOtherJobs() {
        ModVariableSystem v = job(2);
        // Trace: fatigue 5050 is drawn as "Fatigue: 50.5", which is the stored value divided by
        // 100, with one decimal.
        v.fatigue = 5050;
        v.sync();
        assertTrue(shown().contains("Fatigue: 50.5"));
        job(0);
        // Job 0 draws no "value / max" readout and no fatigue line.
        assertTrue(shown().stream().noneMatch(s -> s.contains(" / ") || s.startsWith("Fatigue")));
    }
}
