/*
 * Sets up the mod's one Forge SimpleChannel and the helpers that send messages over it. The
 * channel is built when the class loads. INSTANCE stays null until register() copies the channel
 * into it, so register() must run before any helper that goes through INSTANCE. register() hands
 * out ids from a shared counter in call order, pairing each message class with its buffer decoder,
 * encoder, direction and a handler that Forge runs on the main thread. The send helpers differ
 * only in their PacketDistributor target: the server, one player, all clients, or an entity's
 * trackers plus the entity itself.
 */
package net.jalnovik.frieren_re.networking;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.jalnovik.frieren_re.networking.keyEventPacket.ActivationKeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.DefenceKeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.DetectManaKeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.FlyingKeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.Flying_PowerDOWN_KeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.Flying_PowerUP_KeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.Flying_UP_KeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.HideOverlayKeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.MagicIndexUpdateC2SPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.RestrainingManaKeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.SelectorKeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.SubSelecterKeyPacket;
import net.jalnovik.frieren_re.networking.keyEventPacket.WandVaultKeyPacket;
import net.jalnovik.frieren_re.networking.packet.DetectManaPacket;
import net.jalnovik.frieren_re.networking.packet.ExampleC2SPacket;
import net.jalnovik.frieren_re.networking.packet.MagicCircleSpawnPacket;
import net.jalnovik.frieren_re.networking.packet.PacketSyncDefenceMode;
import net.jalnovik.frieren_re.networking.packet.SyncEntityManaS2CPacket;
import net.jalnovik.frieren_re.networking.packet.SyncModVariableS2CPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {

    /**
     * Null until register() runs. Every helper except sendMagicCircleToTracking reads it, so
     * calling those helpers earlier throws a NullPointerException.
     */
    public static SimpleChannel INSTANCE;
    private static int packetId = 0;
    /**
     * Returns the current counter and then increments it, so the first message gets 0, the next 1,
     * and so on. Ids depend only on call order, so client and server must register messages in the
     * same order for the ids to match.
     */
    private static int id() {
        return packetId++;
    }

    /**
     * The protocol version is "1.0", but both acceptance predicates return true for any string, so
     * a peer reporting any version, including a different one, is accepted.
     */
    private static SimpleChannel channel = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("frieren_re", "messages"))
            .networkProtocolVersion(() -> "1.0")
            .clientAcceptedVersions(s -> true)
            .serverAcceptedVersions(s -> true)
            .simpleChannel();

    //パケットを登録
    public static void register() {
        // Publishing the channel to INSTANCE first makes the helpers usable; the registrations
        // below go straight through channel.
        INSTANCE = channel;

        // This message gets id 0. With nineteen registrations in this method, the ids run from 0
        // to 18, ending with DetectManaPacket at 18, so inserting or reordering a registration
        // shifts every later id.
        channel.messageBuilder(ExampleC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(ExampleC2SPacket::new)
                .encoder(ExampleC2SPacket::toBytes)
                .consumerMainThread(ExampleC2SPacket::handle)
                .add();

        // Client-bound messages encode with encode. This one decodes through a static decode
        // method, while every other message here decodes through a buffer constructor.
        channel.messageBuilder(SyncModVariableS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncModVariableS2CPacket::decode)
                .encoder(SyncModVariableS2CPacket::encode)
                .consumerMainThread(SyncModVariableS2CPacket::handle)
                .add();

        channel.messageBuilder(SyncEntityManaS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncEntityManaS2CPacket::new)
                .encoder(SyncEntityManaS2CPacket::encode)
                .consumerMainThread(SyncEntityManaS2CPacket::handle)
                .add();

        channel.messageBuilder(PacketSyncDefenceMode.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketSyncDefenceMode::new)
                .encoder(PacketSyncDefenceMode::encode)
                .consumerMainThread(PacketSyncDefenceMode::handle)
                .add();

        // Key packets are PLAY_TO_SERVER and encode with toBytes. consumerMainThread makes Forge
        // run handle on the server's main thread instead of the network thread.
        channel.messageBuilder(ActivationKeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(ActivationKeyPacket::new)
                .encoder(ActivationKeyPacket::toBytes)
                .consumerMainThread(ActivationKeyPacket::handle)
                .add();
        
        channel.messageBuilder(DetectManaKeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(DetectManaKeyPacket::new)
                .encoder(DetectManaKeyPacket::toBytes)
                .consumerMainThread(DetectManaKeyPacket::handle)
                .add();

        channel.messageBuilder(HideOverlayKeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(HideOverlayKeyPacket::new)
                .encoder(HideOverlayKeyPacket::toBytes)
                .consumerMainThread(HideOverlayKeyPacket::handle)
                .add();

        channel.messageBuilder(SelectorKeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(SelectorKeyPacket::new)
                .encoder(SelectorKeyPacket::toBytes)
                .consumerMainThread(SelectorKeyPacket::handle)
                .add();

        channel.messageBuilder(WandVaultKeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(WandVaultKeyPacket::new)
                .encoder(WandVaultKeyPacket::toBytes)
                .consumerMainThread(WandVaultKeyPacket::handle)
                .add();

        channel.messageBuilder(FlyingKeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(FlyingKeyPacket::new)
                .encoder(FlyingKeyPacket::toBytes)
                .consumerMainThread(FlyingKeyPacket::handle)
                .add();

        channel.messageBuilder(Flying_UP_KeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(Flying_UP_KeyPacket::new)
                .encoder(Flying_UP_KeyPacket::toBytes)
                .consumerMainThread(Flying_UP_KeyPacket::handle)
                .add();

        channel.messageBuilder(Flying_PowerUP_KeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(Flying_PowerUP_KeyPacket::new)
                .encoder(Flying_PowerUP_KeyPacket::toBytes)
                .consumerMainThread(Flying_PowerUP_KeyPacket::handle)
                .add();

        channel.messageBuilder(Flying_PowerDOWN_KeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(Flying_PowerDOWN_KeyPacket::new)
                .encoder(Flying_PowerDOWN_KeyPacket::toBytes)
                .consumerMainThread(Flying_PowerDOWN_KeyPacket::handle)
                .add();

        channel.messageBuilder(DefenceKeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(DefenceKeyPacket::new)
                .encoder(DefenceKeyPacket::toBytes)
                .consumerMainThread(DefenceKeyPacket::handle)
                .add();

        channel.messageBuilder(RestrainingManaKeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(RestrainingManaKeyPacket::new)
                .encoder(RestrainingManaKeyPacket::toBytes)
                .consumerMainThread(RestrainingManaKeyPacket::handle)
                .add();
        channel.messageBuilder(SubSelecterKeyPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(SubSelecterKeyPacket::new)
                .encoder(SubSelecterKeyPacket::toBytes)
                .consumerMainThread(SubSelecterKeyPacket::handle)
                .add();
        channel.messageBuilder(MagicIndexUpdateC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(MagicIndexUpdateC2SPacket::new)
                .encoder(MagicIndexUpdateC2SPacket::toBytes)
                .consumerMainThread(MagicIndexUpdateC2SPacket::handle)
                .add();
        // MagicCircleSpawnPacket gets id 17 and is client-bound; sendMagicCircleToTracking below
        // sends it.
        channel.messageBuilder(MagicCircleSpawnPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(MagicCircleSpawnPacket::new)
                .encoder(MagicCircleSpawnPacket::encode)
                .consumerMainThread(MagicCircleSpawnPacket::handle)
                .add();
        channel.messageBuilder(DetectManaPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(DetectManaPacket::new)
                .encoder(DetectManaPacket::encode)
                .consumerMainThread(DetectManaPacket::handle)
                .add();
    }

    //パケットを登録するヘルパーメソッド
    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder,
                                             Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
        // Shares the same counter, so a message added here gets the next free id. For example, a
        // call made after one run of register() gets id 19. INSTANCE must already be set.
        INSTANCE.registerMessage(id(), messageType, encoder, decoder, messageConsumer);
    }

    //サーバーにメッセージ送信
    public static <MSG> void sendToServer(MSG message) {
        // Forwarded through INSTANCE over the client's connection to the server.
        INSTANCE.sendToServer(message);
    }

    //特定のプレイヤーにメッセージ送信
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // PLAYER targets just the given player's connection; the supplier is bound to the passed
        // player.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    //すべてのクライアントにメッセージ送信
    public static <MSG> void sendToClients(MSG message) {
        // ALL takes no argument and reaches every connected client.
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }

    //特定のエンティティを追跡しているすべてのプレイヤーにメッセージ送信
    public static <MSG> void sendToTracking(Entity entity, MSG message) {
        // TRACKING_ENTITY_AND_SELF reaches the players tracking the entity, plus the entity itself
        // if it is a player. sendToPlayersTrackingEntityAndSelf does the same with its arguments
        // swapped.
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), message);
    }

    public static void sendMagicCircleToTracking(MagicCircleSpawnPacket packet, ServerPlayer player) {
        // Goes through channel rather than INSTANCE, so it does not depend on INSTANCE being set.
        // It still relies on register() having registered MagicCircleSpawnPacket on this channel.
        channel.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), packet);
    }

    //指定したエンティティを追跡しているプレイヤーにパケットを送信
    public static <MSG> void sendToPlayersTrackingEntityAndSelf(MSG message, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), message);
    }
}
