/*
 * Server-bound press/release packet for the power-down key. It sets keyFlyPowerDown on press (0).
 * On release (1) it clears the flag and zeroes keyTimeCount[2]. Other action values change nothing
 * but still sync.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class Flying_PowerDOWN_KeyPacket {
    //  キーイベント種類
    //  0 : Press, 1 : Release,

    int action;

    public Flying_PowerDOWN_KeyPacket (int action) {
        this.action = action;
    }

    public Flying_PowerDOWN_KeyPacket (FriendlyByteBuf buf) {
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

                    if(this.action == 1) {
                        // Slot 2 of keyTimeCount is this key's counter, just as slot 1 serves the
                        // power-up packet and slot 0 the fly-up packet. Zeroing it on release
                        // makes the next press start counting from 0.
                        Var.keyTimeCount[2] = 0;
                        Var.keyFlyPowerDown = false;
                    }
                    else if(this.action == 0) {
                        Var.keyFlyPowerDown = true;
                    }
                    
                    Var.sync();
                });
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
