package net.jalnovik.frieren_re;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.stream.StreamSupport;
import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.entity.LandSpinaEntity;
import net.jalnovik.frieren_re.init.ModKeyBinding;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlightDefenceTest {
    /**
     * Starting mana and max mana; tests compare vars.mana with it to tell whether an action spent
     * mana, or restore it after lowering mana.
     */
    static final double MANA = 100000;
    /**
     * Shared by all tests; reset reassigns both from the host before each test.
     */
    static ServerPlayer player;
    static ModVariableSystem vars;

    @BeforeAll
    static void boot() {
        Host.boot();
    }

    @BeforeEach
    void reset() {
        player = StandInHost.player;
        vars = Host.vars(player);
        for (Entity e : StandInHost.level.m_8583_()) if (e != player) e.m_146870_();
        // The block at y 0 is f_50069_ and every other block from y -3 to 8 is f_50016_, so block
        // assertions start from known contents.
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++)
                for (int y = -3; y <= 8; y++) set(x, y, z, y == 0 ? Blocks.f_50069_ : Blocks.f_50016_);
        // Job 1, level 101 and high XP and mana let the spells run; tests lower these one at a
        // time to reach refusals. The shield is off and the Bargland range and height start at 0.
        vars.jobId = 1; vars.magicXP = 250000; vars.mageLv = 101; vars.mana = vars.manaMax = MANA; vars.defenceMode = 0; vars.rangeHeight[0] = vars.rangeHeight[1] = 0;
        vars.OverHeatScore = 0; vars.CooldownTimer = 0; vars.flyingOutput = 0; vars.playerTimer = 0; // no max-mana bonus mid-test
        // Learned flags are cleared too, so a test has only the flags it sets itself, as when the
        // flight key needs isLearnedMagicIndex[2].
        Arrays.fill(vars.isTickMagic, (byte) 0); Arrays.fill(vars.counters, (byte) 0); Arrays.fill(vars.isLearnedMagicIndex, (byte) 0);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.m_20260_(false); player.m_146922_(0); player.m_146926_(0);
        // Centres the player on block (0, 1, 0), just above the ground layer; the orb, shield and
        // Bargland tests measure from there.
        at(0.5, 1, 0.5);
        StandInHost.tick(2);
    }

    static void set(int x, int y, int z, Block b) { StandInHost.level.m_7731_(new BlockPos(x, y, z), b.m_49966_(), 3); }
    static Block block(int x, int y, int z) { return StandInHost.level.m_8055_(new BlockPos(x, y, z)).m_60734_(); }
    static void at(double x, double y, double z) { player.m_6034_(x, y, z); player.m_20256_(Vec3.f_82478_); }
    /**
     * The key keeps this state across ticks until it is called again with false, which the
     * steering test needs because the fly flags stay set only while the key is held.
     */
    static void hold(KeyMapping k, boolean down) { KeyMapping.m_90837_(k.getKey(), down); }

    /**
     * Spawns a villager at the given spot in the shared level and returns it as a target, attacker
     * or bystander.
     */
    static Villager mob(double x, double y, double z) {
        Villager m = new Villager(EntityType.VILLAGER, StandInHost.level);
        m.m_6034_(x, y, z);
        StandInHost.level.m_7967_(m);
        return m;
    }

    /**
     * Skips any entity for which m_213877_ is true; tests use it to count rockets and spikes.
     */
    static <T extends Entity> List<T> all(Class<T> c) {
        return StreamSupport.stream(StandInHost.level.m_8583_().spliterator(), false).filter(c::isInstance).filter(e -> !e.m_213877_()).map(c::cast).toList();
    }

    // casts the selected grimoire's magic with the activation key, as the player does, and waits out its interval
    static void cast(int grimoireId, int sub) {
        // intervalTimer starts at -1, so the wait loop ends at once if the press starts no
        // interval; otherwise it ticks until the timer drops below zero.
        vars.magicIDList[0] = grimoireId; vars.selectMagicIndex = 0; vars.subMagicID = sub; vars.intervalTimer = -1;
        Host.press(ModKeyBinding.ACTIVATION_KEY);
        while (vars.intervalTimer >= 0) StandInHost.tick();
    }

    static net.minecraft.world.damagesource.DamageSources src() { return StandInHost.level.m_269111_(); }
    /**
     * Text of the newest message; List.get throws if no message has been sent yet.
     */
    static String said() { return player.messages.get(player.messages.size() - 1).getString(); }
    /**
     * Builds the same string form as said() returns, so a warning can be compared by its key.
     */
    static String text(String key) { return Component.m_237115_(key).getString(); }
    static boolean holds(Item item) { return player.m_21205_().m_150930_(item); }

    @Test
    void flyingKeyCyclesFlightAndCastingFlightDoesTheSame() {
        vars.isLearnedMagicIndex[2] = 1;
        // With flag 2 learned, three presses step isTickMagic[0] from 0 to 1, then 2, then back to
        // 0; the first one already spends mana.
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_KEY);
        assertEquals(1, vars.isTickMagic[0]);
        assertTrue(vars.mana < MANA);
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_KEY);
        assertEquals(2, vars.isTickMagic[0]);
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_KEY);
        assertEquals(0, vars.isTickMagic[0]);
        // Grimoire 3, sub 0, turns the same slot on again, and the copy for
        // StandInHost.mc.f_91074_ reads 1 as well.
        cast(3, 0);
        assertEquals(1, vars.isTickMagic[0]);
        assertEquals(1, Host.vars(StandInHost.mc.f_91074_).isTickMagic[0]);
    }

    @Test
    void flightKeysSteerAndMoveThePlayer() {
        vars.isTickMagic[0] = 1;
        at(0.5, 5, 0.5);
        // These keys are held, not pressed: the flags must stay set for all ten ticks so output
        // builds and the player rises above 5 and moves in z past 0.6 from 0.5.
        hold(ModKeyBinding.MAZE_FLYINGMAGIC_UP_KEY, true);
        hold(ModKeyBinding.MAZE_FLYINGMAGIC_POWER_UP_KEY, true);
        StandInHost.tick(10);
        assertTrue(vars.keyFlyUp && vars.keyFlyPowerUp);
        assertTrue(vars.flyingOutput > 0);
        assertTrue(player.m_20186_() > 5 && player.m_20189_() > 0.6);
        hold(ModKeyBinding.MAZE_FLYINGMAGIC_UP_KEY, false);
        hold(ModKeyBinding.MAZE_FLYINGMAGIC_POWER_UP_KEY, false);
        StandInHost.tick();
        hold(ModKeyBinding.MAZE_FLYINGMAGIC_POWER_DOWN_KEY, true);
        // Output is saved after release, so the six power-down ticks can be shown to lower it.
        int out = vars.flyingOutput;
        StandInHost.tick(6);
        assertFalse(vars.keyFlyUp);
        assertTrue(vars.keyFlyPowerDown && vars.flyingOutput < out);
        hold(ModKeyBinding.MAZE_FLYINGMAGIC_POWER_DOWN_KEY, false);
        StandInHost.tick();
        assertFalse(vars.keyFlyPowerDown);
    }

    @Test
    void secondJumpInTheAirPushesUp() {
        at(0.5, 10, 0.5);
        // No flight grimoire is learned: the first press leaves the checked motion component
        // negative as the player falls from 10, and the second press sets it above 0.5.
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_UP_KEY);
        assertTrue(player.m_20184_().f_82480_ < 0);
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_UP_KEY);
        assertTrue(player.m_20184_().f_82480_ > 0.5);
    }

    @Test
    void highSpeedCrashBreaksSoftBlocksAndHurtsThoseNear() {
        set(2, 8, 0, Blocks.f_50493_); // within the blast's sure radius (the edge breaks by chance)
        // The mob stands below the crash point; the player starts at y 8 with motion 2 in x and -3
        // in y for one tick, after which its motion length must be 0.
        Villager near = mob(1.2, 6, 0.5);
        float health = near.m_21223_();
        at(0.5, 8, 0.5);
        player.m_20256_(new Vec3(2, -3, 0));
        StandInHost.tick();
        assertEquals(Blocks.f_50016_, block(2, 8, 0));
        assertTrue(near.m_21223_() < health);
        assertEquals(0, player.m_20184_().m_82553_());
    }

    @Test
    void flightNeedsTheFlightGrimoireAMageJobManaAndLevel() {
        vars.isLearnedMagicIndex[3] = 1; // Zoltraak's flag is not the flight grimoire's
        // Each press here lacks one requirement in turn: the wrong learned flag, then mana 10,
        // then job 2; isTickMagic[0] stays 0 each time.
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_KEY);
        assertEquals(0, vars.isTickMagic[0]);
        vars.isLearnedMagicIndex[2] = 1;
        vars.mana = vars.manaMax = 10;
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_KEY);
        assertEquals(0, vars.isTickMagic[0]);
        vars.mana = vars.manaMax = MANA; vars.jobId = 2;
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_KEY);
        assertEquals(0, vars.isTickMagic[0]);
        // With job 2, XP 0 and level 1 the double press in the air no longer pushes up, unlike in
        // secondJumpInTheAirPushesUp.
        vars.magicXP = 0; vars.mageLv = 1;
        at(0.5, 10, 0.5);
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_UP_KEY);
        Host.press(ModKeyBinding.MAZE_FLYINGMAGIC_UP_KEY);
        assertTrue(player.m_20184_().f_82480_ < 0);
    }

    @Test
    void defenceKeyOrCastRaisesFrontOrFullShieldAndWatchersSeeIt() {
        // Mode 1 comes with durability 40 and a second press lowers it; with m_20260_ set true the
        // same key raises mode 2 at 80 instead.
        Host.press(ModKeyBinding.MAZE_DEFENCEMAGIC_KEY);
        assertEquals(1, vars.defenceMode);
        assertEquals(40, vars.defenceDurability);
        assertEquals(1, Host.vars(StandInHost.mc.f_91074_).defenceMode);
        Host.press(ModKeyBinding.MAZE_DEFENCEMAGIC_KEY);
        assertEquals(0, vars.defenceMode);
        player.m_20260_(true);
        Host.press(ModKeyBinding.MAZE_DEFENCEMAGIC_KEY);
        assertEquals(2, vars.defenceMode);
        assertEquals(80, vars.defenceDurability);
        player.m_20260_(false);
        vars.defenceMode = 0;
        // Grimoire 2, sub 1, raises mode 2 without that flag, and the copy for
        // StandInHost.mc.f_91074_ follows.
        cast(2, 1);
        assertEquals(2, vars.defenceMode);
        assertEquals(2, Host.vars(StandInHost.mc.f_91074_).defenceMode);
    }

    @Test
    void shieldCancelsAttacksByModeAndBreaksLettingTheRestThrough() {
        // Placed at z 2.5 and -1.5 around the player at 0.5, one on each side in z; which side
        // counts as front follows from the facing that reset sets.
        Villager front = mob(0.5, 1, 2.5), back = mob(0.5, 1, -1.5);
        float health = player.m_21223_();
        vars.defenceMode = 1; vars.defenceDurability = 40;
        // A blocked hit returns false and costs 1.5 durability per damage point: 40 - 10 × 1.5 =
        // 25 for mode 1 against front, then 25 - 15 = 10 for mode 2 against back.
        assertFalse(player.m_6469_(src().mobAttack(front), 10));
        assertEquals(25, vars.defenceDurability, 1e-6);
        vars.defenceMode = 2;
        assertFalse(player.m_6469_(src().mobAttack(back), 10));
        assertEquals(10, vars.defenceDurability, 1e-6);
        assertEquals(health, player.m_21223_());
        // With 10 durability left the shield covers only 10 / 1.5 ≈ 6.67 of the 12 damage, so it
        // falls to mode 0 and about 5.33 reaches the player.
        player.m_6469_(src().mobAttack(front), 12);
        assertEquals(0, vars.defenceMode);
        assertEquals(health - (12 - 10 / 1.5f), player.m_21223_(), 1e-3);
        player.f_19802_ = 0;
        vars.defenceMode = 1; vars.defenceDurability = 40;
        // Mode 1 does not cover back: the hit lands, returning true, and durability stays at 40.
        assertTrue(player.m_6469_(src().mobAttack(back), 2));
        assertEquals(40, vars.defenceDurability, 1e-6);
    }

    @Test
    void shieldStopsProjectilesAndPushesMobsAway() {
        vars.defenceMode = 1; vars.defenceDurability = 40;
        // The fireball starts one block ahead in z with zero motion; one tick in mode 1 makes
        // ball.m_213877_() true and costs 5 durability, 40 to 35.
        SmallFireball ball = new SmallFireball(StandInHost.level, 0.5, 2.62, 1.5, 0, 0, 0);
        StandInHost.level.m_7967_(ball);
        // front stands on the covered side and gains positive z motion; back stays still in mode 1
        // and gains negative z motion only once mode 2 covers all round.
        Villager front = mob(1.3, 1, 1.3), back = mob(0.5, 1, -0.5);
        StandInHost.tick();
        assertTrue(ball.m_213877_());
        assertEquals(35, vars.defenceDurability, 1e-6);
        assertTrue(front.m_20184_().f_82481_ > 0);
        assertEquals(0, back.m_20184_().f_82481_, 1e-9);
        vars.defenceMode = 2;
        StandInHost.tick();
        assertTrue(back.m_20184_().f_82481_ < 0);
    }

    @Test
    void shieldNeedsManaAndFallsWhenManaRunsOut() {
        // Mana 5 is too little to raise the shield and full mana raises it; mana 0 then lowers it
        // within four ticks, on both copies.
        vars.mana = vars.manaMax = 5;
        Host.press(ModKeyBinding.MAZE_DEFENCEMAGIC_KEY);
        assertEquals(0, vars.defenceMode);
        vars.mana = vars.manaMax = MANA;
        Host.press(ModKeyBinding.MAZE_DEFENCEMAGIC_KEY);
        assertEquals(1, vars.defenceMode);
        vars.mana = vars.manaMax = 0;
        StandInHost.tick(4);
        assertEquals(0, vars.defenceMode);
        assertEquals(0, Host.vars(StandInHost.mc.f_91074_).defenceMode);
    }

    @Test
    void wandVaultStoresTheHeldWandForManaAndGivesItBack() {
        // Storing takes the wand from the hand, sets isStoreWand and spends mana; the second press
        // hands it back.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WAND.get()));
        Host.press(ModKeyBinding.WANDVAULT_KEY);
        assertTrue(player.m_21205_().m_41619_());
        assertTrue(vars.isStoreWand);
        assertTrue(vars.mana < MANA);
        Host.press(ModKeyBinding.WANDVAULT_KEY);
        assertTrue(holds(ModItems.WAND.get()));
        assertFalse(vars.isStoreWand);
    }

    @Test
    void wandVaultRefusesByJobItemAndMana() {
        // The first press stores this scripture under job 1; the second, with another in hand, is
        // refused because one is already stored, and the last press of the test returns that first
        // one.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SCRIPTURE.get()));
        Host.press(ModKeyBinding.WANDVAULT_KEY);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SCRIPTURE.get()));
        Host.press(ModKeyBinding.WANDVAULT_KEY);
        assertEquals(text("actionbar.warned.have.scripture"), said());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WAND.get()));
        // With too little mana the wand is refused and stays in hand.
        vars.mana = vars.manaMax = 10;
        Host.press(ModKeyBinding.WANDVAULT_KEY);
        assertEquals(text("actionbar.warned.LackMana"), said());
        assertTrue(holds(ModItems.WAND.get()));
        // An item the vault will not take, and then an empty hand under job 2, each give their own
        // warning.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42410_));
        Host.press(ModKeyBinding.WANDVAULT_KEY);
        assertEquals(text("actionbar.warned.notallow_item"), said());
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        vars.jobId = 2;
        Host.press(ModKeyBinding.WANDVAULT_KEY);
        assertEquals(text("actionbar.warned.hostile_job"), said());
        // Job 3 with full mana and an empty hand returns the scripture stored at the start and
        // clears isStoreScripture.
        vars.jobId = 3; vars.mana = vars.manaMax = MANA;
        Host.press(ModKeyBinding.WANDVAULT_KEY);
        assertTrue(holds(ModItems.SCRIPTURE.get()));
        assertFalse(vars.isStoreScripture);
    }

    @Test
    void lightingPlacesAnOrbThatGoesAfterItsLifetime() {
        // Grimoire 8 puts the orb in the player's block; it still stands after 990 ticks and is
        // gone by 1000, which bounds its lifetime to that window.
        cast(8, 0);
        assertEquals(ModBlocks.LIGHT_ORB.get(), block(0, 1, 0));
        StandInHost.tick(990);
        assertEquals(ModBlocks.LIGHT_ORB.get(), block(0, 1, 0));
        StandInHost.tick(10);
        assertEquals(Blocks.f_50016_, block(0, 1, 0));
    }

    @Test
    void ptffGrowsAWideningRingOfGrassAndCollectedFlowers() {
        // An Items.f_41941_ stack in slot 5 sets isFlowerGot[3] within 20 ticks, so it counts
        // among the collected flowers when the spell runs.
        player.m_150109_().m_6836_(5, new ItemStack(Items.f_41941_));
        StandInHost.tick(20);
        assertEquals(1, vars.isFlowerGot[3]);
        cast(7, 0);
        StandInHost.tick(20);
        // Each block at y 1 for which m_60795_ is false must be a collected flower on changed
        // ground; far counts those past radius 10, for example (8, 7) with 64 + 49 = 113 > 100, to
        // show the ring widens.
        int orchids = 0, far = 0;
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) {
                Block b = block(x, 1, z);
                if (b == Blocks.f_50113_) orchids++;
                if (!StandInHost.level.m_8055_(new BlockPos(x, 1, z)).m_60795_()) {
                    assertTrue(List.of(Blocks.f_50113_, Blocks.f_50112_, Blocks.f_50111_).contains(b)); // collected: orchid by the scan, poppy and dandelion at login
                    assertNotEquals(Blocks.f_50069_, block(x, 0, z));
                    if (x * x + z * z > 100) far++;
                }
            }
        assertTrue(orchids > 0 && far > 0);
        assertEquals(0, vars.counters[1]);
    }

    @Test
    void ptffGrowsOnTopOfAStoneMoundNotInsideIt() {
        // A mound of the ground block, two high, over x 5 to 7 and z -1 to 1.
        for (int x = 5; x <= 7; x++) for (int z = -1; z <= 1; z++) { set(x, 1, z, Blocks.f_50069_); set(x, 2, z, Blocks.f_50069_); }
        cast(7, 0);
        StandInHost.tick(20);
        int onTop = 0;
        for (int x = 5; x <= 7; x++)
            for (int z = -1; z <= 1; z++) {
                assertEquals(Blocks.f_50069_, block(x, 1, z)); // the flower goes on the mound, not into its stone
                // Counts columns whose mound top has changed and that have something on y 3 above
                // it.
                if (block(x, 2, z) != Blocks.f_50069_ && block(x, 3, z) != Blocks.f_50016_) onTop++;
            }
        assertTrue(onTop > 0);
    }

    @Test
    void escapeFromBogLiftsThoseNearAndFireworksFly() {
        set(3, 1, 0, ModBlocks.BOG.get());
        // near stands on the bog at (3, 1, 0); far stands several blocks off in both x and z.
        Villager near = mob(3.5, 1, 0.5), far = mob(6.5, 1, 5.5);
        cast(9, 0);
        assertTrue(near.m_21023_(ModMobEffects.ESCAPE_BOG.get()) && player.m_21023_(ModMobEffects.ESCAPE_BOG.get()));
        assertFalse(far.m_21023_(ModMobEffects.ESCAPE_BOG.get()));
        StandInHost.tick(2);
        assertTrue(near.m_20186_() > 1.5);
        // Grimoire 10 leaves exactly 10 rockets, all above y 5 once the cast's interval has
        // passed.
        cast(10, 0);
        List<FireworkRocketEntity> rockets = all(FireworkRocketEntity.class);
        assertEquals(10, rockets.size());
        assertTrue(rockets.stream().allMatch(r -> r.m_20186_() > 5));
    }

    @Test
    void sorganeilAndBirdsCatchHoldTheLookedAtWhileCharged() {
        Villager target = mob(0.5, 1, 4.5);
        // Grimoire 11 sets isTickMagic[2] and, after four ticks, marks the mob ahead in z with
        // SORGANEIL.
        cast(11, 0);
        assertEquals(1, vars.isTickMagic[2]);
        StandInHost.tick(4);
        assertTrue(target.m_21023_(ModMobEffects.SORGANEIL.get()));
        // Casting 11 again comes before 34, so only the bird catch is running during the mana
        // check; casting 34 again and ticking brings manaConsumePerSec back to 0.
        cast(11, 0);
        cast(34, 0);
        assertEquals(1, vars.isTickMagic[6]);
        StandInHost.tick(4);
        assertTrue(target.m_21023_(ModMobEffects.BIRD_CATCH.get()));
        assertTrue(vars.manaConsumePerSec > 0);
        cast(34, 0);
        StandInHost.tick(4);
        assertEquals(0, vars.manaConsumePerSec);
    }

    @Test
    void jilwerSpeedsUpUntilManaRunsShort() {
        // Grimoire 12 sets the checked attribute to 0.6; with no mana it falls back to 0.1 within
        // four ticks as isTickMagic[1] clears.
        cast(12, 0);
        assertEquals(1, vars.isTickMagic[1]);
        assertEquals(0.6, player.m_21133_(Attributes.f_22279_), 1e-6);
        vars.mana = vars.manaMax = 0;
        StandInHost.tick(4);
        assertEquals(0, vars.isTickMagic[1]);
        assertEquals(0.1, player.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void folkMagicTurnsApplesGreenAndPotatoesBetter() {
        // From a stack of two, grimoire 32 uses one and puts a GREEN_APPLE into the inventory.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42410_, 2));
        cast(32, 0);
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(ModItems.GREEN_APPLE.get())));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42675_));
        // The first two casts of 33 step f_42675_ to f_42620_ to f_42674_; the third leaves
        // f_42674_ as it is and, since mana was restored first, is shown to spend nothing.
        cast(33, 0);
        assertTrue(holds(Items.f_42620_));
        cast(33, 0);
        assertTrue(holds(Items.f_42674_));
        vars.mana = MANA;
        cast(33, 0);
        assertTrue(holds(Items.f_42674_));
        assertEquals(MANA, vars.mana);
    }

    @Test
    void barglandSetsRangeAndHeightLiftsLandAndRaisesAWall() {
        // Sub 0 sets rangeHeight[0] to 3; with m_20260_ set true the same cast sets rangeHeight[1]
        // instead.
        cast(23, 0);
        assertEquals(3, vars.rangeHeight[0]);
        player.m_20260_(true);
        cast(23, 0);
        player.m_20260_(false);
        assertEquals(3, vars.rangeHeight[1]);
        Villager m = mob(2.5, 1, 0.5);
        // Sub 1 with range 3 and height 3 fills the ground up to y 3 over the square around the
        // player, so the corner (3, 3, -3) fills and both player and mob end up at y 4, on top.
        cast(23, 1);
        assertEquals(Blocks.f_50069_, block(3, 3, -3));
        assertNotEquals(Blocks.f_50016_, block(-2, 1, 2));
        assertEquals(4, player.m_20186_(), 0.01);
        assertEquals(4, m.m_20186_(), 0.01);
        // Sub 2 raises MAGIC_STONE at z 3, above the lifted ground.
        cast(23, 2);
        assertEquals(ModBlocks.MAGIC_STONE.get(), block(0, 5, 3));
        assertEquals(ModBlocks.MAGIC_STONE.get(), block(2, 6, 3));
    }

    @Test
    void barglandSpikesRiseHurtAndSink() {
        Villager m = mob(0.5, 1, 3.5);
        float health = m.m_21223_();
        // Sub 3 spawns eight spikes that hurt the mob within ten ticks, and none is left 130 ticks
        // after the cast.
        cast(23, 3);
        assertEquals(8, all(LandSpinaEntity.class).size());
        StandInHost.tick(10);
        assertTrue(m.m_21223_() < health);
        StandInHost.tick(120);
        assertEquals(0, all(LandSpinaEntity.class).size());
    }

    @Test
    void barglandWorksOnlyOnGroundAndSpikesStandOnGroundAtNegativeCoordinates() {
        // In the air at y 6, sub 0 leaves the range at 0.
        at(0.5, 6, 0.5);
        cast(23, 0);
        assertEquals(0, vars.rangeHeight[0]);
        at(-0.5, 1, 0.5);
        player.m_146922_(90);
        set(-3, 0, 0, Blocks.f_50016_);
        StandInHost.tick(2);
        cast(23, 3);
        assertFalse(all(LandSpinaEntity.class).isEmpty());
        // Math.floor is needed for x and z because an int cast truncates toward zero: -0.5 would
        // give column 0 instead of -1.
        for (LandSpinaEntity s : all(LandSpinaEntity.class))
            assertNotEquals(Blocks.f_50016_, block((int) Math.floor(s.m_20185_()), (int) s.m_20186_() - 1, (int) Math.floor(s.m_20189_())));
    }

    /**
     * Reads a declared field of Particle by reflection; getDeclaredField throws
     * NoSuchFieldException if the name is not declared on Particle itself.
     */
    static double pos(Particle q, String field) throws Exception {
        java.lang.reflect.Field f = Particle.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getDouble(q);
    }

    @Test
    void barglandRangeMarkerOutlinesTheRangeOnTheGroundBelowZero() throws Exception {
        // Solid below y -2 and clear from -2 to 0, so the ground the marker must find lies under
        // zero.
        for (int x = -8; x <= 2; x++) for (int z = -7; z <= 3; z++) for (int y = -7; y <= 0; y++) set(x, y, z, y < -2 ? Blocks.f_50069_ : Blocks.f_50016_);
        at(-3.5, -2, -2.5);
        cast(23, 0);
        set(-6, -2, -6, Blocks.f_50069_); // a raised column on the range's north edge
        // The player's block is (-4, -2, -3) since floor(-3.5) = -4 and floor(-2.5) = -3; with
        // range r the low corner lies r further out, so r = 3 gives x0 = -7, z0 = -6, far = 7,
        // bounding x to 0 and z to 1, and puts the raised column at z -6 on the z0 edge.
        int x0 = -4 - vars.rangeHeight[0], z0 = -3 - vars.rangeHeight[0], far = 2 * vars.rangeHeight[0] + 1, n = 0, raised = 0;
        // Cleared first so only particles from these four ticks are checked.
        StandInHost.mc.f_91061_.particles.clear();
        StandInHost.tick(4);
        for (Particle q : StandInHost.mc.f_91061_.particles) {
            double x = pos(q, "f_107212_"), y = pos(q, "f_107213_"), z = pos(q, "f_107214_");
            assertTrue(x <= x0 + far && z <= z0 + far, x + "," + z); // the far edges close the lifted area
            // Only particles on the low-x or low-z edge are counted; they must sit on the first
            // free block, y -2, except over the raised column, where it is y -1.
            if (x != x0 && z != z0) continue;
            n++;
            boolean up = Math.floor(x) == -6 && z == z0;
            if (up) raised++;
            assertEquals(up ? -1 : -2, Math.floor(y), x + "," + z); // on the first free block
        }
        // n must exceed 8r, which is 24 when r is 3, and at least one particle must sit over the
        // raised column.
        assertTrue(n > 8 * vars.rangeHeight[0] && raised > 0);
    }
}
