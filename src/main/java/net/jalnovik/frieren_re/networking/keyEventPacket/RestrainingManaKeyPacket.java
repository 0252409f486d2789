/*
 * A key message with no payload that cycles the sender's restrainingLv on the server. A normal
 * press steps the level up and a sneaking press steps it down. Going past either end wraps to the
 * other end. The highest level comes from the digit count of manaMax. The result is synced after
 * every press.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class RestrainingManaKeyPacket {

    public RestrainingManaKeyPacket () {

    }

    public RestrainingManaKeyPacket (FriendlyByteBuf buf) {

    }

    public void toBytes (FriendlyByteBuf buf) {

    }

    public void handle (Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {

                    // 抑制レベルは 0 ~ (最大魔力の桁数 - 1)、スニークで逆方向
                    int lvMax = String.valueOf((int) Var.manaMax).length() - 1;
                    int restrainingLv = Var.restrainingLv;

                    if (player.m_6144_()) {
                        restrainingLv--;
                    } else {
                        restrainingLv++;
                    }

                    // Wraps both ways: with lvMax 5, a press from 5 gives 0 and a sneaking press
                    // from 0 gives 5.
                    if (restrainingLv > lvMax) {
                        restrainingLv = 0;
                    } else if (restrainingLv < 0) {
                        restrainingLv = lvMax;
                    }
                    Var.restrainingLv = restrainingLv;

                    Var.sync();
                });
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
