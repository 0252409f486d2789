/*
 * Declares the mod's menu types in one DeferredRegister under the frieren_re namespace. Each entry
 * builds its type with IForgeMenuType.create, so the method reference resolves to the menu
 * constructor taking (int, Inventory, FriendlyByteBuf).
 */
package net.jalnovik.frieren_re.gui.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "frieren_re");

    public static final RegistryObject<MenuType<MagicTravelBagInventoryGUIMenu>> MAGIC_TRAVEL_BAG_INVENTORY_GUI =
            MENUS.register("magic_travel_bag_inventory_gui", () ->
                    IForgeMenuType.create(MagicTravelBagInventoryGUIMenu::new));

    public static final RegistryObject<MenuType<MagicResearchTableMenu>> MAGIC_RESEARCH_TABLE_MENU =
            MENUS.register("magic_research_table_menu", () ->
                    IForgeMenuType.create(MagicResearchTableMenu::new));

    /**
     * The registry id is wand_table_menu, not the field name; that string is what identifies this
     * menu type.
     */
    public static final RegistryObject<MenuType<WandCraftingTableMenu>> WAND_CRAFTING_TABLE_MENU =
            MENUS.register("wand_table_menu", () ->
                    IForgeMenuType.create(WandCraftingTableMenu::new));
}
