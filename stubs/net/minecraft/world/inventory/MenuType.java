// Stand-in for Minecraft's MenuType (with Forge's create(id, inventory, extraData)): makes a menu of its kind.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * The feature flags are dropped; the game keeps them for its required-features check.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }

    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) { return constructor.create(containerId, inventory, extraData); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int containerId, Inventory inventory);

        default T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) { return m_39994_(containerId, inventory); }
    }
}
