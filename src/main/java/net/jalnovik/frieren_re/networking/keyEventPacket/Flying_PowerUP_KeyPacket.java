/*
 * Server-bound press/release packet for the power-up key that tracks keyFlyPowerUp and, while
 * isTickMagic[7] is 3, detects repeated presses. A press with counters[5] at 0 or below opens a
 * window by setting it to 13. Later presses while counters[5] stays positive count up in
 * counters[6] and launch the player along the look direction, with counters[4] set to 8 and wing
 * animation 6. A press outside mode 3 clears counters[5].
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.NielloWingsAnimatable;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class Flying_PowerUP_KeyPacket {
    //  キーイベント種類
    //  0 : Press, 1 : Release,

    int action;

    public Flying_PowerUP_KeyPacket (int action) {
        this.action = action;
    }

    public Flying_PowerUP_KeyPacket (FriendlyByteBuf buf) {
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
                        Var.keyFlyPowerUp = false;
                        Var.keyTimeCount[1] = 0;
                    } else if (this.action == 0) {
                        Var.keyFlyPowerUp = true;
                        if (Var.isTickMagic[7] == 3) {
                            if (Var.counters[5] > 0) {
                                Var.counters[6]++;

                                // The opening press leaves counters[6] at 0, so the launch comes
                                // on the second press inside the window, which is the third press
                                // in all. Afterwards counters[6] returns to 0 while counters[5] is
                                // left alone, so two more presses in the same window fire again.
                                if (Var.counters[6] >= 2) {
                                    Vec3 look = player.m_20154_();
                                    Var.counters[4] = 8;
                                    NielloWingsAnimatable.getAnimatable(player).setAnimState(6);
                                    // The horizontal look components are scaled by 12 and the
                                    // vertical one is kept as is; looking straight along x gives a
                                    // push of (12, 0, 0).
                                    player.m_5997_(look.f_82479_ * 12, look.f_82480_, look.f_82481_ * 12);
                                    player.f_19864_ = true;

                                    Var.counters[6] = 0;
                                }
                            } else {
                                Var.counters[5] = 13;
                                Var.counters[6] = 0;
                            }
                        }
                        else {
                            Var.counters[5] = 0;
                        }
                    }

                    Var.sync();
                });
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
