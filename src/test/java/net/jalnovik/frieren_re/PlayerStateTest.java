/*
 * Tests the per-player variables through save and load, respawn cloning and sync, login messages
 * and the scroll, the job items and job menu key, XP from kills and casts, and sleeping. The
 * helpers wrap the one shared ServerPlayer: vars reads its ModVariableSystem, said counts the chat
 * messages whose text matches a translation key, use puts a stack in the main hand and uses it,
 * and spawn places a living entity on the x axis. The player is never reset between tests, so each
 * test sets the fields it reads.
 */
package net.jalnovik.frieren_re;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import net.jalnovik.frieren_re.custom.magic.zoltlaak.BeamShooter;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.entity.FrierenEntity;
import net.jalnovik.frieren_re.gui.screen.MageJobScreen;
import net.jalnovik.frieren_re.gui.screen.PriestJobScreen;
import net.jalnovik.frieren_re.gui.screen.WarriorJobScreen;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.init.ModKeyBinding;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.keyEventPacket.ActivationKeyPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.fml.StandInHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlayerStateTest {
    @BeforeAll
    static void boot() {
        Host.boot();
    }

    static ServerPlayer player() {
        return StandInHost.player;
    }

    static ModVariableSystem vars() {
        return Host.vars(player());
    }

    /**
     * Matches on rendered text rather than on keys, returning how many times that line was sent.
     */
    static long said(String key) {
        String text = Component.m_237115_(key).getString();
        return player().messages.stream().filter(m -> m.getString().equals(text)).count();
    }

    static void use(ItemStack stack) {
        player().m_21008_(InteractionHand.MAIN_HAND, stack);
        // The stack passed in is the one used, so callers can check whether it was consumed.
        stack.m_41682_(StandInHost.level, player(), InteractionHand.MAIN_HAND);
    }

    static <T extends LivingEntity> T spawn(EntityType<T> type, double x) {
        T e = type.m_20615_(StandInHost.level);
        e.m_6034_(x, 1, 0.5);
        StandInHost.level.m_7967_(e);
        return e;
    }

    static Villager villagerKilledByPlayer() {
        Villager villager = spawn(EntityType.VILLAGER, 3.5);
        // 1000 damage from a source built from the player kills in one hit and counts as the
        // player's kill.
        villager.m_6469_(StandInHost.level.m_269111_().m_269075_(player()), 1000);
        return villager;
    }

    @Test
    void variablesAreSavedLoadedClonedAndSentToTheClient() {
        // The copy reached through mc.f_91074_ must exist before syncing can be checked.
        assertNotNull(Host.vars(StandInHost.mc.f_91074_));
        ModVariableSystem v = vars();
        v.jobId = 3;
        v.manaMax = 2000;
        v.mana = 10;
        v.fatigue = 50;
        v.magicIDList[2] = 7;
        // A second player object for the same player receives the first one's saved tag, to check
        // that the fields survive a round trip.
        ServerPlayer loaded = new ServerPlayer(StandInHost.server, StandInHost.level, player().m_20148_(), "Player");
        loaded.m_20258_(player().m_20240_(new CompoundTag()));
        assertEquals(3, Host.vars(loaded).jobId);
        assertEquals(2000, Host.vars(loaded).manaMax);
        assertEquals(7, Host.vars(loaded).magicIDList[2]);
        // An empty tag must still yield full-length arrays: 12 slots and 5 assist levels.
        ModVariableSystem older = new ModVariableSystem(); // a save from before the slots and assists were kept
        older.loadNBTData(new CompoundTag());
        assertEquals(12, older.magicIDList.length);
        assertEquals(5, older.magicAssistLevel.length);
        // respawn(false) keeps mana 10 and fatigue 50, while respawn(true) below keeps the job,
        // refills mana to manaMax 2000 and clears fatigue.
        ModVariableSystem back = Host.vars(StandInHost.respawn(false));
        assertEquals(10, back.mana);
        assertEquals(50, back.fatigue);
        ModVariableSystem reborn = Host.vars(StandInHost.respawn(true));
        assertEquals(3, reborn.jobId);
        assertEquals(2000, reborn.mana);
        assertEquals(0, reborn.fatigue);
        // A tick is needed before the copy reached through mc.f_91074_ holds the new job and max.
        StandInHost.tick();
        ModVariableSystem local = Host.vars(StandInHost.mc.f_91074_);
        assertEquals(3, local.jobId);
        assertEquals(2000, local.manaMax);
    }

    @Test
    void firstLoginGivesTheScrollOnceAndEachLoginShowsTheLines() {
        // All 41 slots are emptied so that the scroll count starts at zero.
        for (int i = 0; i < 41; i++) player().m_150109_().m_6836_(i, ItemStack.f_41583_);
        player().messages.clear();
        vars().isFirst = false;
        // Two logins: the scroll and the first-login line appear once, but each of the five
        // regular lines appears twice.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player()));
        long scrolls = player().m_150109_().f_35974_.stream().filter(s -> s.m_150930_(ModItems.BEGINNING_SCROLL.get())).count();
        assertEquals(1, scrolls);
        assertEquals(1, said("message.login.first.line1"));
        for (int i = 1; i <= 5; i++) assertEquals(2, said("message.login.line" + i));
    }

    @Test
    void theBeginningScrollMakesAMage() {
        ModVariableSystem v = vars();
        v.jobId = 0;
        v.manaMax = 100;
        ItemStack scroll = new ItemStack(ModItems.BEGINNING_SCROLL.get());
        use(scroll);
        assertEquals(1, v.jobId);
        // manaMax is drawn from [1000, 1500), and mana is set to exactly half of it.
        assertTrue(v.manaMax >= 1000 && v.manaMax < 1500, "manaMax " + v.manaMax);
        assertEquals(v.manaMax / 2, v.mana);
        // The used scroll stack ends up empty.
        assertTrue(scroll.m_41619_());
        assertEquals(v.manaMax, Host.vars(StandInHost.mc.f_91074_).manaMax);
    }

    @Test
    void theJobSelectorMovesToTheNextJobAndWrapsAfterDemon() {
        vars().jobId = 0;
        use(new ItemStack(ModItems.JOB_SELECTOR.get()));
        assertEquals(1, vars().jobId);
        assertEquals(1, Host.vars(StandInHost.mc.f_91074_).jobId);
        assertEquals(1, said("name.job.mage"));
        // 5 is the last job, so the next use wraps to 0 and names the "none" job.
        vars().jobId = 5;
        use(new ItemStack(ModItems.JOB_SELECTOR.get()));
        assertEquals(0, vars().jobId);
        assertEquals(1, said("name.job.none"));
    }

    @Test
    void theJobMenuKeyOpensTheScreenOfTheJob() {
        // Job 4 also opens the warrior screen, while jobs 0 and 5 open none.
        Object[][] cases = {{1, MageJobScreen.class}, {2, WarriorJobScreen.class}, {3, PriestJobScreen.class}, {4, WarriorJobScreen.class}, {0, null}, {5, null}};
        for (Object[] c : cases) {
            // The screen is cleared each round so that a leftover one cannot pass the check.
            StandInHost.mc.m_91152_(null);
            vars().jobId = (int) c[0];
            Host.press(ModKeyBinding.JOBMENU_KEY);
            assertEquals(c[1], StandInHost.mc.f_91080_ == null ? null : StandInHost.mc.f_91080_.getClass(), "job " + c[0]);
        }
        StandInHost.mc.m_91152_(null);
    }

    @Test
    void aKillGivesXpAndLevelsTheMageUp() {
        ModVariableSystem v = vars();
        v.jobId = 1;
        v.magicXP = 100;
        v.mageLv = 1;
        FrierenEntity frieren = spawn(ModEntities.FRIEREN.get(), 3.5);
        // The kill adds 200 XP (100 to 300) and raises level 1 to 3, with maxIndex 4 and
        // OverHeatMaxScore 200 following.
        frieren.m_6469_(StandInHost.level.m_269111_().m_269075_(player()), 10000);
        assertFalse(frieren.m_6084_());
        assertEquals(300, v.magicXP);
        assertEquals(3, v.mageLv);
        assertEquals(4, v.maxIndex);
        assertEquals(200, v.OverHeatMaxScore);
        // The level-up line is second to last, so one more message follows it.
        assertEquals("Level UP!!", player().messages.get(player().messages.size() - 2).getString());
    }

    @Test
    void aKillByTheBeamThePlayerShotGivesXp() {
        ModVariableSystem v = vars();
        v.jobId = 1;
        v.magicXP = 0;
        Arrays.fill(v.isTickMagic, (byte) 0);
        Villager villager = spawn(EntityType.VILLAGER, 6.5);
        // The beam starts at x 1.5 and points along +x, toward the villager at 6.5; the kill is
        // still credited, giving the same 5 XP as a direct kill.
        BeamShooter.shoot(StandInHost.level, player(), new Vec3(1.5, 1.5, 0.5), new Vec3(1, 0, 0), 20, 1, 32, 1);
        StandInHost.tick(10);
        assertFalse(villager.m_6084_());
        assertEquals(5, v.magicXP);
    }

    @Test
    void aSuccessfulCastGivesXp() {
        ModVariableSystem v = vars();
        v.jobId = 1;
        v.magicXP = 0;
        v.mageLv = 1;
        v.mana = 1000;
        v.magicIDList[0] = 34; // birds catch
        v.selectMagicIndex = 0;
        v.subMagicID = 0;
        v.intervalTimer = 0;
        v.CooldownTimer = 0;
        v.OverHeatScore = 0;
        v.isTickMagic[6] = 0;
        // Activating slot 0 starts tick magic in slot 6, costs 150 (1000 to 850) and gives 2 XP.
        ModMessages.sendToServer(new ActivationKeyPacket(0));
        assertEquals(1, v.isTickMagic[6]);
        assertEquals(850, v.mana);
        assertEquals(2, v.magicXP);
        // Cleared so that the running spell doesn't carry into later tests.
        v.isTickMagic[6] = 0;
    }

    @Test
    void xpFollowsTheJobAndOnlyThePlayersKills() {
        ModVariableSystem v = vars();
        v.magicXP = v.combatXP = v.priestXP = 0;
        v.jobId = 2;
        villagerKilledByPlayer();
        v.jobId = 3;
        villagerKilledByPlayer();
        v.jobId = 0;
        villagerKilledByPlayer();
        // Job 2 feeds combatXP and job 3 feeds priestXP, while job 0 earns nothing and magicXP
        // stays 0.
        assertArrayEquals(new double[] {0, 5, 5}, new double[] {v.magicXP, v.combatXP, v.priestXP});
        player().messages.clear();
        Villager fallen = spawn(EntityType.VILLAGER, 3.5);
        // A fall death has no player source, so no message reaches the player.
        fallen.m_6469_(StandInHost.level.m_269111_().fall(), 1000);
        assertFalse(fallen.m_6084_());
        assertTrue(player().messages.isEmpty());
    }

    @Test
    void sleepRefreshesEachMorningButNotWhenWokenAtNight() {
        ModVariableSystem v = vars();
        v.manaMax = 5000;
        v.mana = 0;
        v.fatigue = 10000;
        v.CooldownTimer = 50;
        v.OverHeatScore = 250;
        StandInHost.sleepThroughNight();
        // With max 5000: mana 0 becomes 1500, fatigue 10000 becomes 2000, cooldown clears and
        // overheat drops from 250 to 150.
        assertArrayEquals(new double[] {1500, 2000, 0, 150}, new double[] {v.mana, v.fatigue, v.CooldownTimer, v.OverHeatScore});
        v.mana = 4000;
        // A second night from 4000 brings mana to the 5000 max and clears fatigue.
        StandInHost.sleepThroughNight();
        assertEquals(5000, v.mana);
        assertEquals(0, v.fatigue);
        assertEquals(5000, Host.vars(StandInHost.mc.f_91074_).mana);
        StandInHost.level.m_8615_(StandInHost.level.m_8044_() + 18000);
        v.mana = 0;
        // After the time change above, a wake-up posted with these flags must leave mana at 0.
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player(), true, false));
        assertEquals(0, v.mana);
    }
}
