/*
 * A key message with no payload. On the server it flips the sender's overlayId between 0 and 1 and
 * then syncs the variables. The three empty members give the network channel its encode and decode
 * steps while carrying nothing.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class HideOverlayKeyPacket {

    public HideOverlayKeyPacket () {

    }

    public HideOverlayKeyPacket (FriendlyByteBuf buf) {

    }

    public void toBytes (FriendlyByteBuf buf) {

    }

    public void handle (Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {

                    // 0 : 非表示, 1 : 表示
                    if (Var.overlayId == 0) {
                        Var.overlayId = 1;
                    } else {
                        Var.overlayId = 0;
                    }

                    Var.sync();
                });
            }
        });

        // Set immediately, whether or not the queued toggle has run yet.
        ctx.get().setPacketHandled(true);
    }
}
