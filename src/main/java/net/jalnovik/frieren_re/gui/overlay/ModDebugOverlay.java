/*
 * Draws a development-only text panel of the local player's capability variables. It runs only
 * when the game is not in production and a local player exists. On each such call it sets blend
 * state, reads overlayId, and, if that value is non-zero, writes mana, job, timing, key,
 * grimoire-selection, overheat, charge and counter values as white text. Render state is set
 * before the overlayId check and restored after it, so both the change and its undo happen on
 * every call that gets past the early returns.
 */
package net.jalnovik.frieren_re.gui.overlay;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.text.DecimalFormat;
import java.util.Arrays;

import net.jalnovik.frieren_re.custom.job.JobType;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * Static handler registered for the client dist only, so it never runs on a dedicated server.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ModDebugOverlay {
    private static final ResourceLocation TEST_IMAGE =
            new ResourceLocation("frieren_re", "textures/screens/alpha_test.png");

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderGameOverlay(RenderGuiOverlayEvent.Pre event) {

        // isProduction is false only in a development environment, so in a normal game the whole
        // method, including render state changes, is skipped.
        if (FMLLoader.isProduction()) return; // 本番では描画しない

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // Both early returns happen before any RenderSystem call, so nothing needs restoring on
        // these paths.
        if (player == null) return;

        event.getWindow().m_85443_();
        event.getWindow().m_85444_();

        // 深度テストを無効化してブレンドモード設定
        RenderSystem.disableDepthTest();
        // Depth testing and depth writes are off so text draws over the scene. The blend mixes
        // colour by source alpha and keeps the source alpha unchanged.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO
        );
        RenderSystem.setShaderColor(1, 1, 1, 1);


        // overlayId取得
        int Id = player
                .getCapability(ModVariableSystemProvider.VARIABLES, null)
                .orElse(new ModVariableSystem()).overlayId;

        // デバッグ情報表示条件（overlayIdが0以外の時だけ表示）
        if (Id != 0) {
            // The overlayId above falls back to a fresh ModVariableSystem. Here, by contrast,
            // ifPresent skips the whole panel when the capability is missing.
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
                CompoundTag nbt = new CompoundTag();
                vars.saveNBTData(nbt);

                // appearMana goes through DecimalFormat("##.##"), which keeps at most two fraction
                // digits and the whole integer part. manaMax uses double's toString. For example,
                // 37.456 and 100.0 give "Mana: 37.46/100.0".
                double mana = vars.appearMana;
                double maxMana = vars.manaMax;
                int job_id = vars.jobId;
                int overlay_Id = vars.overlayId;
                int lastTime = vars.tFromLastMagic;

                // 文字列を構築
                String mana_rate_text = "Mana: "+ new DecimalFormat("##.##").format(vars.appearMana) + "/" + maxMana;
                // The job name comes from JobType.getJobName for the stored jobId and is joined
                // after "job:" as a Component. For that reason this row is drawn with a different
                // text call from the String rows below.
                Component job_text = Component.m_237113_("job:").m_7220_(JobType.getJobName(job_id));
                String Time = "Tick:" + vars.playerTickSec;
                String Detect = "DetectLv:" + vars.detectManaLv;
                String overlayIdText = "oID :" + overlay_Id;
                String LT = "FromLastMagic: " + lastTime;
                String Key1 = "1:" + vars.keyFlyUp;
                String Key2 = "2:" + vars.keyFlyPowerUp;
                String Key3 = "3:" + vars.keyFlyPowerDown;
                String output = "Power: " + vars.flyingOutput;
                String select = "Select: " + vars.selectedGrimoireID;
                String selectI = "SelectIndex: " + vars.selectMagicIndex;
                String MaxIndex = "MaxIndex: " + vars.maxIndex;
                String subId = "subID: " + vars.subMagicID;

                //過熱用

                String overheat = "oh: " + vars.OverHeatScore;
                // The quotient is cast to float for display. With floating-point fields, an
                // OverHeatScore of 30 against a maximum of 120 shows "Ratio: 0.25".
                String ohRatio = "Ratio: " + (float) (vars.OverHeatScore / vars.OverHeatMaxScore);

                //電荷用

                String Charge = "Charge: " + vars.ChargeTimer;
                String ElectricCharge = "EC: " + vars.judradjimCharge;

                //カウント表示用

                String Counter = "count:" + Arrays.toString(vars.counters);

                //DType用

                String dType = "dType:" + vars.isTickMagic[7];

                //ベイン用

                String vane = "vane:" + vars.vaneCount;



                // 画面に描画
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, mana_rate_text, 10, 10, 0xFFFFFFFF, false);
                // The left column sits at x 10, stepping 10 pixels from y 10 to 150 for fifteen
                // rows. The right column sits at x 150 and holds counters, dType and vane.
                // 0xFFFFFFFF is opaque white in ARGB. A new row needs its own free y slot or it
                // will overlap an existing one.
                event.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, job_text, 10, 20, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, Time, 10, 30, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, Detect, 10, 40, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, overlayIdText, 10, 50, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, LT, 10, 60, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, output, 10, 70, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, select, 10, 80, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, selectI, 10, 90, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, MaxIndex, 10, 100, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, subId, 10, 110, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, overheat, 10, 120, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, ohRatio, 10, 130, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, Charge, 10, 140, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, ElectricCharge, 10, 150, 0xFFFFFFFF, false);
                // Arrays.toString prints the whole counters array as "[a, b, ...]", and a null
                // array prints "null". dType reads isTickMagic[7], so that array needs at least
                // eight entries or the lambda throws before the remaining rows are drawn.
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, Counter, 150, 10, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, dType, 150, 20, 0xFFFFFFFF, false);
                event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, vane, 150, 30, 0xFFFFFFFF, false);
            });
        }

        // 描画状態を元に戻す
        RenderSystem.depthMask(true);
        // Restores the default depth and blend state after every call that reached the setup,
        // whether or not the panel was drawn.
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }
}
