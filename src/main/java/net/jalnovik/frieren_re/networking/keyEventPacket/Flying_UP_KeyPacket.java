/*
 * Server-bound press/release packet for the fly-up key. A release only clears keyFlyUp and
 * keyTimeCount[0]. A press sets keyFlyUp and takes the first branch that applies. With
 * canDoubleJump, it runs a double-jump window in counters[3]. In flight mode 2 with
 * player.m_20096_() false, it moves isTickMagic[7] to 3. In mode 3 with counters[4] at 0 or below,
 * it pushes the player up by 2. Any other case clears counters[3].
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.NielloWingsAnimatable;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class Flying_UP_KeyPacket {
    //  キーイベント種類
    //  0 : Press, 1 : Release,

    int action;

    public Flying_UP_KeyPacket (int action) {
        this.action = action;
    }

    public Flying_UP_KeyPacket (FriendlyByteBuf buf) {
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

                    if (this.action == 1) {
                        Var.keyFlyUp = false;
                        Var.keyTimeCount[0] = 0;
                    } else if (this.action == 0) {
                        Var.keyFlyUp = true;
                        if (Var.canDoubleJump)
                        {
                            // A press with counters[3] at 12, or at 0 or below, (re)opens the
                            // window at 12. A press triggers isDoubleJump only once the value has
                            // fallen into 2..11, and then sets it to 1. At exactly 1, or above 12,
                            // the press does nothing.
                            if(Var.counters[3] > 0 && Var.counters[3] != 12)
                            {
                                if(Var.counters[3] >= 2 && Var.counters[3] < 12){
                                    Var.isDoubleJump = true;
                                    Var.counters[3] = 1;
                                }
                            }

                            else
                            {
                                Var.counters[3] = 12;
                            }
                        }
                        else if(Var.isTickMagic[7] == 2) {
                            if (!player.m_20096_())
                            {
                                Var.isTickMagic[7] = 3;
                            }
                        }
                        else if(Var.isTickMagic[7] == 3 && Var.counters[4] <= 0) {
                            // counters[4] gates repeat boosts: while it is above 0, a press falls
                            // to the last branch instead. The dash in the power-up packet sets it
                            // to 8, so a dash also delays the next boost.
                            Var.counters[4] = 12;
                            NielloWingsAnimatable.getAnimatable(player).setAnimState(8);
                            player.m_5997_(0, 2, 0);
                            player.f_19864_ = true;
                        }
                        else{
                            Var.counters[3] = 0;
                        }
                    }

                    Var.sync();
                });
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
