/*
 * Carries a list of entity ids to the client's mana vision handler. The buffer constructor reads
 * back exactly what encode writes: a count, then that many ids. handle passes the decoded list on
 * through the queued work.
 */
package net.jalnovik.frieren_re.networking.packet;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.event.ManaVisionClientHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class DetectManaPacket {
    private final IntList entityIds;

    public DetectManaPacket(IntList ids) {
        this.entityIds = ids;
    }

    public DetectManaPacket(FriendlyByteBuf buf) {
        // The count is read first, so the loop knows how many ids follow; a count of 0 gives an
        // empty list and no further reads.
        int size = buf.m_130242_();
        this.entityIds = new IntArrayList(size);
        for (int i = 0; i < size; i++) {
            entityIds.add(buf.m_130242_());
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityIds.size());
        for (int id : entityIds) {
            buf.m_130130_(id);
        }
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ManaVisionClientHandler.updateFromServer(entityIds);
        });
        ctx.get().setPacketHandled(true);
    }
}
