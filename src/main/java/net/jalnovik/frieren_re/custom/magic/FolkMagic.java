/*
 * Converts held items one unit at a time, only when the level's m_5776_ is false. One path turns
 * f_42410_ into ModItems.GREEN_APPLE; the other is a two-step chain from f_42675_ to f_42620_ to
 * f_42674_. Both public methods delegate to exchangeItemOneByOne and return whether a unit was
 * swapped.
 */
package net.jalnovik.frieren_re.custom.magic;

import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FolkMagic {

    public static boolean appleToGreenApple(Player player){
        if (!player.m_9236_().m_5776_()) {
            return exchangeItemOneByOne(player, InteractionHand.MAIN_HAND, Items.f_42410_,ModItems.GREEN_APPLE.get());
        }
        return false;
    }

    public static boolean potatoToBetter(Player player){
        if (!player.m_9236_().m_5776_()) {
            Item potato = player.m_21120_(InteractionHand.MAIN_HAND).m_41720_();
            if (potato.equals(Items.f_42675_)){
                return exchangeItemOneByOne(player, InteractionHand.MAIN_HAND, Items.f_42675_,Items.f_42620_);
            }else if (potato.equals(Items.f_42620_)){
                return exchangeItemOneByOne(player, InteractionHand.MAIN_HAND, Items.f_42620_,Items.f_42674_);
            }
            return false;
        }
        return false;
    }

    /**
     * Only an exact item match converts, and it consumes one input. The single output replaces an
     * emptied hand; otherwise it goes into the inventory, and it is dropped via m_36176_ when
     * m_36054_ reports it did not fit.
     */
    private static boolean exchangeItemOneByOne(Player player, InteractionHand hand, Item inputItem, Item outputItem) {
        ItemStack heldStack = player.m_21120_(hand);
        if (heldStack.m_41720_() == inputItem) {
            // 1つ減らす
            heldStack.m_41774_(1);
            // 1つの出力アイテムを生成
            ItemStack resultStack = new ItemStack(outputItem);
            // スタックが空になったときのみ手を差し替える、それ以外はプレイヤーに追加
            if (heldStack.m_41619_()) {
                player.m_21008_(hand, resultStack);
            } else {
                // 通常はインベントリに追加、入らなければドロップ
                if (!player.m_150109_().m_36054_(resultStack)) {
                    player.m_36176_(resultStack, false);
                }
            }
            return true;
        }
        return false;
    }
}
