/*
 * Hooks Forge events to give each player a ModVariableSystem capability, carry its values across
 * player clones, and keep clients told about mana and defence mode. Capability registration and
 * attachment come first; clone handling then copies the old player's values, resetting mana,
 * overheat, cooldown and fatigue after a death. Tick, wake-up and login work is passed on to
 * PlayerTick, FlyingMagic, WakeUpEvent and WorldLoginEvent. Monsters without the capability get a
 * random "appearMana" in persistent data when they join a level, and StartTracking sends either
 * capability values or that stored number to the watching player.
 */
package net.jalnovik.frieren_re.init;

import net.jalnovik.frieren_re.custom.magic.flying.FlyingMagic;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.event.PlayerTick;
import net.jalnovik.frieren_re.event.WakeUpEvent;
import net.jalnovik.frieren_re.event.WorldLoginEvent;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.PacketSyncDefenceMode;
import net.jalnovik.frieren_re.networking.packet.SyncEntityManaS2CPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "frieren_re")
public class ModEvents {
    //プレイヤーにModVariableSystemProviderをセット
    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        if(event.getObject() instanceof Player player){
            ModVariableSystemProvider provider = new ModVariableSystemProvider();
            // The variable system is bound to the player before it is attached, so it can reach
            // its owner from the start.
            provider.getModVariableSystem().setPlayer(player);
            // Skips attaching when VARIABLES is already present, so the "properties" key is never
            // added twice to the same entity.
            if (!event.getObject().getCapability(ModVariableSystemProvider.VARIABLES).isPresent()){
                event.addCapability(new ResourceLocation("frieren_re","properties"),provider);
            }
        }

    }
    //プレイヤーのクローン時に変数を引き継ぎ（死亡時はリセット）
    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event){
        // The old player's capabilities are revived first so getCapability can read them;
        // otherwise both ifPresent blocks would find nothing and no value would be copied.
        event.getOriginal().reviveCaps();
        if(event.isWasDeath()){
            event.getOriginal().getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(oldVar -> {
                event.getEntity().getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(newVar -> {
                    newVar.copyFrom(oldVar);
                    // After a death every value is copied, then mana refills to manaMax and
                    // overheat, cooldown and fatigue drop to zero, so the respawned player starts
                    // fresh but keeps everything else.
                    newVar.mana = newVar.manaMax;
                    newVar.OverHeatScore = 0.0;
                    newVar.CooldownTimer = 0;
                    newVar.fatigue = 0.0;
                });
            });
            // Capabilities are invalidated again once copying is done, in both branches.
            event.getOriginal().invalidateCaps();
        }else{
            // Clones that are not deaths copy every value unchanged.
            event.getOriginal().getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(oldVar -> {
                event.getEntity().getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(newVar -> {
                    newVar.copyFrom(oldVar);
                });
            });
            event.getOriginal().invalidateCaps();
        }
    }
    //プロバイダーのキャパシティ登録
    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(ModVariableSystemProvider.class);
    }

    //プレイヤーのTick
    @SuppressWarnings("removal")
    @SubscribeEvent
    public static void onPlayerTickEvent(TickEvent.PlayerTickEvent event){
        // PlayerTick receives the whole event, while FlyingMagic gets only the player.
        PlayerTick.execute(event.player,event);
        FlyingMagic.Fly(event.player);
    }

    //睡眠時の処理
    @SubscribeEvent
    public static void onEntityEndSleep(PlayerWakeUpEvent event){
        WakeUpEvent.Refresh(event.getEntity().m_9236_(),event.getEntity());
    }

    //ワールド参加時の処理
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event){
        WorldLoginEvent.statusCheck(event.getEntity().m_9236_(),event.getEntity());
    }

    //プレイヤーが敵やもんすたーを見た時にそのmobのmanaを同期
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Returns when m_5776_() is true, so packets only go out from the side where it is false.
        if (event.getEntity().m_9236_().m_5776_()) return;

        if (event.getEntity() instanceof ServerPlayer watcher) {
            Entity target = event.getTarget();
            LazyOptional<ModVariableSystem> capOpt = target.getCapability(ModVariableSystemProvider.VARIABLES);

            // With the capability, mana and defence mode are both sent. Without it, only a stored
            // "appearMana" is sent, and defence mode is not.
            if (capOpt.isPresent()) {
                // 1. 魔力量パケット送信
                double mana = capOpt.orElse(null).appearMana;
                int defence = capOpt.orElse(null).defenceMode;
                // Both packets carry the target's m_19879_() so the watcher's client can match
                // them to the entity it now sees.
                ModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> watcher),
                        new SyncEntityManaS2CPacket(target.m_19879_(), mana));

                // 2. 防御モードも同期
                ModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> watcher),
                        new PacketSyncDefenceMode(target.m_19879_(), defence));
            } else if (target.getPersistentData().m_128441_("appearMana")) {
                // Capabilityがない場合はPersistentDataの魔力量を送信
                double mana = target.getPersistentData().m_128459_("appearMana");
                ModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> watcher),
                        new SyncEntityManaS2CPacket(target.m_19879_(), mana));
            }
        }
    }

    // プレイヤーがワールドに参加した時に変数を同期
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // onPlayerLogin also listens to PlayerLoggedInEvent, so each login runs both the status
        // check and this defence-mode sync.
        syncPlayerVariables(event.getEntity());
    }

    // プレイヤーがリスポーンした時に変数を同期
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        syncPlayerVariables(event.getEntity());
    }

    // プレイヤーがディメンションを変更した時に変数を同期
    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        syncPlayerVariables(event.getEntity());
    }

    // プレイヤーの変数を同期する共通メソッド
    private static void syncPlayerVariables(Player player) {
        if (!player.m_9236_().m_5776_()) { // サーバー側のみ
            // Only defence mode is synced here, sent to those tracking the player; mana goes out
            // through other paths.
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variables -> {
                // 防御モードを同期
                ModMessages.sendToTracking(player,
                        new PacketSyncDefenceMode(player.m_19879_(), variables.defenceMode));
            });
        }
    }


    // モンスターの出現時にランダムな魔力量を設定
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return; // クライアントでは無視
        Entity entity = event.getEntity();
        // Only monsters with neither the capability nor an existing "appearMana" get a value, so a
        // monster that already has one keeps it when it joins again.
        if(entity instanceof Monster && !entity.getCapability(ModVariableSystemProvider.VARIABLES).isPresent() && !entity.getPersistentData().m_128441_("appearMana")) {
            // Math.random() lies in [0, 1), so mana lies in [0, 1000); for example 0.25 gives
            // 250.0.
            double randomMana = Math.random() * 1000.0;
            // Stored under the same "appearMana" key that onStartTracking reads as its fallback.
            entity.getPersistentData().m_128347_("appearMana", randomMana);
        }
    }
}
