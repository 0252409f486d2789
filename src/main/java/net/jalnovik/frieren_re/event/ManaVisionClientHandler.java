/*
 * Decides each client tick which nearby entities the local player can sense by mana, then outlines
 * them with line boxes drawn through walls. Candidates come from entity IDs the server sends
 * through updateFromServer. onClientTick narrows them by range, distance and the mana threshold
 * for the player's detectManaLv, and rebuilds VISIBLE_ENTITIES. onRenderLevel reads that set every
 * frame, and shouldRender lets other code ask whether an entity is in it.
 */
package net.jalnovik.frieren_re.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.HashSet;
import java.util.Set;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ManaVisionClientHandler {
    /* ---------- 正式可视列表 ---------- */
    private static final Set<Entity> VISIBLE_ENTITIES = new HashSet<>();
    /**
     * Replaced whole by each server packet and kept until the next one; until a packet arrives it
     * is empty and nothing is shown.
     */
    private static final Set<Integer> SERVER_VISIBLE_IDS = new HashSet<>();

    /* ================ 参数 ================= */
    private static double DETECT_RADIUS = 30.0D;  // 检测半径 (m)
    /**
     * These start at the values here and are overwritten each tick by the player's level; a
     * nonzero level outside 1 to 3 keeps whatever was last set.
     */
    private static double RANGE = 32.0D;          // 检测范围 (m)
    private static double MANA_THRESHOLD = 10D; // 魔力阈值

    /* ---------- 接收服务端包覆盖 ---------- */
    public static void updateFromServer(IntList ids) {
        SERVER_VISIBLE_IDS.clear();
        SERVER_VISIBLE_IDS.addAll(ids);
    }

    /* ---------- 逐 tick 执行 ---------- */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;
        if (player == null || level == null) return;

        /* 1. 读取客户端玩家自己的变量 */
        int lv = player.getCapability(ModVariableSystemProvider.VARIABLES)
                .orElse(new ModVariableSystem())
                .detectManaLv;
        // A freshly constructed ModVariableSystem supplies the level when the capability is
        // missing. Level 0 empties the set, so the renderer draws nothing.
        if (lv == 0) {
            VISIBLE_ENTITIES.clear();
            return;
        }
        // Higher levels reach farther but only notice stronger mana: level 1 reaches 20 at 500,
        // level 2 reaches 30 at 1000, and level 3 reaches 50 at 10000.
        if (lv == 1) {
            DETECT_RADIUS = 20.0D;   // 检测半径 (m)
            RANGE = 18.0D;          // 检测范围 (m)
            MANA_THRESHOLD = 500D; // 魔力阈值
        } else if (lv == 2) {
            DETECT_RADIUS = 30.0D;   // 检测半径 (m)
            RANGE = 28.0D;          // 检测范围 (m)
            MANA_THRESHOLD = 1000D; // 魔力阈值
        } else if (lv == 3) {
            DETECT_RADIUS = 50.0D;   // 检测半径 (m)
            RANGE = 48.0D;          // 检测范围 (m)
            MANA_THRESHOLD = 10000D; // 魔力阈值
        }

        // The set is rebuilt from nothing each tick, so entities that moved away or lost mana drop
        // out at once.
        VISIBLE_ENTITIES.clear();


        /* 2. 扫描关注范围 */
        AABB box = player.m_20191_().m_82400_(RANGE);
        for (Entity ent : level.m_45933_(player, box)) {
            // All three checks must pass; at level 1, an entity 19 away with apparent mana 499 is
            // left out because it is below 500.
            if (SERVER_VISIBLE_IDS.contains(ent.m_19879_()) && ent.m_20270_(player) <= DETECT_RADIUS && hasEnoughMana(ent)) {
                VISIBLE_ENTITIES.add(ent);
            }
        }
    }

    private static boolean hasEnoughMana(Entity entity) {
        // 获取 appearMana 值
        double appearMana = 0.0;

        // 方法 1: 通过 Capability 获取
        var cap = entity.getCapability(ModVariableSystemProvider.VARIABLES).orElse(null);
        // The sources form an else-if chain: a present capability decides the value even at zero,
        // and later sources are read only when earlier ones are absent.
        if (cap != null) {
            appearMana = cap.appearMana;
        }

        // 方法 2: 如果是 BaseCharacterMob，通过方法获取
        else if (entity instanceof BaseCharacterMob baseMob) {
            appearMana = baseMob.getApparentMana();
        }

        // 方法 3: 从 Persistent Data 获取（后备方案）
        else if (entity.getPersistentData().m_128441_("appearMana")) {
            appearMana = entity.getPersistentData().m_128459_("appearMana");
        }

        // 检查是否达到阈值
        return appearMana >= MANA_THRESHOLD;
    }

    /* ---------- 工具 ---------- */
    public static boolean shouldRender(Entity e) { return VISIBLE_ENTITIES.contains(e); }

    /* ---------- 渲染魔力可视化线框 ---------- */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        Camera cam = mc.f_91063_.m_109153_();
        if (level == null || VISIBLE_ENTITIES.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 camPos = cam.m_90583_();

        // 设置渲染状态
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F); // 重置着色器颜色

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        for (Entity entity : VISIBLE_ENTITIES) {
            if (!entity.m_6084_()) continue;

            AABB aabb = entity.m_20191_();
            // The box is given relative to the camera: x, y and z are its minimum corner minus the
            // camera position, and w, h and d are its size, so a box starting at X 10.2 seen from
            // camera X 5.0 gives x 5.2.
            double x = aabb.f_82288_ - camPos.f_82479_;
            double y = aabb.f_82289_ - camPos.f_82480_;
            double z = aabb.f_82290_ - camPos.f_82481_;
            double w = aabb.f_82291_ - aabb.f_82288_;
            double h = aabb.f_82292_ - aabb.f_82289_;
            double d = aabb.f_82293_ - aabb.f_82290_;

            // 在每个实体渲染前设置 shader
            poseStack.m_85836_();
            RenderSystem.setShader(GameRenderer::m_172811_);
            // Each entity gets its own begin and draw pair, with the shader set just before, so
            // one box is flushed per entity.
            buffer.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
            drawBoxEdges(buffer, poseStack, x, y, z, w, h, d, 0.3F, 0.6F, 1.0F, 0.8F);
            tesselator.m_85914_();
            poseStack.m_85849_();
        }

        // 恢复渲染状态
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /* ---------- 辅助方法 ---------- */
    private static void drawBoxEdges(BufferBuilder buffer, PoseStack poseStack,
                                     double x, double y, double z, double w, double h, double d,
                                     float r, float g, float b, float a) {
        // Twelve edges are emitted in one color: four on the bottom face, four on the top and four
        // vertical.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // 绘制盒子的所有边
        // 底面
        addLine(buffer, matrix, x, y, z, x + w, y, z, r, g, b, a);        // 前边
        addLine(buffer, matrix, x + w, y, z, x + w, y, z + d, r, g, b, a); // 右边
        addLine(buffer, matrix, x + w, y, z + d, x, y, z + d, r, g, b, a); // 后边
        addLine(buffer, matrix, x, y, z + d, x, y, z, r, g, b, a);        // 左边

        // 顶面
        addLine(buffer, matrix, x, y + h, z, x + w, y + h, z, r, g, b, a);        // 前边
        addLine(buffer, matrix, x + w, y + h, z, x + w, y + h, z + d, r, g, b, a); // 右边
        addLine(buffer, matrix, x + w, y + h, z + d, x, y + h, z + d, r, g, b, a); // 后边
        addLine(buffer, matrix, x, y + h, z + d, x, y + h, z, r, g, b, a);        // 左边

        // 四个竖边
        addLine(buffer, matrix, x, y, z, x, y + h, z, r, g, b, a);               // 左前方
        addLine(buffer, matrix, x + w, y, z, x + w, y + h, z, r, g, b, a);       // 右前方
        addLine(buffer, matrix, x + w, y, z + d, x + w, y + h, z + d, r, g, b, a); // 右后方
        addLine(buffer, matrix, x, y, z + d, x, y + h, z + d, r, g, b, a);       // 左后方
    }

    private static void addLine(BufferBuilder buffer, Matrix4f matrix,
                                double x1, double y1, double z1, double x2, double y2, double z2,
                                float r, float g, float b, float a) {
        // Each call adds two vertices, which DEBUG_LINES mode joins into one segment; positions
        // are transformed by the pose matrix and narrowed to float.
        buffer.m_252986_(matrix, (float)x1, (float)y1, (float)z1).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, (float)x2, (float)y2, (float)z2).m_85950_(r, g, b, a).m_5752_();
    }
}
