/*
 * A client-to-server message carrying one int action code, written and read as a single int. On
 * the server, handle queues work for the main thread. That work takes the sender's variables
 * capability and passes the action, those variables and the player to ShieldSystem.packetExe. It
 * then syncs the variables back. With no sender or no capability, nothing changes.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.magic.defence.ShieldSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class DefenceKeyPacket {
    //  キーイベント種類
    //  0 : Press, 1 : Cancel

    int action;

    public DefenceKeyPacket (int action) {
        this.action = action;
    }

    /**
     * Must read exactly what toBytes writes: one int.
     */
    public DefenceKeyPacket (FriendlyByteBuf buf) {
        this.action = buf.readInt();
    }

    public void toBytes (FriendlyByteBuf buf) {
        buf.writeInt(this.action);
    }

    public void handle (Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {

                    ShieldSystem.packetExe(this.action, Var, player);

                    Var.sync();
                });
            }
        });

        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
