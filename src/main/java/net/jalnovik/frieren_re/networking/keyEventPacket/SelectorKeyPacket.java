/*
 * Server-bound press/release packet for the selector key. Any nonzero jobId sets isSelector on
 * press and clears it on release. For jobId 1 with the activation key not held, a press does one
 * of two things. It steps selectMagicIndex to the next slot with a nonzero id, going backward when
 * player.m_6144_() is true. Or, while isSubSelect is set, it cycles subMagicID from 0 up to the
 * grimoire's option maximum. Jobs 2 to 5 get only the flag.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.item.grimoire.GrimoireDB;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SelectorKeyPacket {
    //  キーイベント種類
    //  0 : Press, 1 : Release

    int action;

    public SelectorKeyPacket (int action) {
        this.action = action;
    }

    public SelectorKeyPacket (FriendlyByteBuf buf) {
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

                    int subMax = 0;

                    if (this.action == 0) {
                        if (Var.jobId != 0) {
                            Var.isSelector = true;
                        }

                        switch (Var.jobId) {
                            case 1 -> {
                                // keyActivate is set by the activation packet, so the selection
                                // cannot change while that key is held.
                                if (!Var.keyActivate) {

                                    if (!Var.isSubSelect) {
                                        int id = Var.selectMagicIndex;
                                        int idMax = Var.maxIndex;

                                        int bias = 1;

                                        if (player.m_6144_()) {
                                            bias = -1;
                                        } else {
                                            bias = 1;
                                        }
                                        id += bias;

                                        // The search wraps at both ends and stops on the first
                                        // nonzero slot, trying at most idMax - 1 slots. For
                                        // example, with idMax 4, index 3, stepping forward over
                                        // [5, 0, 0, 0]: id 4 wraps to 0, which holds 5, so 0 is
                                        // selected. If every other slot is 0, the loop ends on the
                                        // starting slot.
                                        for (int i = 0; i < idMax - 1; i++) {
                                            if (id >= idMax) {
                                                id = 0;
                                            } else if (id < 0) {
                                                id = idMax - 1;
                                            }
                                            if (Var.magicIDList[id] != 0) {
                                                break;
                                            }
                                            id += bias;
                                        }

                                        // The loop can exit with an unwrapped id; with idMax 1 it
                                        // never runs, so id 1 must still wrap to 0 here.
                                        if (idMax <= id) {
                                            id = 0;
                                        } else if (id < 0) {
                                            id = idMax - 1;
                                        }
                                        Var.selectMagicIndex = id;
                                        Var.subMagicID = 0;
                                        Var.selectedGrimoireID = Var.magicIDList[Var.selectMagicIndex];

                                    } else {
                                        // subMax is the option maximum of the grimoire in the
                                        // selected slot; 0 leaves subMagicID untouched.
                                        subMax = GrimoireDB.SfromGrimoireId(Var.magicIDList[Var.selectMagicIndex]).getOptMax();
                                        if (subMax != 0) {
                                            if (player.m_6144_()) {
                                                Var.subMagicID--;
                                            } else {
                                                Var.subMagicID++;
                                            }

                                            // The range is 0 to subMax inclusive: with subMax 2,
                                            // stepping forward from 2 wraps to 0, and stepping
                                            // back from 0 wraps to 2.
                                            if (Var.subMagicID > subMax) {
                                                Var.subMagicID = 0;
                                            } else if (Var.subMagicID < 0) {
                                                Var.subMagicID = subMax;
                                            }
                                        }
                                    }
                                }

                            }
                            case 2, 3, 4, 5 -> {

                            }
                        }
                    }

                    if (this.action == 1) {
                        if (Var.jobId != 0) {
                            Var.isSelector = false;
                        }
                    }

                    Var.sync();
                });
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
