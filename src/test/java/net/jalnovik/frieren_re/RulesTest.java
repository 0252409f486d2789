/*
 * Checks the mod's game rules against a host booted once for the class: job-based XP levelling,
 * the player variables surviving a save and load, and ManaDB lookups. Every test works on the
 * shared StandInHost.player and its variables, so each one first sets the fields its assertions
 * depend on.
 */
package net.jalnovik.frieren_re;

import static org.junit.jupiter.api.Assertions.*;

import net.jalnovik.frieren_re.custom.level.XpToLevelSytem;
import net.jalnovik.frieren_re.custom.mana.ManaDB;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.StandInHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RulesTest {
    @BeforeAll
    static void boot() {
        Host.boot();
    }

    @Test
    void levelFollowsXpOfThePlayersJob() {
        ModVariableSystem vars = Host.vars(StandInHost.player);
        vars.jobId = 1;
        vars.magicXP = 0;
        vars.mageLv = 1;
        // Trace for job 1 starting at mageLv 1 with 0 magicXP: 119 XP leaves the level at 1, and
        // one more XP (120 in total) raises it to 2 and sends the "Level UP!!" chat message.
        XpToLevelSytem.give(StandInHost.player, 119);
        assertEquals(1, vars.mageLv);
        XpToLevelSytem.give(StandInHost.player, 1);
        assertEquals(2, vars.mageLv);
        assertTrue(StandInHost.player.messages.stream().anyMatch(m -> m.getString().equals("Level UP!!")));
        // With jobId set to 2, the 500 XP goes to combatXP and combatLv, so mageLv keeps the 2 it
        // reached above.
        vars.jobId = 2;
        vars.combatXP = 0;
        XpToLevelSytem.give(StandInHost.player, 500);
        assertEquals(3, vars.combatLv);
        assertEquals(2, vars.mageLv);
    }

    @Test
    void variablesSurviveSaveAndLoadWithThePlayer() {
        ModVariableSystem vars = Host.vars(StandInHost.player);
        vars.jobId = 3;
        vars.mana = 42.5;
        vars.magicIDList[2] = 4;
        vars.isLearnedMagicIndex[3] = 1;
        // The written tag is loaded into a fresh ServerPlayer built with the original's m_20148_
        // value. Each checked field, including single array entries, must come back unchanged.
        CompoundTag saved = StandInHost.player.m_20240_(new CompoundTag());
        ServerPlayer loaded = new ServerPlayer(StandInHost.server, StandInHost.level, StandInHost.player.m_20148_(), "Player");
        loaded.m_20258_(saved);
        ModVariableSystem back = Host.vars(loaded);
        assertEquals(3, back.jobId);
        assertEquals(42.5, back.mana);
        assertEquals(4, back.magicIDList[2]);
        assertEquals(1, back.isLearnedMagicIndex[3]);
    }

    @Test
    void manaDbFindsMagicBySubAndShiftFallingBack() {
        // The arguments after the magic id select variants. (4,1,1) matches both variants, while
        // (4,1,5) has an unknown last value and falls back to the BIG entry. (4,7) falls back to
        // the base ZOLTLAAK entry, and the unknown id 99 gives NULL.
        assertEquals(ManaDB.ZOLTLAAK_BIG_SPEED, ManaDB.getManaDB(4, 1, 1));
        assertEquals(ManaDB.ZOLTLAAK_SPEED, ManaDB.getManaDB(4, 0, 1));
        assertEquals(ManaDB.ZOLTLAAK_BIG, ManaDB.getManaDB(4, 1, 5));
        assertEquals(ManaDB.ZOLTLAAK, ManaDB.getManaDB(4, 7));
        assertEquals(ManaDB.NULL, ManaDB.getManaDB(99));
        // SEARCH_ORE's component must resolve through translation rather than print its raw key.
        assertNotEquals("name.magic.sub.search_ore", ManaDB.SEARCH_ORE.getComponent().getString());
    }
}
