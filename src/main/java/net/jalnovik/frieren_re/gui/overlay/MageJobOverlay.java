/*
 * Draws a mana-sensing HUD layer on the client before the GUI renders. It reads the local player's
 * variables capability and acts only when overlayId is non-zero. In that case it draws a centred
 * crosshair texture while mana visualisation is on, plus up to three stacked detection textures
 * chosen by detectManaLv. Depth and blend state are changed before drawing and put back
 * afterwards, and both steps sit inside the same Id check.
 */
package net.jalnovik.frieren_re.gui.overlay;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.gui.ScreenAnchor;
import net.jalnovik.frieren_re.item.grimoire.GrimoireDB;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus for the client dist only, so this static handler never runs on
 * a dedicated server.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class MageJobOverlay {

    private static final ResourceLocation DETECT_LV1 = new ResourceLocation("frieren_re", "textures/screens/detect_level_1.png");
    private static final ResourceLocation DETECT_LV2 = new ResourceLocation("frieren_re", "textures/screens/detect_level_2.png");
    private static final ResourceLocation DETECT_LV3 = new ResourceLocation("frieren_re", "textures/screens/detect_level_3.png");

    private static final ResourceLocation CROSS_HAIR = new ResourceLocation("frieren_re", "textures/screens/crosshair_support.png");

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderGameOverlay(RenderGuiEvent.Pre event) {
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        Level world = null;
        double x = 0;
        double y = 0;
        double z = 0;
        Player player = Minecraft.m_91087_().f_91074_;
        Font font = Minecraft.m_91087_().f_91062_; // Font の取得
        // With no local player, nothing is drawn and no render state is touched.
        if (player != null) {
            world = player.m_9236_();
            x = player.m_20185_();
            y = player.m_20186_();
            z = player.m_20189_();
            // orElse supplies a fresh ModVariableSystem when the capability is absent, so these
            // reads never fail. Id and jobID come from two separate capability lookups.
            int Id = player.getCapability(ModVariableSystemProvider.VARIABLES,null).orElse(new ModVariableSystem()).overlayId;
            int jobID = player.getCapability(ModVariableSystemProvider.VARIABLES,null).orElse(new ModVariableSystem()).jobId;

            if (Id != 0) {
            // Depth testing and depth writes are off so the textures draw over the scene. The
            // blend mixes colour by source alpha and keeps the source alpha as is. A white shader
            // colour leaves texture colours unchanged.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.setShader(GameRenderer::m_172817_);
            RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            RenderSystem.setShaderColor(1, 1, 1, 1);

            int BL_x = ScreenAnchor.BottomLeft(w, h).x;
            int BL_y = ScreenAnchor.BottomLeft(w, h).y;

            //overlayIDが０ではない場合

            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
                CompoundTag nbt = new CompoundTag();
                vars.saveNBTData(nbt);

                if(vars.isManaVisualize) {
                    event.getGuiGraphics().m_280163_(CROSS_HAIR,ScreenAnchor.Center(w,h).x - 16,ScreenAnchor.Center(w,h).y - 16, 0, 0, 32, 32, 32, 32);
                }

                //レーダー検知用ＧＵＩ

                int detectLv = vars.detectManaLv;
                // Levels are cumulative: detectManaLv 2 draws LV1 and LV2, 3 draws all three, and
                // zero or less draws none. LV1 and LV2 are offset by 16, half of their 32 size,
                // and LV3 by 24, half of 48, so all of them centre on the same anchor point.
                if(detectLv >= 1) {
                    event.getGuiGraphics().m_280163_(DETECT_LV1,ScreenAnchor.Center(w,h).x - 16,ScreenAnchor.Center(w,h).y - 16, 0, 0, 32, 32, 32, 32);
                }
                if(detectLv >= 2) {
                    event.getGuiGraphics().m_280163_(DETECT_LV2,ScreenAnchor.Center(w,h).x - 16,ScreenAnchor.Center(w,h).y - 16, 0, 0, 32, 32, 32, 32);
                }
                if(detectLv >= 3) {
                    event.getGuiGraphics().m_280163_(DETECT_LV3,ScreenAnchor.Center(w,h).x - 24,ScreenAnchor.Center(w,h).y - 24, 0, 0, 48, 48, 48, 48);
                }


                GrimoireDB.SfromGrimoireId(vars.selectedGrimoireID).getMagicId();

            });
            // Undoes the state set above. It stays inside the Id check, matching the setup, so
            // frames with overlayId 0 change no render state.
            RenderSystem.depthMask(true);
            RenderSystem.defaultBlendFunc();
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
        }}
    }

}
