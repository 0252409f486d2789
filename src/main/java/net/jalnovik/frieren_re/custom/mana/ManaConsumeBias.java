/*
 * Builds a mana-cost multiplier for a player from the item stack they hold, starting at a neutral
 * 1.0.
 */
package net.jalnovik.frieren_re.custom.mana;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.wand.WandBuff;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ManaConsumeBias {
    public static double cal(ModVariableSystem var, Player ply) {
        double bias = 1.0;

        ItemStack main = ply.m_21205_();
        // A wand stack scales the bias by its WandBuff cost, and any other stack triples it.
        if (main.m_150930_(ModItems.WAND.get()))
            bias *= WandBuff.manaCost(main);
        else
            bias *= 3;

        return bias;
    }
}
