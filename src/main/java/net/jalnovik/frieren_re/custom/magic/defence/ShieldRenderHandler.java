/*
 * Draws shields on the client at the after-translucent-blocks stage, within 64 blocks of the
 * camera. It covers every player whose capability reports a nonzero defence mode and every
 * character mob with mode 1 or 2. Each shield is placed relative to the camera, turned (mode 1
 * follows the holder's view, mode 2 spins) and scaled by 1.6. Its baked model is then drawn twice
 * through renderDoubleSidedShield so both sides show. The buffer is flushed once at the end, only
 * when something was drawn. Nothing renders until both baked models exist.
 */
package net.jalnovik.frieren_re.custom.magic.defence;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.jalnovik.frieren_re.client.ClientModelHandler;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShieldRenderHandler {

    private static final ResourceLocation SHIELD_TEXTURE = new ResourceLocation("frieren_re", "textures/misc/sphere.png");

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        if (ClientModelHandler.bakedFullModel==null || ClientModelHandler.bakedNormalModel==null) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        Camera camera = event.getCamera();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        float partialTick = event.getPartialTick();

        boolean drawnAny = false;

        // 1. 渲染玩家
        for (Player targetPlayer : mc.f_91073_.m_6907_()) {
            // 4096 is 64 squared, so shields farther than 64 blocks from the camera are skipped.
            if (targetPlayer.m_20238_(camera.m_90583_()) > 4096) continue;

            LazyOptional<ModVariableSystem> capOpt = targetPlayer.getCapability(ModVariableSystemProvider.VARIABLES);
            if (!capOpt.isPresent()) continue;
            ModVariableSystem variable = capOpt.orElse(null);
            if (variable == null || variable.defenceMode == 0) continue;

            // Each shield gets its own pushed pose so its translation, rotation and scale do not
            // leak into the next shield; the pop at the end must match this push.
            poseStack.m_85836_();
            Vec3 playerPos = targetPlayer.m_20299_(partialTick);
            Vec3 camPos = camera.m_90583_();

            // Offsets are taken from the camera position because the pose stack works relative to
            // the camera; the extra 0.2 lowers the centre.
            poseStack.m_85837_(playerPos.f_82479_ - camPos.f_82479_, playerPos.f_82480_ - 0.2 - camPos.f_82480_, playerPos.f_82481_ - camPos.f_82481_);

            // Mode 1 turns the shell toward the view: yaw about Y, a fixed −90° tilt about X, then
            // pitch about X, all interpolated with partialTick.
            if (variable.defenceMode == 1) {
                float yaw = -targetPlayer.m_5675_(partialTick);
                float pitch = targetPlayer.m_5686_(partialTick);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
            } else if (variable.defenceMode == 2) {
                // Spins 2 degrees per tick, smoothed by partialTick, which is 40 degrees per
                // second at 20 ticks per second.
                float time = (targetPlayer.f_19797_ + partialTick) * 2.0f;
                poseStack.m_252781_(Axis.f_252436_.m_252977_(time));
            }

            // 1.6 is the same value as SHIELD_RADIUS in the logic handler.
            float scale = 1.6f;
            poseStack.m_85841_(scale, scale, scale);

            // bakedNormalModel is used for mode 1 and bakedFullModel for mode 2.
            BakedModel model = (variable.defenceMode == 1) ? ClientModelHandler.bakedNormalModel : ClientModelHandler.bakedFullModel;


            renderDoubleSidedShield(poseStack, bufferSource, model);
            drawnAny = true;

            poseStack.m_85849_();
        }

        // 2. 渲染角色生物
        for(Entity entity : mc.f_91073_.m_104735_()) {
            if(entity instanceof BaseCharacterMob mob) {
                if (mob.m_20238_(camera.m_90583_()) > 4096) continue;
                int mode = mob.getDefenseMode();
                if (mode == 1 || mode == 2) {
                    poseStack.m_85836_();
                    Vec3 mobPos = mob.m_20299_(partialTick);
                    Vec3 camPos = camera.m_90583_();
                    poseStack.m_85837_(mobPos.f_82479_ - camPos.f_82479_, mobPos.f_82480_ - 0.2 - camPos.f_82480_, mobPos.f_82481_ - camPos.f_82481_);

                    if (mode == 1) {
                        // Mobs use their current rotation with no partial-tick interpolation,
                        // unlike players.
                        float yaw = -mob.m_146908_();
                        float pitch = mob.m_146909_();
                        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
                        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
                        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
                    } else if (mode == 2) {
                        // The same spin as for players, driven by the mob's own tick count.
                        float time = (mob.f_19797_ + partialTick) * 2.0f;
                        poseStack.m_252781_(Axis.f_252436_.m_252977_(time));
                    }

                    float scale = 1.6f;
                    poseStack.m_85841_(scale, scale, scale);

                    BakedModel model = (mode == 1) ? ClientModelHandler.bakedNormalModel : ClientModelHandler.bakedFullModel;

                    renderDoubleSidedShield(poseStack, bufferSource, model);
                    drawnAny = true;
                    poseStack.m_85849_();
                }
            }
        }

        // Flushes every queued shield in one batch; skipped when none was queued.
        if (drawnAny) {
            bufferSource.m_109911_();
        }
    }

    // --- 双面渲染方法 ---
    private static void renderDoubleSidedShield(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, BakedModel model) {
        // 关键：使用 translucent 渲染类型
        // 这允许视线穿过透明部分看到背后的物体，同时绘制不透明的花纹
        RenderType renderType = RenderType.m_110466_();
        // Both passes write to this one consumer, so the mirrored copy lands in the same batch.
        VertexConsumer consumer = bufferSource.m_6299_(renderType);

        // 光照 (全亮)
        int light = LightTexture.m_109885_(15, 15);
        // A fixed seed makes the quad selection identical on every frame.
        RandomSource random = RandomSource.m_216335_(42L);

        // 第一遍：正常渲染 (剔除背面)
        renderModelFaces(poseStack, consumer, model, light, random);

        // 第二遍：镜像翻转后再次渲染 (显示背面)
        poseStack.m_85836_();
        poseStack.m_85841_(-1.0f, 1.0f, 1.0f); // X轴翻转，反转环绕顺序，从而通过背面剔除检测

        renderModelFaces(poseStack, consumer, model, light, random);

        poseStack.m_85849_();
    }

    // 提取渲染逻辑，避免代码重复
    private static void renderModelFaces(PoseStack poseStack, VertexConsumer consumer, BakedModel model, int light, RandomSource random) {
        // Both loops read the pose on top of the stack, so the second pass picks up the −1 X
        // scale.
        PoseStack.Pose currentPose = poseStack.m_85850_();

        // 1. 渲染通用面
        for (BakedQuad quad : model.m_213637_(null, null, random)) {
            // Unculled quads (null direction) are drawn first, with a white tint, full light and
            // no overlay.
            consumer.m_85987_(currentPose, quad, 1.0f, 1.0f, 1.0f, light, OverlayTexture.f_118083_);
        }

        // 2. 渲染特定方向面
        for (Direction dir : Direction.values()) {
            random.m_188584_(42L); // 每个方向都重置随机种子
            // Then the quads assigned to each of the six directions.
            for (BakedQuad quad : model.m_213637_(null, dir, random)) {
                consumer.m_85987_(currentPose, quad, 1.0f, 1.0f, 1.0f, light, OverlayTexture.f_118083_);
            }
        }
    }
}
