/*
 * Drives the shared host player through whole ticks and checks its mana variables afterwards:
 * regeneration and max-mana growth, upkeep of held magic, the restrain and detect keys, shown mana
 * on monsters, and the nullifying crystal effect. Every test begins with reset, which writes one
 * known state into the player's ModVariableSystem, so no test depends on what an earlier one left
 * behind. Host.press simulates a key press and StandInHost.tick advances ticks. Where syncing
 * matters, the asserts also read the variables reached through StandInHost.mc.f_91074_.
 */
package net.jalnovik.frieren_re;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.entity.FrierenEntity;
import net.jalnovik.frieren_re.event.ManaVisionClientHandler;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.init.ModKeyBinding;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.wand.WandColor;
import net.jalnovik.frieren_re.item.wand.WandItem;
import net.jalnovik.frieren_re.item.wand.WandMaterial;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ManaTest {
    /**
     * Minimal Monster subclass with no behaviour of its own, so monstersGetRandomShownManaOnJoin
     * can build its own EntityType.
     */
    static class Zombie extends Monster {
        Zombie(EntityType<Zombie> type, Level level) { super(type, level); }
    }

    /**
     * Runs once for the class; every test uses the player, level and mc that this sets up.
     */
    @BeforeAll
    static void boot() {
        Host.boot();
    }

    /** Clean mana state; the next tick is the one (playerTickSec 3) that regenerates and consumes. */
    static ModVariableSystem reset(double mana, double max) {
        // The variables object is shared by all tests, so every field a mana tick reads is
        // overwritten here rather than trusted.
        ModVariableSystem v = Host.vars(StandInHost.player);
        v.mana = mana;
        v.manaMax = max;
        v.mageLv = 0;
        v.defenceMode = 0;
        v.restrainingLv = 0;
        v.detectManaLv = 0;
        v.isManaVisualize = false;
        v.OverHeatScore = 0;
        v.CooldownTimer = 0;
        v.tFromLastMagic = 0;
        v.playerTimer = 0;
        v.playerTickSec = 2;
        // Clears every tick-magic flag so that no held spell adds upkeep to the first tick.
        Arrays.fill(v.isTickMagic, (byte) 0);
        StandInHost.player.m_20260_(false);
        // An empty main hand means no wand, which the upkeep test relies on for its ×3 cost.
        StandInHost.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        return v;
    }

    @Test
    void regenerationAndGrowth() {
        ModVariableSystem v = reset(0, 1000);
        StandInHost.player.m_21008_(InteractionHand.MAIN_HAND, WandItem.createBuiltInWand("natural_tree_hook", WandMaterial.NETHERITE, WandColor.BLACK, null, WandMaterial.BRASS, null));
        StandInHost.tick(20); // five regenerations of width 1 × manaIncrease 1.16 (netherite +1)
        // Starting from 0, the result is 5 × 1.16 = 5.8.
        assertEquals(5 * 1.16, v.mana, 1e-9);
        // These counters place the next 20 ticks on the growth check; tFromLastMagic 0 counts as a
        // recent cast, so 1000 grows by 5 to 1005.
        v.playerTimer = 8;
        v.playerTickSec = 0;
        v.tFromLastMagic = 0;
        StandInHost.tick(20); // the tenth second: cast recently -> +5
        assertEquals(1005, v.manaMax, 1e-9);
    }

    @Test
    void regenerationStopsAtMaxAndGrowthFadesWithIdleTime() {
        ModVariableSystem v = reset(999.5, 1000);
        // With width 1 at level 0, 999.5 would become 1000.5, but regeneration is clamped at
        // manaMax.
        StandInHost.tick(1);
        assertEquals(1000, v.mana, 1e-9);
        // Pairs of idle ticks and expected growth: 600 idle ticks still gains 1 and 1200 gains
        // nothing, against 5 for a fresh cast in the test above.
        int[][] idleAndGain = {{600, 1}, {1200, 0}};
        for (int[] c : idleAndGain) {
            // Restored each round so that every gain is measured from 1000.
            v.manaMax = 1000;
            v.playerTimer = 8;
            v.playerTickSec = 0;
            v.tFromLastMagic = c[0];
            StandInHost.tick(20);
            assertEquals(1000 + c[1], v.manaMax, 1e-9);
        }
    }

    @Test
    void upkeepCostsManaAndRaisesOverheat() {
        ModVariableSystem v = reset(1000, 1000);
        // Level 60 sets the counts and the regeneration width (3.9) that the next test also uses.
        v.mageLv = 60;
        v.defenceMode = 1;
        StandInHost.tick(1);
        assertEquals(1000 - 7 * 3, v.mana, 1e-9); // DEFENCE_MAGIC 7 per count, ×3 without a wand
        assertEquals(21, v.manaConsumePerSec, 1e-9);
        // One second of shield upkeep moves overheat from 0 to 11.
        assertEquals(11, v.OverHeatScore, 1e-9);
        // 1000 mana covers the 21 cost, so the shield stays up.
        assertEquals(1, v.defenceMode);
    }

    @Test
    void upkeepIsCutOffWhenShortOverheatedOrCoolingDown() {
        // 5 mana cannot pay the 21 upkeep, which is the shortfall case.
        ModVariableSystem v = reset(5, 1000);
        v.mageLv = 60;
        v.defenceMode = 1;
        v.isTickMagic[7] = 1;
        StandInHost.tick(1);
        assertEquals(5 + 3.9, v.mana, 1e-9); // regenerated (width 3.9 at level 60), nothing taken: never below zero
        // The shortfall drops defence mode and clears tick-magic slot 7 together.
        assertEquals(0, v.defenceMode);
        assertEquals(0, v.isTickMagic[7]);
        // The drop is also visible in the variables reached through mc.f_91074_.
        assertEquals(0, Host.vars(StandInHost.mc.f_91074_).defenceMode);
        // overheated or cooling down, the tick magic stops but the shield stays up and its count is paid
        for (int c = 0; c < 2; c++) {
            // reset returns the same shared object, so v below still points at it.
            reset(1000, 1000).isTickMagic[7] = 1;
            v.mageLv = 60;
            v.defenceMode = 1;
            // Round 0 tests overheat and round 1 tests the cooldown timer.
            if (c == 0) v.OverHeatScore = 1000;
            else v.CooldownTimer = 50;
            StandInHost.tick(1);
            assertEquals(0, v.isTickMagic[7]);
            assertEquals(1, v.defenceMode);
            // At least the shield's 21 is charged even though slot 7 was stopped.
            assertTrue(v.manaConsumePerSec >= 21);
            // Mana starts full, so the only change is the upkeep taken.
            assertEquals(1000 - v.manaConsumePerSec, v.mana, 1e-9);
        }
    }

    @Test
    void restrainKeyCapsShownMana() {
        ModVariableSystem v = reset(1000, 1000);
        // One press from level 0 raises restraint to 1.
        Host.press(ModKeyBinding.MAZE_RESTRAININGMANA_KEY);
        assertEquals(1, v.restrainingLv);
        StandInHost.tick(4);
        assertEquals(100, v.appearMana, 10); // max 1000 / 10^1, give or take the wave
        // The capped value is synced to the copy reached through mc.f_91074_.
        assertEquals(v.appearMana, Host.vars(StandInHost.mc.f_91074_).appearMana, 1e-9);
    }

    @Test
    void restraintWrapsBothWaysAndShowsRealManaBelowTheCap() {
        ModVariableSystem v = reset(50, 1000);
        StandInHost.player.m_20260_(true);
        Host.press(ModKeyBinding.MAZE_RESTRAININGMANA_KEY);
        StandInHost.player.m_20260_(false);
        // With manaMax 1000 there are 4 digits, so 4 − 1 = 3.
        assertEquals(3, v.restrainingLv); // sneaking from 0 wraps to digits(1000) - 1
        // An unflagged press from 3 wraps to 0, so 3 is the top level here.
        Host.press(ModKeyBinding.MAZE_RESTRAININGMANA_KEY);
        assertEquals(0, v.restrainingLv);
        v.restrainingLv = 1;
        v.mana = 50;
        StandInHost.tick(1);
        // The cap 1000 / 10 = 100 exceeds the real 50, so the real value is shown.
        assertEquals(50, v.appearMana, 1e-9);
    }

    /**
     * Places a FrierenEntity at (3.5, 1, 0.5), near the player, with a fixed shown mana; callers
     * remove it in a finally block.
     */
    static FrierenEntity frieren(int apparentMana) {
        FrierenEntity f = ModEntities.FRIEREN.get().m_20615_(StandInHost.level);
        f.m_6034_(3.5, 1, 0.5);
        f.setApparentMana(apparentMana);
        StandInHost.level.m_7967_(f);
        return f;
    }

    @Test
    void detectKeyShowsManaAboveThresholdAndAuras() {
        ModVariableSystem v = reset(600, 600);
        FrierenEntity f = frieren(15000);
        try {
            Host.press(ModKeyBinding.MAZE_DETECTMANA_KEY);
            assertEquals(1, v.detectManaLv);
            // 20 ticks give the detection pass a chance to mark f.
            StandInHost.tick(20);
            assertTrue(ManaVisionClientHandler.shouldRender(f));
            // A press with this flag set toggles isManaVisualize and leaves the level at 1.
            StandInHost.player.m_20260_(true);
            Host.press(ModKeyBinding.MAZE_DETECTMANA_KEY);
            StandInHost.player.m_20260_(false);
            assertTrue(v.isManaVisualize);
            assertEquals(1, v.detectManaLv);
            // Emptied so that only the aura points from the next single tick are counted.
            StandInHost.mc.f_91061_.particles.clear();
            StandInHost.tick(1);
            // player: 600 -> radius 0.65 -> 8 points; Frieren: 15000 -> radius 2.65 -> 56 points
            assertEquals(8 + 56, StandInHost.mc.f_91061_.particles.size());
        } finally {
            // Removed even on failure, so that later tests don't see it.
            f.m_146870_();
        }
    }

    @Test
    void detectionThresholdFollowsLevelAndLevelWraps() {
        ModVariableSystem v = reset(0, 1000);
        FrierenEntity f = frieren(600);
        try {
            v.detectManaLv = 1; // threshold 500
            StandInHost.tick(20);
            assertTrue(ManaVisionClientHandler.shouldRender(f));
            v.detectManaLv = 2; // threshold 1000
            StandInHost.tick(20);
            assertFalse(ManaVisionClientHandler.shouldRender(f));
            // Level 3 is the top, so the press below wraps it to 0.
            v.detectManaLv = 3;
            Host.press(ModKeyBinding.MAZE_DETECTMANA_KEY);
            assertEquals(0, v.detectManaLv);
        } finally {
            f.m_146870_();
        }
    }

    @Test
    void monstersGetRandomShownManaOnJoin() {
        EntityType<Zombie> type = EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MISC).m_20712_("zombie");
        Zombie fresh = type.m_20615_(StandInHost.level), known = type.m_20615_(StandInHost.level);
        // The known entity already carries 2500, and joining must keep it.
        known.getPersistentData().m_128347_("appearMana", 2500);
        StandInHost.level.m_7967_(fresh);
        StandInHost.level.m_7967_(known);
        // Both are discarded at once; the asserts read tags that were written when they joined.
        fresh.m_146870_();
        known.m_146870_();
        double mana = fresh.getPersistentData().m_128459_("appearMana");
        // The fresh entity gets a value in the range [0, 1000).
        assertTrue(fresh.getPersistentData().m_128441_("appearMana") && mana >= 0 && mana < 1000);
        assertEquals(2500, known.getPersistentData().m_128459_("appearMana"));
    }

    @Test
    void carryingNullifyingCrystalDisablesManaUntilDropped() {
        // Both the block form and the item form of the crystal must trigger the effect.
        for (ItemLike carried : List.of(ModBlocks.MAGIC_NULLIFYING_CRYSTAL_BLOCK.get(), ModItems.MAGIC_NULLIFYIN_GCRYSTAL.get())) {
            ModVariableSystem v = reset(400, 400);
            // Putting the crystal in inventory slot 5 is enough; it doesn't need to be held.
            StandInHost.player.m_150109_().m_6836_(5, new ItemStack(carried));
            StandInHost.tick(8);
            assertTrue(StandInHost.player.m_21023_(ModMobEffects.MANA_DISABLE.get()), carried.toString());
            // While disabled, mana reads 0 even though it started at 400.
            assertEquals(0, v.mana, 1e-9);
            StandInHost.player.m_150109_().m_6836_(5, ItemStack.f_41583_);
            // With slot 5 emptied, 11 ticks are enough for the effect to end and mana to read 400
            // again.
            StandInHost.tick(11);
            assertFalse(StandInHost.player.m_21023_(ModMobEffects.MANA_DISABLE.get()));
            assertEquals(400, v.mana, 1e-9);
        }
    }

    @Test
    void taggedBlockNearbyDisablesMana() {
        ModVariableSystem v = reset(400, 400);
        BlockPos pos = new BlockPos(2, 1, 2);
        // The ore sits two blocks from the player and is placed with flag 3.
        StandInHost.level.m_7731_(pos, ModBlocks.MAGIC_NULLIFYING_CRYSTAL_ORE.get().m_49966_(), 3);
        // 19 puts the single following tick on the check that finds the ore.
        v.playerTickSec = 19;
        StandInHost.tick(1);
        // Cleared right away, so the recovery below only waits for the effect to run out.
        StandInHost.level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        assertTrue(StandInHost.player.m_21023_(ModMobEffects.MANA_DISABLE.get()));
        assertEquals(0, v.mana, 1e-9);
        StandInHost.tick(26);
        assertEquals(400, v.mana, 1e-9);
    }

    @Test
    void manaShieldingAmplifierFollowsMana() {
        reset(10099, 10099);
        StandInHost.tick(1);
        // The expected value works out as sqrt((10099 − 99) / 100) = sqrt(100) = 10.
        assertEquals(10, StandInHost.player.m_21124_(ModMobEffects.MANA_SHIELDING.get()).m_19564_()); // sqrt((10099-99)/100)
    }
}
