/*
 * Server-bound packet that writes magic id into slot selectedIndex of the player's magicIDList. It
 * then reloads selectedGrimoireID from the currently selected slot, so an edit to that slot takes
 * effect at once.
 */
package net.jalnovik.frieren_re.networking.keyEventPacket;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MagicIndexUpdateC2SPacket {

    private int id;

    private int selectedIndex;

    public MagicIndexUpdateC2SPacket (int id, int selectedIndex) {
        this.id = id;
        this.selectedIndex = selectedIndex;
    }

    public MagicIndexUpdateC2SPacket (FriendlyByteBuf buf) {

        this.id = buf.readInt();
        this.selectedIndex = buf.readInt();
    }

    public void toBytes (FriendlyByteBuf buf) {

        buf.writeInt(this.id);
        buf.writeInt(this.selectedIndex);

    }

    public void handle (Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {

                    // 開放されたスロットと習得済みの魔法(0は外す、クリエイティブは全て)のみ受け付ける
                    if (selectedIndex < 0 || selectedIndex >= Math.min(Var.maxIndex, Var.magicIDList.length)) return;
                    // Ids are 1-based into isLearnedMagicIndex, so the upper bound is the array
                    // length itself: with 10 entries, id 10 reads index 9 and id 11 is rejected.
                    if (id < 0 || id > Var.isLearnedMagicIndex.length || (id != 0 && !player.m_7500_() && Var.isLearnedMagicIndex[id - 1] != 1)) return;

                    Var.magicIDList[selectedIndex] = id;

                    Var.selectedGrimoireID = Var.magicIDList[Var.selectMagicIndex];

                    Var.sync();
                });
            }
        });

        ctx.get().setPacketHandled(true);
    }
}
