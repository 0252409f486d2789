/*
 * Turns client key input into server packets and drives the client side of the magic circles. On
 * the mod bus it registers the key mappings and adds a wings layer to each player skin renderer.
 * On the Forge bus, each client tick first advances MagicCircleManager; if a local player exists,
 * it then reports press and release changes of the hold keys and drains the clicks of the other
 * keys. WAS_DOWN carries each hold key's state from one tick to the next. Rendering draws each
 * active circle after translucent blocks on a single shared buffer source.
 */
package net.jalnovik.frieren_re.event;

import net.jalnovik.frieren_re.custom.magic_circle.MagicCircleInstance;
import net.jalnovik.frieren_re.custom.magic_circle.MagicCircleManager;
import net.jalnovik.frieren_re.custom.magic_circle.MagicCircleRenderer;
import net.jalnovik.frieren_re.custom.system.JobScreenSwitch;
import net.jalnovik.frieren_re.entity.renderer.NielloWingsLayer;
import net.jalnovik.frieren_re.init.ModKeyBinding;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.keyEventPacket.*;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntFunction;

/**
 * キー入力をパケットに変換し、魔法陣の更新と描画、ニエロの翼レイヤーを繋ぐクライアント処理
 */
public class ClientKeyEvents {

    // 押下で0、離したら1を送るキー
    private static final Map<KeyMapping, IntFunction<Object>> HOLD_KEYS = Map.of(
            ModKeyBinding.ACTIVATION_KEY, ActivationKeyPacket::new,
            ModKeyBinding.SELECTOR_KEY, SelectorKeyPacket::new,
            ModKeyBinding.MAZE_FLYINGMAGIC_UP_KEY, Flying_UP_KeyPacket::new,
            ModKeyBinding.MAZE_FLYINGMAGIC_POWER_UP_KEY, Flying_PowerUP_KeyPacket::new,
            ModKeyBinding.MAZE_FLYINGMAGIC_POWER_DOWN_KEY, Flying_PowerDOWN_KeyPacket::new);
    /**
     * Last seen down state for each hold key, so a packet is sent only when it changes. A key not
     * seen yet counts as up, so a key already held on the first tick still sends 0 once.
     */
    private static final Map<KeyMapping, Boolean> WAS_DOWN = new HashMap<>();

    @Mod.EventBusSubscriber(modid = "frieren_re", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            // Each key that onClientTick reads is registered in this list, so a new key needs an
            // entry here as well as handling in the tick.
            event.register(ModKeyBinding.ACTIVATION_KEY);
            event.register(ModKeyBinding.WANDVAULT_KEY);
            event.register(ModKeyBinding.JOBMENU_KEY);
            event.register(ModKeyBinding.SPECIALMENU_KEY);
            event.register(ModKeyBinding.SELECTOR_KEY);
            event.register(ModKeyBinding.MAZE_FLYINGMAGIC_KEY);
            event.register(ModKeyBinding.MAZE_DEFENCEMAGIC_KEY);
            event.register(ModKeyBinding.MAZE_DETECTMANA_KEY);
            event.register(ModKeyBinding.SUB_SELECTER_KEY);
            event.register(ModKeyBinding.MAZE_FLYINGMAGIC_UP_KEY);
            event.register(ModKeyBinding.MAZE_FLYINGMAGIC_POWER_UP_KEY);
            event.register(ModKeyBinding.MAZE_FLYINGMAGIC_POWER_DOWN_KEY);
            event.register(ModKeyBinding.MAZE_RESTRAININGMANA_KEY);
            event.register(ModKeyBinding.HIDE_OVERLAY_KEY);
        }

        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            // The wings layer is added to each player skin renderer; a skin whose lookup returns
            // null is skipped.
            for (String skin : event.getSkins()) {
                PlayerRenderer renderer = event.getSkin(skin);
                if (renderer != null) {
                    renderer.m_115326_(new NielloWingsLayer(renderer));
                }
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "frieren_re", value = Dist.CLIENT)
    public static class ForgeBusEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Work happens only in the END phase, so the circle update and key polling run once
            // per tick, not once per phase.
            if (event.phase != TickEvent.Phase.END) return;
            // Circles are updated before the player check, so they keep ticking even while
            // Minecraft.m_91087_().f_91074_ is null.
            MagicCircleManager.clientTick();
            if (Minecraft.m_91087_().f_91074_ == null) return;

            HOLD_KEYS.forEach((key, packet) -> {
                boolean down = key.m_90857_();
                // For example, pressing a key after it was up sends packet(0); holding it the next
                // tick sends nothing; releasing it sends packet(1).
                if (down != WAS_DOWN.getOrDefault(key, false)) {
                    ModMessages.sendToServer(packet.apply(down ? 0 : 1));
                }
                // Stored after the comparison so the next tick compares against this tick's state.
                WAS_DOWN.put(key, down);
            });
            while (ModKeyBinding.SUB_SELECTER_KEY.m_90859_()) ModMessages.sendToServer(new SubSelecterKeyPacket());
            while (ModKeyBinding.WANDVAULT_KEY.m_90859_()) ModMessages.sendToServer(new WandVaultKeyPacket());
            while (ModKeyBinding.MAZE_DEFENCEMAGIC_KEY.m_90859_()) ModMessages.sendToServer(new DefenceKeyPacket(0));
            while (ModKeyBinding.MAZE_FLYINGMAGIC_KEY.m_90859_()) ModMessages.sendToServer(new FlyingKeyPacket());
            while (ModKeyBinding.MAZE_DETECTMANA_KEY.m_90859_()) ModMessages.sendToServer(new DetectManaKeyPacket());
            while (ModKeyBinding.MAZE_RESTRAININGMANA_KEY.m_90859_()) ModMessages.sendToServer(new RestrainingManaKeyPacket());
            while (ModKeyBinding.HIDE_OVERLAY_KEY.m_90859_()) ModMessages.sendToServer(new HideOverlayKeyPacket());
            while (ModKeyBinding.JOBMENU_KEY.m_90859_()) JobScreenSwitch.exe();
        }

        @SubscribeEvent
        public static void onRenderLevelStage(RenderLevelStageEvent event) {
            // Only the AFTER_TRANSLUCENT_BLOCKS stage draws, so the circles render once per frame,
            // after translucent blocks.
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
            MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
            for (MagicCircleInstance inst : MagicCircleManager.ACTIVE) {
                MagicCircleRenderer.render(inst, event.getPoseStack(), buffer);
            }
            // Called once after the loop on the same buffer source all circles wrote into, not
            // once per circle.
            buffer.m_109911_();
        }
    }
}
