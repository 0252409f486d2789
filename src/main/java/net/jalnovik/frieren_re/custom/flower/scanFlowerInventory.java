/*
 * Marks in the player's capability which flowers from flowerDB are present in f_35974_, by setting
 * isFlowerGot at each one's id to 1. Entries are only ever set and never cleared.
 */
package net.jalnovik.frieren_re.custom.flower;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class scanFlowerInventory {
    public static void exe(Player player) {
        for(ItemStack stack:player.m_150109_().f_35974_) {
            if(stack.m_41619_())continue;
            // Only stacks tagged ItemTags.f_13149_ go on to the table lookup.
            if(!stack.m_204117_(ItemTags.f_13149_)) {
                continue;
            }
            // 不在花朵表中的物品不记录
            if(flowerDB.getFlowerFromItem(stack.m_41720_())==null)continue;
            // The id lies between 0 and 15, so isFlowerGot needs at least 16 slots.
            int index = flowerDB.getIdFromItem(stack.m_41720_());
            // If the capability is absent, nothing is recorded for this stack.
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
                vars.isFlowerGot[index]=1;
            });
        }
    }
}
