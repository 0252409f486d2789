/*
 * Starts a player on the mage path. Using it sets jobId to 1, adds a random boost to the maximum
 * mana, fills mana to half of the new maximum, and syncs the capability. The scroll stacks to 1
 * and is used up unless the player's f_35937_ ability flag is set.
 */
package net.jalnovik.frieren_re.item.grimoire;

import java.util.List;
import java.util.Random;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BeginningScrollItem extends Item {

    public BeginningScrollItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        // The tooltip text comes from a translation key, so each language file has to define
        // tooltip.beginning_scroll.line1.
        list.add(Component.m_237115_("tooltip.beginning_scroll.line1"));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        super.m_7203_(world, player, hand);
        ItemStack itemstack = player.m_21120_(hand);
        itemstack.m_41783_();
        // ランダムインスタンスの準備
        // 開始時初期マナ値は調整により決定
        Random rand = new Random();
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variableSystem -> {
            variableSystem.jobId = 1;
            // Adds 900 plus a value from 0 to 499 to the existing maximum. For example, a maximum
            // of 0 and a roll of 300 gives 1200, and the next line sets mana to 600.0.
            variableSystem.manaMax = variableSystem.manaMax + 900 + rand.nextInt(0, 500);
            variableSystem.mana = variableSystem.manaMax / 2.0;
            // The new values only reach the client after sync, so it has to follow the field
            // writes.
            variableSystem.sync();
        });
        // Consumes one scroll when the f_35937_ ability flag is not set.
        if (!player.m_150110_().f_35937_)
            itemstack.m_41774_(1);

        // Passes whether the level is client-side as the second argument, so client and server
        // build their results from the same stack.
        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }
}
