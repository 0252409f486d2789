/*
 * Empty server-bound packet that changes flight state only for players whose jobId is 1 or 5;
 * other jobs only get a sync. isTickMagic[7] picks the mode. At 0, the key cycles isTickMagic[0]
 * through 0, 1, 2 when the flying grimoire is learned, and it charges mana whenever the result is
 * 1. At 1 or 2, the key swaps isTickMagic[7] between those two values and clears isTickMagic[0];
 * leaving 2 also resets the wings animation to state 0. Any other isTickMagic[7] value changes
 * nothing.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.mana.ManaDB;
import net.jalnovik.frieren_re.custom.mana.ManaSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.NielloWingsAnimatable;
import net.jalnovik.frieren_re.item.grimoire.GrimoireDB;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class FlyingKeyPacket {
    public FlyingKeyPacket () {

    }

    public FlyingKeyPacket (FriendlyByteBuf buf) {

    }

    public void toBytes (FriendlyByteBuf buf) {

    }

    public void handle (Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {

                    // Grimoire ids are 1-based, so the learned flag for the flying grimoire sits
                    // at its id minus one; a value of 1 means learned.
                    byte isCanFly = Var.isLearnedMagicIndex[GrimoireDB.GRIMOIRE_FRYINGMAGIC.getGrimoireId() - 1];

                    boolean able = false;

                    switch (Var.jobId) {
                        case 1, 5 -> {

                            if(Var.isTickMagic[7] == 0)
                            {
                                if(isCanFly == 1)
                                {
                                    if (Var.isTickMagic[0] == 0) {
                                        Var.isTickMagic[0] = 1;
                                    } else if (Var.isTickMagic[0] == 1) {
                                        Var.isTickMagic[0] = 2;
                                    } else {
                                        Var.isTickMagic[0] = 0;
                                    }
                                }

                                // Mana is charged whenever the state is 1 after the cycle,
                                // including a state of 1 left from before. A failed charge drops
                                // the state back to 0, so state 1 is never left standing unpaid.
                                if(Var.isTickMagic[0] == 1)
                                {
                                    able = ManaSystem.manaReduceBool(player, ManaDB.FLYING_MAGIC.getCost(), false);
                                    if (!able) {
                                        Var.isTickMagic[0] = 0;
                                    }
                                }
                            }
                            //OFF TO ON
                            else if(Var.isTickMagic[7] == 1)
                            {
                                Var.isTickMagic[0] = 0;
                                Var.isTickMagic[7] = 2;
                            }
                            //ON TO OFF
                            else if (Var.isTickMagic[7] == 2) {
                                Var.isTickMagic[0] = 0;
                                Var.isTickMagic[7] = 1;
                                NielloWingsAnimatable.getAnimatable(player).setAnimState(0);
                            }

                        }
                    }

                    Var.sync();
                });
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
