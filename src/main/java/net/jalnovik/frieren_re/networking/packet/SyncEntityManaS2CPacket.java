/*
 * Sends one entity's visible mana amount to the client as an int id followed by a double. The
 * buffer constructor must read in the same order encode writes. handle queues the update and runs
 * it only on the client side. There the value goes into the entity's appearMana capability field,
 * or into persistent data under "appearMana" when the entity lacks that capability.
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

public class SyncEntityManaS2CPacket {
    private final int entityId;
    private final double mana;

    public SyncEntityManaS2CPacket(int entityId, double mana) {
        this.entityId = entityId;
        this.mana = mana;
    }

    public SyncEntityManaS2CPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.mana = buf.readDouble();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeDouble(mana);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // DistExecutor runs the inner supplier only on the client, so ClientHandler and its
            // client-only references are not run anywhere else.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    ClientHandler.handlePacket(entityId, mana)
            );
        });
        return true;
    }

    private static class ClientHandler {
        public static void handlePacket(int entityId, double mana) {
            Minecraft mc = Minecraft.m_91087_();
            // Stops early while this field is null, since the entity lookup is made on it; an id
            // with no matching entity is ignored the same way.
            if (mc.f_91073_ == null) return;

            Entity entity = mc.f_91073_.m_6815_(entityId);
            if (entity != null) {
                LazyOptional<ModVariableSystem> capOptional = entity.getCapability(ModVariableSystemProvider.VARIABLES);
                // The double is stored unchanged in both branches, so readers must check the
                // capability first and persistent data second to find it.
                if (capOptional.isPresent()) {
                    capOptional.ifPresent(cap -> cap.appearMana = mana);
                } else {
                    // Fallback for other entity types
                    entity.getPersistentData().m_128347_("appearMana", mana);
                }
            }
        }
    }
}
