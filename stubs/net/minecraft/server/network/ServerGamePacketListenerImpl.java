// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection in process (sends reach the client at once).
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void m_9829_(Packet<?> packet) {
        if (packet instanceof ClientboundSetEntityMotionPacket motion) motion.handle();
    }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        player.moveTo(x, y, z);
        player.m_146922_(yRot);
        player.m_146926_(xRot);
    }
}
