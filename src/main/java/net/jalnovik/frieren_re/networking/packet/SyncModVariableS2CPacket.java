/*
 * Sends a whole NBT compound of mod variables to the client and loads it into the local player's
 * variables capability. Unlike the other packets, encode, decode and handle are static methods
 * that take the packet as a parameter. decode rebuilds the packet from the single compound that
 * encode writes.
 */
package net.jalnovik.frieren_re.networking.packet;

import java.util.function.Supplier;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncModVariableS2CPacket {
    private final CompoundTag nbt;

    // 构造器：接收 NBT 数据
    public SyncModVariableS2CPacket(CompoundTag nbt) {
        this.nbt = nbt;
    }

    // 编码方法，将数据写入 buf
    public static void encode(SyncModVariableS2CPacket pkt, FriendlyByteBuf buf) {
        buf.m_130079_(pkt.nbt);  // 将 NBT 数据写入 buffer
    }

    // 解码方法，从 buffer 中读取数据并恢复 NBT
    public static SyncModVariableS2CPacket decode(FriendlyByteBuf buf) {
        return new SyncModVariableS2CPacket(buf.m_130260_());  // 从 buffer 读取 NBT 数据
    }

    // 处理方法，将数据应用到客户端
    public static void handle(SyncModVariableS2CPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Loading is queued and then run only on the client, so the player capability is touched
        // inside the queued work rather than directly in the network handler.
        ctx.get().enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.handlePacket(pkt.nbt));
        });
        ctx.get().setPacketHandled(true);
    }

    // 客户端逻辑，应用 NBT 数据到客户端的 Mod 变量系统
    private static class ClientHandler {
        public static void handlePacket(CompoundTag nbt) {
            Player player = Minecraft.m_91087_().f_91074_;
            // If this field is null, the packet's data is dropped rather than kept for later; a
            // player without the capability also ignores it.
            if (player != null) {
                player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(cap -> cap.loadNBTData(nbt));  // 将数据加载到客户端
            }
        }
    }
}
