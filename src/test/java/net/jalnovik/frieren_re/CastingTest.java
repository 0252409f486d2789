/*
 * Game-level tests that drive spells through key presses and ticks on one shared level and player.
 * They check mana, XP, spawned entities, block changes and health. Each test begins with
 * mage(...), which clears all non-player entities, relays the stone floor and resets the player's
 * variables. That leaves earlier tests little to leak, although the magic circle list is only
 * counted, never cleared.
 */
package net.jalnovik.frieren_re;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.jalnovik.frieren_re.custom.magic.nephtear.NephtearMagic;
import net.jalnovik.frieren_re.custom.magic_circle.MagicCircleManager;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.entity.BeamEntity;
import net.jalnovik.frieren_re.entity.magicEmitterEntity;
import net.jalnovik.frieren_re.entity.projectile.BeamProjectileEntity;
import net.jalnovik.frieren_re.gui.screen.MageJobScreen;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.init.ModKeyBinding;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.entity.projectile.IceSpearEntity;
import net.jalnovik.frieren_re.entity.projectile.VaneEntity;
import net.jalnovik.frieren_re.entity.projectile.LightArrowEntity;
import net.jalnovik.frieren_re.entity.projectile.StoneBulletEntity;
import net.minecraft.core.BlockPos;
import net.jalnovik.frieren_re.entity.TornadoEntity;
import net.jalnovik.frieren_re.entity.projectile.HellfireEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CastingTest {
    /**
     * Runs once for the class; all tests then share one level, one player and one client.
     */
    @BeforeAll
    static void boot() { Host.boot(); }

    /**
     * Resets the world for a test: it lays a 33 by 33 stone floor at y 0 from -16 to 16 and puts
     * the player at (0.5, 1, 0.5) with an empty main hand. The player's variables become a level
     * 101 mage with 50000 of 100000 mana and the given grimoire selected in slot 0. Returns the
     * live variables, so a test's later writes change the player directly.
     */
    static ModVariableSystem mage(int grimoire, int sub) {
        all(Entity.class).forEach(e -> { if (e != StandInHost.player) e.m_146870_(); });
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) StandInHost.level.m_7731_(new BlockPos(x, 0, z), Blocks.f_50069_.m_49966_(), 3);
        StandInHost.player.m_6034_(0.5, 1, 0.5);
        StandInHost.player.m_146926_(0);
        StandInHost.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        ModVariableSystem v = Host.vars(StandInHost.player);
        v.jobId = 1; v.magicXP = 250000; v.mageLv = 101; v.manaMax = 100000; v.mana = 50000; v.magicIDList[0] = grimoire; v.selectMagicIndex = 0; v.subMagicID = sub;
        v.CooldownTimer = 0; v.OverHeatScore = 0; v.intervalTimer = -1; v.counters[0] = 0; v.playerTickSec = 0; v.isSubSelect = false; // the key's cast lands on a regeneration tick
        return v;
    }

    /**
     * Lists entities of class c in the player's bounding box grown by 200. Any entity for which
     * m_213877_ is true is skipped; the tests use the same check to see that an entity has ended.
     */
    static <T extends Entity> List<T> all(Class<T> c) {
        return StandInHost.level.m_6249_(null, StandInHost.player.m_20191_().m_82400_(200), e -> c.isInstance(e) && !e.m_213877_()).stream().map(c::cast).toList();
    }

    /**
     * One activation press, then the given number of ticks before any result is checked.
     */
    static void cast(int ticks) {
        Host.press(ModKeyBinding.ACTIVATION_KEY);
        StandInHost.tick(ticks);
    }

    /**
     * Spawns a villager on the line x 0.5 through the player's start, at the given z.
     */
    static LivingEntity villager(double z) {
        LivingEntity e = EntityType.VILLAGER.m_20615_(StandInHost.level);
        e.m_6034_(0.5, 1, z);
        StandInHost.level.m_7967_(e);
        return e;
    }

    /**
     * Slots hold 4, 0, 5 and 13 with maxIndex 3. A press from 0 skips empty slot 1 and lands on 2
     * (grimoire 5); the next press returns to 0, so slot 3 is never reached. Sneaking steps from 0
     * back to 2. With sub-select on, presses move subMagicID 0 to 1 to 0 while the index stays 0.
     */
    @Test
    void selectorStepsFilledSlotsAndSubOptions() {
        ModVariableSystem v = mage(4, 0);
        v.magicIDList[1] = 0; v.magicIDList[2] = 5; v.magicIDList[3] = 13; v.maxIndex = 3;
        Host.press(ModKeyBinding.SELECTOR_KEY);
        assertEquals(2, v.selectMagicIndex);
        assertEquals(5, v.selectedGrimoireID);
        Host.press(ModKeyBinding.SELECTOR_KEY);
        assertEquals(0, v.selectMagicIndex);
        StandInHost.player.m_20260_(true);
        Host.press(ModKeyBinding.SELECTOR_KEY);
        assertEquals(2, v.selectMagicIndex);
        StandInHost.player.m_20260_(false);
        Host.press(ModKeyBinding.SELECTOR_KEY);
        Host.press(ModKeyBinding.SUB_SELECTER_KEY);
        assertTrue(v.isSubSelect);
        Host.press(ModKeyBinding.SELECTOR_KEY);
        assertEquals(1, v.subMagicID);
        Host.press(ModKeyBinding.SELECTOR_KEY);
        assertEquals(0, v.subMagicID);
        assertEquals(0, v.selectMagicIndex);
        assertFalse(v.isSelector);
    }

    /**
     * Arrays.fill clears slots 1 to 11 (end index 12 is exclusive), and slot 5's grimoire 13 lies
     * past maxIndex 3. Slot 0 is then the only choice, even sneaking and even with maxIndex 1.
     */
    @Test
    void selectorStaysOnTheOnlyFilledSlot() {
        ModVariableSystem v = mage(4, 0);
        java.util.Arrays.fill(v.magicIDList, 1, 12, 0);
        v.magicIDList[5] = 13; v.maxIndex = 3;
        Host.press(ModKeyBinding.SELECTOR_KEY);
        assertEquals(0, v.selectMagicIndex);
        StandInHost.player.m_20260_(true);
        Host.press(ModKeyBinding.SELECTOR_KEY);
        StandInHost.player.m_20260_(false);
        assertEquals(0, v.selectMagicIndex);
        assertEquals(4, v.selectedGrimoireID);
        v.maxIndex = 1; // a single open slot, stepped back while sneaking
        StandInHost.player.m_20260_(true);
        Host.press(ModKeyBinding.SELECTOR_KEY);
        StandInHost.player.m_20260_(false);
        assertEquals(0, v.selectMagicIndex);
        assertEquals(4, v.selectedGrimoireID);
    }

    /**
     * Position uses integer steps: width 480 gives 320, then 400, less 50 makes 350. Rows are 28
     * apart, so row 5 is clicked at y 165 and row 4 at y 137. The unlearned row changes nothing,
     * and the learned row puts grimoire 5 in slot 1 after a tick.
     */
    @Test
    void mageScreenPutsALearnedGrimoireInASlot() {
        ModVariableSystem v = mage(4, 0);
        v.magicIDList[1] = 0; v.isLearnedMagicIndex[4] = 1; v.isLearnedMagicIndex[5] = 0;
        StandInHost.tick();
        Host.press(ModKeyBinding.JOBMENU_KEY);
        MageJobScreen s = assertInstanceOf(MageJobScreen.class, StandInHost.mc.f_91080_);
        int x = s.f_96543_ * 2 / 3 * 5 / 4 - 50;
        s.m_6375_(x + 69, 27, 0);
        s.m_6375_(20, 11 + 5 * 28 + 14, 0);
        assertEquals(0, v.magicIDList[1]);
        s.m_6375_(20, 11 + 4 * 28 + 14, 0);
        StandInHost.tick();
        assertEquals(5, v.magicIDList[1]);
        StandInHost.mc.m_91152_(null);
    }

    /**
     * After 5 ticks the cast has cost about 3 times 130 mana (49610, within 30) and raised
     * OverHeatScore and XP. It has also added one circle with id 1. The beam moves 4 along z per
     * tick and kills the villager 12 away within two more ticks while staying alive. It ends
     * within 25 ticks, and its circle is gone 45 later.
     */
    @Test
    void zoltraakFiresABeamThatHitsAndEndsWithItsCircleOnTheClient() {
        ModVariableSystem v = mage(4, 0);
        LivingEntity target = villager(12);
        int circles = MagicCircleManager.ACTIVE.size();
        double xp = v.magicXP;
        cast(5);
        BeamProjectileEntity beam = all(BeamProjectileEntity.class).get(0);
        assertEquals(50000 - 130 * 3, v.mana, 30);
        assertTrue(v.OverHeatScore > 90 && v.magicXP > xp);
        assertEquals(circles + 1, MagicCircleManager.ACTIVE.size());
        assertEquals(1, MagicCircleManager.ACTIVE.get(circles).magicCircleId);
        double z = beam.m_20189_();
        StandInHost.tick();
        assertEquals(z + 4, beam.m_20189_(), 0.01);
        StandInHost.tick(2);
        assertTrue(target.m_21223_() <= 0);
        assertFalse(beam.m_213877_());
        StandInHost.tick(25);
        assertTrue(beam.m_213877_());
        StandInHost.tick(45);
        assertEquals(circles, MagicCircleManager.ACTIVE.size());
        target.m_146870_();
    }

    /**
     * The villager is in use of item f_42740_ and turned 180; it must survive, and the item's
     * Damage tag must grow.
     */
    @Test
    void zoltraakIsStoppedByAShieldRaisedTowardIt() {
        mage(4, 0);
        LivingEntity target = villager(12);
        target.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42740_));
        target.m_6672_(InteractionHand.MAIN_HAND);
        target.m_146922_(180); // facing the caster
        cast(8);
        assertTrue(target.m_21223_() > 0);
        assertTrue(target.m_21211_().m_41784_().m_128451_("Damage") > 0);
        StandInHost.tick(40);
        target.m_146870_();
    }

    /**
     * The beam is saved to a CompoundTag after one tick and loaded into a new BEAM entity; end,
     * width and owner must carry over.
     */
    @Test
    void aBeamReloadedMidFlightKeepsItsPathWidthAndOwner() {
        mage(4, 0);
        BeamEntity beam = new BeamEntity(StandInHost.level, StandInHost.player, new Vec3(0.5, 2, 1), new Vec3(0.5, 2, 15), 1, 2, 50);
        StandInHost.level.m_7967_(beam);
        StandInHost.tick();
        BeamEntity copy = ModEntities.BEAM.get().m_20615_(StandInHost.level);
        copy.m_20258_(beam.m_20240_(new net.minecraft.nbt.CompoundTag()));
        beam.m_146870_();
        StandInHost.level.m_7967_(copy);
        assertEquals(new Vec3(0.5, 2, 15), copy.getEnd());
        assertEquals(1, copy.getWidth());
        assertSame(StandInHost.player, copy.getOwner());
        StandInHost.tick();
        assertEquals(4, copy.getCurrentLength()); // goes on from where it was saved
        assertFalse(copy.m_213877_());
        StandInHost.tick(10);
    }

    /**
     * Refused in turn, each after resetting intervalTimer: under SORGANEIL, at mageLv 0 without a
     * wand, and with 100 mana. None spawns a beam or adds heat. A CooldownTimer and then an
     * OverHeatScore 50 over the maximum must give exactly 4 cooltime warnings. At mageLv 0 with
     * the WAND in hand, casting works.
     */
    @Test
    void castingIsRefusedUnderSorganeilWithoutWandOrManaAndInCooldown() {
        ModVariableSystem v = mage(4, 0);
        StandInHost.player.m_7292_(new MobEffectInstance(ModMobEffects.SORGANEIL.get(), 10, 0));
        cast(8);
        v.intervalTimer = -1; v.mageLv = 0;
        cast(8);
        v.intervalTimer = -1; v.mageLv = 100; v.mana = 100;
        cast(8);
        assertTrue(all(BeamProjectileEntity.class).isEmpty());
        assertEquals(0, v.OverHeatScore);
        v.CooldownTimer = 50;
        StandInHost.player.messages.clear();
        cast(8);
        v.CooldownTimer = 0; v.OverHeatScore = v.OverHeatMaxScore + 50;
        cast(8);
        String warn = Component.m_237115_("actionbar.warned.cooltime").getString();
        assertEquals(4, StandInHost.player.messages.stream().filter(m -> m.getString().equals(warn)).count());
        assertTrue(all(BeamProjectileEntity.class).isEmpty());
        v.OverHeatScore = 0; v.mageLv = 0; v.mana = 50000; v.intervalTimer = -1;
        StandInHost.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WAND.get()));
        cast(8);
        assertEquals(1, all(BeamProjectileEntity.class).size());
        StandInHost.tick(40);
    }

    /**
     * Six quick presses leave counters[0] at 4, so presses past the fourth add nothing. Within 4
     * ticks there are 4 emitters and no beams; 9 ticks later, 4 beams and no emitters.
     */
    @Test
    void pressesDuringTheIntervalMultiCastMomFromEmitters() {
        ModVariableSystem v = mage(1, 0);
        for (int i = 0; i < 6; i++) Host.press(ModKeyBinding.ACTIVATION_KEY);
        assertEquals(4, v.counters[0]);
        StandInHost.tick(4);
        assertEquals(0, v.counters[0]);
        assertEquals(4, all(magicEmitterEntity.class).size());
        assertTrue(all(BeamProjectileEntity.class).isEmpty());
        StandInHost.tick(9);
        assertTrue(all(magicEmitterEntity.class).isEmpty());
        assertEquals(4, all(BeamProjectileEntity.class).size());
        StandInHost.tick(40);
    }

    /**
     * Grimoire 6 fires one fireball toward +z; sub option 1 adds five more, so six exist before
     * the test removes them.
     */
    @Test
    void fireShootsOneFireballOrFiveSpread() {
        ModVariableSystem v = mage(6, 0);
        cast(10);
        SmallFireball ball = all(SmallFireball.class).get(0);
        double z = ball.m_20189_();
        StandInHost.tick(3);
        assertTrue(ball.m_20189_() > z);
        v.subMagicID = 1;
        cast(10);
        assertEquals(6, all(SmallFireball.class).size());
        all(SmallFireball.class).forEach(Entity::m_146870_);
    }

    /**
     * With two of item f_41905_ in slot 0, a cast uses one and the bullet hurts the villager 8
     * away and ends within 4 ticks. With the slot empty and only the stone floor nearby, a bullet
     * still appears.
     */
    @Test
    void doragateShootsAStoneBulletFromAnItemOrNearbyStone() {
        ModVariableSystem v = mage(13, 0);
        StandInHost.player.m_150109_().m_6836_(0, new ItemStack(Items.f_41905_, 2));
        LivingEntity target = villager(8);
        cast(1);
        assertEquals(1, StandInHost.player.m_150109_().m_8020_(0).m_41613_());
        StoneBulletEntity bullet = all(StoneBulletEntity.class).get(0);
        StandInHost.tick(4);
        assertTrue(target.m_21223_() < 20);
        assertTrue(bullet.m_213877_());
        StandInHost.player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        cast(1);
        assertEquals(1, all(StoneBulletEntity.class).size());
        StandInHost.tick(40);
        target.m_146870_();
    }

    /**
     * Eight arrows and eight circles appear; the first arrow starts with Y velocity over 3 and
     * turns along z within 6 ticks.
     */
    @Test
    void catastraviaLaunchesEightHomingLightArrows() {
        mage(14, 0);
        int circles = MagicCircleManager.ACTIVE.size();
        cast(1);
        List<LightArrowEntity> arrows = all(LightArrowEntity.class);
        assertEquals(8, arrows.size());
        assertEquals(circles + 8, MagicCircleManager.ACTIVE.size());
        assertTrue(arrows.get(0).m_20184_().f_82480_ > 3);
        StandInHost.tick(6);
        assertTrue(arrows.get(0).m_20184_().f_82481_ > 1);
        StandInHost.tick(200);
        assertTrue(all(LightArrowEntity.class).isEmpty());
    }

    /**
     * Water at (3, 1, 0) becomes f_50126_ within 6 ticks, with counters[2] at 20 give or take 2.
     * Sub option 1 fires a spear that hurts the villager 8 away and ends within 5 ticks. iced is
     * then called on a villager at z -5.5 and must freeze water at (0, 1, -5).
     */
    @Test
    void nephtearFreezesWaterAroundThenShootsASpearOfThatIce() {
        ModVariableSystem v = mage(20, 0);
        BlockPos water = new BlockPos(3, 1, 0);
        StandInHost.level.m_7731_(water, Blocks.f_49990_.m_49966_(), 3);
        cast(1);
        assertEquals(20, v.counters[2], 2);
        StandInHost.tick(6);
        assertEquals(Blocks.f_50126_, StandInHost.level.m_8055_(water).m_60734_());
        LivingEntity target = villager(8);
        v.subMagicID = 1; v.intervalTimer = -1;
        cast(1);
        IceSpearEntity spear = all(IceSpearEntity.class).get(0);
        StandInHost.tick(5);
        assertTrue(target.m_21223_() < 20);
        assertTrue(spear.m_213877_());
        StandInHost.level.m_7731_(water, Blocks.f_50016_.m_49966_(), 3);
        target.m_146870_();
        LivingEntity wader = villager(-5.5);
        BlockPos beside = new BlockPos(0, 1, -5);
        StandInHost.level.m_7731_(beside, Blocks.f_49990_.m_49966_(), 3);
        NephtearMagic.iced(StandInHost.level, wader);
        assertEquals(Blocks.f_50126_, StandInHost.level.m_8055_(beside).m_60734_());
        StandInHost.level.m_7731_(beside, Blocks.f_50016_.m_49966_(), 3);
        wader.m_146870_();
    }

    /**
     * The f_50011_ block at (0, 2, 3) breaks, the stone beside it stays, and the villager at 3.5
     * drops from 20 to exactly 2.
     */
    @Test
    void reelseidenBreaksTaggedBlocksAndHurtsOnce() {
        mage(15, 0);
        BlockPos wood = new BlockPos(0, 2, 3), stone = new BlockPos(1, 2, 3);
        StandInHost.level.m_7731_(wood, Blocks.f_50011_.m_49966_(), 3);
        StandInHost.level.m_7731_(stone, Blocks.f_50069_.m_49966_(), 3);
        LivingEntity target = villager(3.5);
        cast(1);
        assertTrue(StandInHost.level.m_8055_(wood).m_60795_());
        assertEquals(Blocks.f_50069_, StandInHost.level.m_8055_(stone).m_60734_());
        assertEquals(2, target.m_21223_(), 0.01);
        StandInHost.level.m_7731_(stone, Blocks.f_50016_.m_49966_(), 3);
        target.m_146870_();
    }

    /**
     * From z -12 with m_146926_(-20), the tornado appears at Y 9.46. After one tick the villager
     * on the stone at (6.5, 6, 6.8) moves toward negative x and up, and the one at (0.5, 10, 6.8)
     * gets Y velocity 1.4. Grimoire 17 then makes it variant 1 at tick 4, and the next tick takes
     * 6 health from a villager back in its eye and sets it alight.
     */
    @Test
    void waldgoseTornadoPullsUpAndLiftsAndDaosdorgSetsItAflame() {
        ModVariableSystem v = mage(16, 0);
        StandInHost.player.m_6034_(0.5, 1, -12);
        StandInHost.player.m_146926_(-20);
        LivingEntity side = villager(6.8), eye = villager(6.8);
        StandInHost.level.m_7731_(new BlockPos(6, 5, 6), Blocks.f_50069_.m_49966_(), 3);
        side.m_6034_(6.5, 6, 6.8);
        eye.m_6034_(0.5, 10, 6.8);
        cast(1);
        TornadoEntity tornado = all(TornadoEntity.class).get(0);
        assertEquals(9.46, tornado.m_20186_(), 0.05);
        StandInHost.tick();
        assertTrue(side.m_20184_().f_82479_ < 0 && side.m_20184_().f_82480_ > 0);
        assertEquals(1.4, eye.m_20184_().f_82480_, 0.01);
        v.magicIDList[0] = 17; v.intervalTimer = -1;
        cast(1);
        assertEquals(1, tornado.getVariant());
        assertEquals(4, tornado.f_19797_);
        eye.m_6034_(tornado.m_20185_(), tornado.m_20186_() + 1, tornado.m_20189_()); // back in the eye on a damage tick
        eye.m_20256_(Vec3.f_82478_);
        StandInHost.tick();
        assertEquals(14, eye.m_21223_(), 0.01);
        assertTrue(eye.m_20240_(new net.minecraft.nbt.CompoundTag()).m_128451_("Fire") > 0);
        StandInHost.tick(200);
        assertTrue(tornado.m_213877_());
    }

    /**
     * A villager 1 beside the base climbs more than 14.4 (0.9 of 16) in 11 ticks, losing 4 health.
     * The next tick throws it along x faster than 3, while the caster stays put.
     */
    @Test
    void tornadoCarriesAMobInItsEyeToTheTopHurtingItAndLeavesItsCaster() {
        mage(16, 0);
        StandInHost.player.m_146926_(60); // the tornado stands a block before the caster
        cast(1);
        TornadoEntity tornado = all(TornadoEntity.class).get(0);
        LivingEntity mob = villager(0);
        mob.m_6034_(tornado.m_20185_() + 1, tornado.m_20186_(), tornado.m_20189_());
        StandInHost.tick(11);
        assertTrue(mob.m_20186_() > tornado.m_20186_() + 16 * 0.9);
        assertEquals(16, mob.m_21223_());
        StandInHost.tick();
        assertTrue(mob.m_20184_().f_82479_ > 3); // thrown outward at the top, at full speed
        assertEquals(new Vec3(0.5, 1, 0.5), StandInHost.player.m_20182_());
    }

    /**
     * The key stays down, so at least 3 hellfire entities exist after 4 ticks and more after 2
     * further ticks. Together they hurt and ignite the villager 4 away. After release,
     * isTickMagic[5] returns to 0, the count stops growing, and all hellfire is gone within 100
     * ticks.
     */
    @Test
    void vollzanbelPoursHellfireWhileTheKeyIsHeld() {
        ModVariableSystem v = mage(26, 0);
        LivingEntity target = villager(4);
        net.minecraft.client.KeyMapping.m_90837_(ModKeyBinding.ACTIVATION_KEY.getKey(), true);
        StandInHost.tick(4);
        int n = all(HellfireEntity.class).size();
        assertTrue(n >= 3);
        StandInHost.tick(2);
        assertTrue(all(HellfireEntity.class).size() > n);
        assertTrue(target.m_21223_() < 20);
        assertTrue(target.m_20240_(new net.minecraft.nbt.CompoundTag()).m_128451_("Fire") > 0);
        net.minecraft.client.KeyMapping.m_90837_(ModKeyBinding.ACTIVATION_KEY.getKey(), false);
        StandInHost.tick(2);
        n = all(HellfireEntity.class).size();
        StandInHost.tick(2);
        assertEquals(0, v.isTickMagic[5]);
        assertTrue(all(HellfireEntity.class).size() <= n);
        StandInHost.tick(100);
        assertTrue(all(HellfireEntity.class).isEmpty());
    }

    /**
     * Sets the activation key's down state directly, for spells that act while held rather than on
     * one press.
     */
    static void hold(boolean down) { net.minecraft.client.KeyMapping.m_90837_(ModKeyBinding.ACTIVATION_KEY.getKey(), down); }

    /**
     * 110 held ticks keep isTickMagic[3] on, spend over 500 mana and leave the charge above 100.
     * Sub option 1 then kills the villager 12 away and takes exactly 100 charge. Sub option 2 held
     * at 40 charge drains below 10 in 4 ticks, and to 0 by 20 more, when isTickMagic[4] goes off.
     */
    @Test
    void judradjimChargesThenDischargesAboveHundredAndBeams() {
        ModVariableSystem v = mage(28, 0);
        v.judradjimCharge = 0;
        StandInHost.level.m_7731_(new BlockPos(0, 0, 0), Blocks.f_50752_.m_49966_(), 3); // the charge's bolts crater the stone around
        hold(true);
        StandInHost.tick(110);
        assertEquals(1, v.isTickMagic[3]);
        assertTrue(v.mana < 49500);
        hold(false);
        StandInHost.tick(2);
        assertEquals(0, v.isTickMagic[3]);
        int charge = v.judradjimCharge;
        assertTrue(charge > 100);
        mage(28, 1);
        LivingEntity target = villager(12);
        cast(1);
        assertTrue(target.m_21223_() <= 0);
        assertEquals(charge - 100, v.judradjimCharge);
        v.subMagicID = 2; v.judradjimCharge = 40;
        target = villager(10);
        hold(true);
        StandInHost.tick(4);
        assertEquals(1, v.isTickMagic[4]);
        assertTrue(v.judradjimCharge < 10 && target.m_21223_() < 20);
        StandInHost.tick(20);
        assertEquals(0, v.judradjimCharge);
        assertEquals(0, v.isTickMagic[4]);
        hold(false);
        StandInHost.tick(2);
    }

    /**
     * A charge of exactly 100 does not release: charge, health and OverHeatScore stay unchanged.
     * At 30 charge the held beam never starts.
     */
    @Test
    void judradjimRefusesReleaseAtHundredAndBeamAtThirty() {
        ModVariableSystem v = mage(28, 1);
        v.judradjimCharge = 100;
        LivingEntity target = villager(12);
        cast(1);
        assertEquals(100, v.judradjimCharge);
        assertEquals(20, target.m_21223_());
        assertEquals(0, v.OverHeatScore);
        v.subMagicID = 2; v.judradjimCharge = 30;
        hold(true);
        StandInHost.tick(4);
        hold(false);
        StandInHost.tick(2);
        assertEquals(0, v.isTickMagic[4]);
        assertEquals(30, v.judradjimCharge);
        assertEquals(20, target.m_21223_());
    }

    /**
     * Thirteen villagers at z 8 span x -3.1 to 4.1. The first cast opens wings with 400 vanes; sub
     * 1 raises that to 600, and a further cast at 600 costs under 20 mana. Sub 2 fires 20 vanes
     * (600 to 580) for 2 XP. The 20 vanes spawn on the tick after the sleep.
     */
    @Test
    void digardnachtMakesWingsRecoversVanesAndFiresAVolley() throws InterruptedException {
        ModVariableSystem v = mage(29, 0);
        List<LivingEntity> row = new ArrayList<>(); // across the whole front: the vanes spread at random
        for (int x = -6; x <= 6; x++) { LivingEntity target = villager(8); target.m_6034_(0.5 + 0.6 * x, 1, 8); row.add(target); }
        cast(1);
        assertEquals(1, v.isTickMagic[7]);
        assertEquals(400, v.vaneCount);
        v.subMagicID = 1;
        cast(1);
        assertEquals(600, v.vaneCount);
        double mana = v.mana;
        cast(1);
        assertEquals(mana, v.mana, 20);
        v.subMagicID = 2;
        double xp = v.magicXP;
        mana = v.mana;
        cast(1);
        assertEquals(580, v.vaneCount);
        assertEquals(xp + 2, v.magicXP); // a full volley costs 20 a vane and gives XP
        assertTrue(v.mana < mana - 300, "mana " + mana + " -> " + v.mana);
        Thread.sleep(600); // the volley leaves a quarter second later
        StandInHost.tick();
        assertEquals(20, all(VaneEntity.class).size());
        StandInHost.tick(4);
        assertTrue(row.stream().anyMatch(target -> target.m_21223_() < 20));
        StandInHost.tick(400);
        assertTrue(all(VaneEntity.class).isEmpty());
    }

    /**
     * With 3 vanes left, a volley sends just those 3 and leaves 0; a sub 0 recast then clears
     * isTickMagic[7].
     */
    @Test
    void digardnachtVolleyShootsOnlyTheVanesLeftAndWingsFoldOnRecast() throws InterruptedException {
        ModVariableSystem v = mage(29, 0);
        cast(1);
        v.vaneCount = 3; v.subMagicID = 2;
        cast(1);
        double xp = v.magicXP;
        cast(1); // no vane left: a failure, with no XP
        assertEquals(xp, v.magicXP);
        Thread.sleep(600);
        StandInHost.tick();
        assertEquals(0, v.vaneCount);
        assertEquals(3, all(VaneEntity.class).size());
        v.subMagicID = 0;
        cast(1);
        assertEquals(0, v.isTickMagic[7]);
        StandInHost.tick(400);
    }
}
