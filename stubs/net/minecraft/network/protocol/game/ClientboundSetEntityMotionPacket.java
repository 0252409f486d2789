// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: an entity's motion, applied to the client's entity of that id.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        id = entity.m_19879_();
        motion = entity.m_20184_();
    }

    public void handle() {
        Minecraft mc = Minecraft.m_91087_();
        Entity e = mc == null || mc.f_91073_ == null ? null : mc.f_91073_.m_6815_(id);
        if (e != null) e.m_20256_(motion);
    }
}
