/*
 * Empty server-bound packet. Its handler toggles isManaVisualize when player.m_6144_() is true.
 * Otherwise it advances detectManaLv through 0, 1, 2, 3 and back to 0. It then syncs the
 * variables.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class DetectManaKeyPacket {

    public DetectManaKeyPacket () {

    }

    public DetectManaKeyPacket (FriendlyByteBuf buf) {

    }

    public void toBytes (FriendlyByteBuf buf) {

    }

    public void handle (Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {

                    int detectManaLv = Var.detectManaLv;

                    if(player.m_6144_())
                    {
                        Var.isManaVisualize = !Var.isManaVisualize;
                    }
                    else {
                        // From 3 the increment gives 4, which wraps to 0; a stored value above 3,
                        // such as 5, also becomes 6 and resets to 0 on the next press.
                        detectManaLv++;
                        if (detectManaLv > 3) {
                            detectManaLv = 0;
                        }
                        Var.detectManaLv = detectManaLv;
                    }


                    Var.sync();
                });
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
