/*
 * An item limited by m_41487_(1) that opens the travel bag menu when used. Only when the user is a
 * ServerPlayer does it open the screen through NetworkHooks, building
 * MagicTravelBagInventoryGUIMenu from the player's block position and the hand used, and sending
 * both to the client as extra data. In every case it returns the held stack through m_19090_.
 */
package net.jalnovik.frieren_re.item.tool;

import net.jalnovik.frieren_re.gui.menu.MagicTravelBagInventoryGUIMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class MagicTravelBagItem extends Item {

    public MagicTravelBagItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        // On a player that is not a ServerPlayer nothing opens here; the held stack is still
        // returned below.
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                @Override
                public Component m_5446_() {
                    return Component.m_237113_("magic_travel_bag");
                }

                @Override
                public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player p) {
                    return new MagicTravelBagInventoryGUIMenu(id, inventory, serverPlayer.m_20183_(), hand);
                }
            }, buf -> {
                // Extra data is the position, then one byte: 0 for MAIN_HAND and 1 otherwise. The
                // receiving menu constructor has to read them in that order.
                buf.m_130064_(serverPlayer.m_20183_());
                buf.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
            });
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
