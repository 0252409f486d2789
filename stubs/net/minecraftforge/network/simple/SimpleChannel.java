// Stand-in for Forge's SimpleChannel: messages go through FriendlyByteBuf in process to the server's sender or to the client.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; CHANNELS.add(this); }

    public static List<SimpleChannel> all() { return CHANNELS; }

    public int messageCount() { return byId.size(); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type, id, direction); }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        add(type, new Message<>(id, null, encoder, decoder, handler));
    }

    private void add(Class<?> type, Message<?> m) {
        if (byId.putIfAbsent(m.id, m) != null) throw new IllegalArgumentException("Duplicate message id " + m.id + " on " + name);
        byType.put(type, m);
    }

    // The server-side player of this client, found by the client player's UUID; null without a client or server.
    private static ServerPlayer clientsServerPlayer() {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (mc == null || mc.f_91074_ == null || server == null) return null;
        return server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = clientsServerPlayer();
        // Without a local client, a player on it and an integrated server, nothing is sent and no
        // error is raised in this stub. Forge writes the message to the connection.
        if (sender != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer client = clientsServerPlayer();
        // Only this process's own client can receive here, and only when the target reaches its
        // server player. Other players the target covers get nothing, unlike Forge, which sends to
        // each of them.
        if (client != null && target.reaches().test(client)) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(out.id);
        out.encoder.accept(message, buf);
        Message<Object> in = (Message<Object>) byId.get(buf.m_130242_());
        if (in.direction != null && in.direction != direction) return;
        Object received = in.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // In this stub the handler runs at once on the caller's thread, before sendToServer or
        // send returns, and setPacketHandled has no effect. In Forge a registerMessage handler
        // runs on the network thread, and a consumerMainThread handler is queued to the main
        // thread.
        in.handler.accept(received, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { this.handler = handler; return this; }

        public void add() { SimpleChannel.this.add(type, new Message<>(id, direction, encoder, decoder, handler)); }
    }
}
