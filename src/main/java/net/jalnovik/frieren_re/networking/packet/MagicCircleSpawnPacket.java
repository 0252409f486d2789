/*
 * Carries one magic circle's position, yaw, pitch, scale, life and circle id. On receipt it queues
 * a matching MagicCircleInstance into MagicCircleManager. The decoding constructor reads the
 * fields in the same order encode writes them: three doubles, three floats, then two ints.
 */
package net.jalnovik.frieren_re.networking.packet;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.magic_circle.MagicCircleInstance;
import net.jalnovik.frieren_re.custom.magic_circle.MagicCircleManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class MagicCircleSpawnPacket {
    private final double x, y, z;
    private final float yaw, pitch;
    private final float scale;
    private final int life;
    private final int circleId;

    public MagicCircleSpawnPacket(double x, double y, double z, float yaw, float pitch, float scale, int life, int circleId) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.scale = scale;
        this.life = life;
        this.circleId = circleId;
    }

    /**
     * The layout is 3×8 + 3×4 + 2×4 = 44 bytes. Adding or reordering a field means changing this
     * constructor and encode together in the same order.
     */
    public MagicCircleSpawnPacket(FriendlyByteBuf buf) {
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.yaw = buf.readFloat();
        this.pitch = buf.readFloat();
        this.scale = buf.readFloat();
        this.life = buf.readInt();
        this.circleId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
        buf.writeFloat(scale);
        buf.writeInt(life);
        buf.writeInt(circleId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued to the main thread, which is where ClientKeyEvents advances and draws the circles
        // in MagicCircleManager.
        ctx.get().enqueueWork(() -> {
            MagicCircleManager.add(new MagicCircleInstance(x, y, z, yaw, pitch, scale, life, circleId));
        });
        ctx.get().setPacketHandled(true);
    }
}
