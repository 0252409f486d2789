/*
 * Draws the same backdrop, bars, rules and two-thirds divider as the priest screen, with one close
 * button in the top-right corner. On every m_88315_ call it reads the VARIABLES capability from
 * Minecraft.m_91087_().f_91074_ and picks the title from jobId. jobId 2 gives the warrior name and
 * 4 gives the hero name. Any other value, or a missing capability, leaves the top bar without a
 * title. super.m_88315_ runs after all custom drawing, so the button is painted over the backdrop.
 * m_7043_ returns false.
 */
package net.jalnovik.frieren_re.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.gui.widget.ModImageButton;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class WarriorJobScreen extends Screen {
    private static final ResourceLocation CLOSE_BUTTON_TEXTURE = new ResourceLocation("frieren_re", "textures/screens/close_button.png");
    ModImageButton closeButton;
    /**
     * Gives the bar thickness and the close button size, so the 10x10 button fills the right end
     * of the top bar.
     */
    final int BLANK_SIZE = 10;

    public WarriorJobScreen() {
        super(Component.m_237115_("gui.title.warrior_job_screen"));

    }

    /*
     * 初期化
     */
    @Override
    protected void m_7856_() {

        int centerX = this.f_96543_ / 2;
        int centerY = (this.f_96544_ - 8) /2;


        /*
         * 配置
         */

        // 閉じるボタン
        this.closeButton = new ModImageButton(
                this.f_96543_ - BLANK_SIZE, 0,
                BLANK_SIZE, BLANK_SIZE,
                0,
                0,
                10,
                CLOSE_BUTTON_TEXTURE,
                10,
                20,
                button -> this.m_7379_()
        );

        // Positioned at x = f_96543_ - 10, y = 0; pressing it calls m_7379_.
        this.m_142416_(this.closeButton);



    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // For example, f_96543_ of 300 gives 200; the divider then covers x 199 to 201.
        int partingLineX = f_96543_ * 2 / 3; // 区切り線のx座標

        /*
         * 最終描画のテスト
         */
        // 背景を暗くする
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        // 背景を暗くする
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x90000000);

        // 上下にバーを
        graphics.m_280509_(0, 0, this.f_96543_, BLANK_SIZE, 0xFF000000);
        graphics.m_280509_(0, this.f_96544_ - BLANK_SIZE, this.f_96543_, this.f_96544_, 0xFF000000);

        // 区切り線
        graphics.m_280656_(0, this.f_96543_, BLANK_SIZE, 0xFFF0F0F0);
        graphics.m_280656_(0, this.f_96543_, this.f_96544_ - BLANK_SIZE, 0xFFF0F0F0);

        // 中心線
        graphics.m_280509_(partingLineX - 1, BLANK_SIZE, partingLineX + 1, this.f_96544_ - BLANK_SIZE, 0xFFD0D0D0);



        /*
         * 職業名の表記
         */
        // プレイヤーのCapabilityからjobIdを取得
        Minecraft.m_91087_().f_91074_.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(modVariables -> {


            // NBTデータに変換
            CompoundTag nbt = new CompoundTag();
            modVariables.saveNBTData(nbt);


            // The job is looked up again on every frame, so a change to jobId shows on the next
            // frame without reopening the screen.
            if (modVariables.jobId == 2) {
                graphics.m_280430_(this.f_96547_, Component.m_237115_("name.job.warrior"), 10, 0, 0xFFFFFFFF);
            } else if (modVariables.jobId == 4) {
                graphics.m_280430_(this.f_96547_, Component.m_237115_("name.job.hero"), 10, 0, 0xFFFFFFFF);
            }
        });


        // Called last so the registered close button is drawn over the bars and backdrop.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

    }

        // 画面表示中もゲームを一時停止しない
        @Override
        public boolean m_7043_() {
            return false;
        }
}
