/*
 * Records, per player, which flower items have been picked up. On each item pickup event, on the
 * client or a dedicated server, items the flower table does not know are ignored. Otherwise the
 * item's id indexes the player's isFlowerGot array and that slot is set to 1.
 */
package net.jalnovik.frieren_re.custom.flower;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = {Dist.CLIENT, Dist.DEDICATED_SERVER},
        modid = "frieren_re",
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public class flowerPickUp {
    @SubscribeEvent
    public static void onPickup(PlayerEvent.ItemPickupEvent e) {
        ItemStack item = e.getStack();
        // 非花朵物品不记录
        if (flowerDB.getFlowerFromItem(item.m_41720_()) == null) return;
        int index = flowerDB.getIdFromItem(item.m_41720_());
        Player player = e.getEntity();
        // If the player lacks the capability nothing is recorded; picking up the same flower again
        // just writes 1 once more.
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
            vars.isFlowerGot[index]=1;
        });
    }
}
