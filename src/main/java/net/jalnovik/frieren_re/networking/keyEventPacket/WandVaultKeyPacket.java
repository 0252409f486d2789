/*
 * A packet with no payload, sent when the wand vault key is clicked. The handler queues
 * WandVault.execute for the sending player, then marks the packet handled.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.magic.WandVault;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class WandVaultKeyPacket {

    public WandVaultKeyPacket () {

    }

    /**
     * Nothing is read here and nothing is written in toBytes; any field added later has to be
     * handled in both, in the same order.
     */
    public WandVaultKeyPacket (FriendlyByteBuf buf) {

    }

    public void toBytes (FriendlyByteBuf buf) {

    }

    public void handle (Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // getSender gives null for a packet that did not come from a player, and in that case
            // nothing runs.
            if (player != null) {
                // WandVault.execute 内で変数を同期する
                WandVault.execute(player);
            }
        });

        // Marked handled right away, while the queued work runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }
}
