/*
 * Links each of three menu types from ModMenus to the screen constructor that opens for it. The
 * links are made once, during client setup, through a subscriber on the mod bus for the client
 * side only.
 */
package net.jalnovik.frieren_re.gui.screen;

import net.jalnovik.frieren_re.gui.menu.ModMenus;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModScreens {
    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
        // enqueueWork runs the three registrations later on the main thread instead of inside the
        // parallel setup dispatch.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.MAGIC_TRAVEL_BAG_INVENTORY_GUI.get(), MagicTravelBagInventoryGUIScreen::new);
            MenuScreens.m_96206_(ModMenus.MAGIC_RESEARCH_TABLE_MENU.get(), MagicResearchTableScreen::new);
            MenuScreens.m_96206_(ModMenus.WAND_CRAFTING_TABLE_MENU.get(), WandCraftingTableScreen::new);
        });
    }
}
