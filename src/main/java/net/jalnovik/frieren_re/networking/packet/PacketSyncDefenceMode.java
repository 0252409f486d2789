/*
 * Sends one entity's defence mode number from the network to the client. The buffer constructor
 * reads the two ints in the same order encode writes them, entity id then mode, so both sides must
 * change together. handle queues the update and runs it only on the client side. The client
 * handler stores the mode in the entity's variables capability when present, otherwise in its
 * persistent data under "defenceMode".
 */
package net.jalnovik.frieren_re.networking.packet;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncDefenceMode {
    private final int entityId;
    private final int defenceMode;

    public PacketSyncDefenceMode(int entityId, int defenceMode) {
        this.entityId = entityId;
        this.defenceMode = defenceMode;
    }

    public PacketSyncDefenceMode(FriendlyByteBuf buffer) {
        this.entityId = buffer.readInt();
        this.defenceMode = buffer.readInt();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(entityId);
        buffer.writeInt(defenceMode);
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued through the network context instead of running in place, and
        // DistExecutor runs the nested supplier only on the client, so ClientHandler is never
        // invoked on a server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.handle(entityId, defenceMode)));
        context.setPacketHandled(true);
        return true;
    }

    private static class ClientHandler {
        public static void handle(int entityId, int mode) {
            Minecraft mc = Minecraft.m_91087_();
            // Nothing happens while this field is null, since the entity lookup below is made on
            // it; an id with no matching entity likewise changes nothing.
            if (mc.f_91073_ == null) return;
            Entity entity = mc.f_91073_.m_6815_(entityId);
            if (entity != null) {
                LazyOptional<ModVariableSystem> capOptional = entity.getCapability(ModVariableSystemProvider.VARIABLES);
                // Entities without the capability still keep the value, so other code reading the
                // mode for such entities has to look in persistent data instead.
                if (capOptional.isPresent()) {
                    capOptional.ifPresent(cap -> cap.defenceMode = mode);
                } else {
                    // 没有该能力的实体改存到持久化数据中
                    entity.getPersistentData().m_128405_("defenceMode", mode);
                }
            }
        }
    }
}
