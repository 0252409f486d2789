/*
 * Carries one int key action, 0 for press and 1 for release, to the server, where handle runs on
 * the main thread. It sets or clears the player's keyActivate flag and passes the action to
 * MagicSystem.Work unless a cooldown or overheat blocks it. Press and release go through the same
 * block check, so a blocked release also skips Work. Any other action value changes nothing but
 * still syncs.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.magic.MagicSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ActivationKeyPacket {
    //  キーイベント種類
    //  0 : Press, 1 : Release,

    int action;

    public ActivationKeyPacket (int action) {
        this.action = action;
    }

    public ActivationKeyPacket (FriendlyByteBuf buf) {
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

                    // The key flag is set before the cooldown check, so the held state is tracked
                    // even when the cast is refused.
                    if (this.action == 0) {

                        Var.keyActivate = true;

                        // Blocked while CooldownTimer is positive or OverHeatScore exceeds
                        // OverHeatMaxScore; for example, a score of 105 against a max of 100 gives
                        // 5 > 0, so the warning shows instead of the cast.
                        if(Var.CooldownTimer > 0 || Var.OverHeatScore - Var.OverHeatMaxScore > 0) {
                            player.m_5661_(Component.m_237115_("actionbar.warned.cooltime"), true);
                        }
                        else {
                            MagicSystem.Work(player, this.action);
                        }
                    }
                    else if (this.action == 1) {

                        Var.keyActivate = false;

                        if(Var.CooldownTimer > 0 || Var.OverHeatScore - Var.OverHeatMaxScore > 0) {
                            player.m_5661_(Component.m_237115_("actionbar.warned.cooltime"), true);
                        }
                        else {
                            MagicSystem.Work(player, this.action);
                        }
                    }

                    Var.sync();
                });
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
