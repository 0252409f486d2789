// Stand-in for Minecraft's LocalPlayer: the client's own copy of the player; chat goes to the client's gui, container actions reach the server's copy.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.minecraft = minecraft;
    }

    public ServerPlayer serverPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? null : server.m_6846_().m_11259_(m_20148_());
    }

    public void m_213846_(Component message) { minecraft.f_91065_.m_93076_().m_93785_(message); }

    public void m_6915_() {
        // Calls the integrated server's copy directly; Minecraft sends a container close packet.
        ServerPlayer serverCopy = serverPlayer();
        if (serverCopy != null) serverCopy.m_6915_();
        super.m_6915_();
        minecraft.m_91152_(null);
    }
}
