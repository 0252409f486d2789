/*
 * A packet with no payload whose handler only marks it handled and does nothing else.
 */
package net.jalnovik.frieren_re.networking.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ExampleC2SPacket {

    public ExampleC2SPacket() {

    }

    public ExampleC2SPacket(FriendlyByteBuf buf) {

    }

    public void toBytes(FriendlyByteBuf buf) {

    }

    /**
     * No work is queued, so receiving it has no effect beyond being acknowledged.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
    }
}
