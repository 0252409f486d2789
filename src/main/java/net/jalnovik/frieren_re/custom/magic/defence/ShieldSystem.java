/*
 * Switches a player's defence mode between 0 (off), 1 (normal shield) and 2 (full shield). Each
 * change is sent to every client tracking the player as a PacketSyncDefenceMode holding the player
 * id and the new mode. exe toggles by subID, while packetExe handles the cancel and key actions
 * and checks mana first. Durability is set only when a mode turns on, so turning off leaves the
 * last value in place.
 */
package net.jalnovik.frieren_re.custom.magic.defence;

import net.jalnovik.frieren_re.custom.mana.ManaDB;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.PacketSyncDefenceMode;
import net.minecraft.server.level.ServerPlayer;

public class ShieldSystem {

    /**
     * Starting durability for mode 1 and, below, for mode 2.
     */
    private static int NORMAL = 40;
    private static int FULL = 80;

    /**
     * subID 0 toggles between off and mode 1, and any other subID toggles between off and mode 2.
     * The other active mode blocks the switch, so subID 0 while in mode 2 changes nothing and
     * sends no packet.
     */
    public static void exe(ModVariableSystem Var, int subID, ServerPlayer player){
        if (subID == 0){
            if (Var.defenceMode == 0){
                Var.defenceMode = 1;
                Var.defenceDurability = NORMAL;
                ModMessages.sendToTracking(player, new PacketSyncDefenceMode(player.getId(), Var.defenceMode));
            } else if (Var.defenceMode == 1) {
                Var.defenceMode = 0;
                ModMessages.sendToTracking(player, new PacketSyncDefenceMode(player.getId(), Var.defenceMode));
            }
        } else {
            if (Var.defenceMode == 0){
                Var.defenceMode = 2;
                ModMessages.sendToTracking(player, new PacketSyncDefenceMode(player.getId(), Var.defenceMode));
                Var.defenceDurability = FULL;
            } else if (Var.defenceMode == 2){
                Var.defenceMode = 0;
                ModMessages.sendToTracking(player, new PacketSyncDefenceMode(player.getId(), Var.defenceMode));
            }
        }
    }

    public static void packetExe(int action, ModVariableSystem Var, ServerPlayer player){
        if (action == 1){//Cancel
            if (Var.defenceMode > 0){
                Var.defenceMode = 0;
                ModMessages.sendToTracking(player, new PacketSyncDefenceMode(player.getId(), Var.defenceMode));
            }
        } else if (action == 0){//Keybind
            // Mana must be strictly above the per-tick cost. With mana equal to it, or with a mode
            // already on, the key falls to the else branch and turns defence off.
            if (Var.defenceMode == 0 && Var.mana > ManaDB.DEFENCE_MAGIC.getTickCost()){
                if (player.isCrouching()){
                    Var.defenceMode = 2;
                    Var.defenceDurability = FULL;
                    ModMessages.sendToTracking(player, new PacketSyncDefenceMode(player.getId(), Var.defenceMode));
                } else {
                    Var.defenceMode = 1;
                    Var.defenceDurability = NORMAL;
                    ModMessages.sendToTracking(player, new PacketSyncDefenceMode(player.getId(), Var.defenceMode));
                }
            } else {
                // Also runs when defence is already off but mana is short, so a mode-0 packet is
                // sent anyway.
                Var.defenceMode = 0;
                ModMessages.sendToTracking(player, new PacketSyncDefenceMode(player.getId(), Var.defenceMode));
            }
        }
    }
}
