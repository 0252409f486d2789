// Stand-in for Minecraft's MultiPlayerGameMode: the client's container actions (button and slot clicks), handled at once by the server's copy of the player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = minecraft.f_91074_ == null ? null : minecraft.f_91074_.serverPlayer();
        if (player == null) return;
        AbstractContainerMenu menu = player.f_36096_;
        if (menu.f_38840_ == containerId && menu.m_6875_(player)) menu.m_6366_(player, buttonId);
    }

    /**
     * Clicks only the server's menu; the game first applies the click to the client's own menu and
     * then sends the changed slots.
     */
    public void m_171799_(int containerId, int slotId, int button, net.minecraft.world.inventory.ClickType type, net.minecraft.world.entity.player.Player clicker) {
        ServerPlayer player = minecraft.f_91074_ == null ? null : minecraft.f_91074_.serverPlayer();
        if (player == null) return;
        AbstractContainerMenu menu = player.f_36096_;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6875_(player)) menu.m_150399_(slotId, button, type, player);
    }
}
