/*
 * Draws a priest job panel: a translucent dark backdrop, black bars of BLANK_SIZE at the top and
 * bottom edges, light rules along the inner edges of those bars, and a vertical divider at two
 * thirds of f_96543_. The job title is drawn inside the top bar. m_7856_ registers a single close
 * button through m_142416_. m_88315_ paints its own layers first and calls super last, so
 * registered widgets appear on top of them.
 */
package net.jalnovik.frieren_re.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.jalnovik.frieren_re.gui.ScreenAnchor;
import net.jalnovik.frieren_re.gui.widget.ModImageButton;
import net.jalnovik.frieren_re.gui.widget.ScrollableItemListWidget;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class PriestJobScreen extends Screen {
    private static final ResourceLocation CLOSE_BUTTON_TEXTURE = new ResourceLocation("frieren_re", "textures/screens/close_button.png");
    ModImageButton closeButton;
    private ScrollableItemListWidget listWidget;
    /**
     * Sets both the thickness of the top and bottom bars and the side length of the square close
     * button, so the button exactly fills the right end of the top bar.
     */
    final int BLANK_SIZE = 10;

    public PriestJobScreen() {
        super(Component.m_237115_("gui.title.priest_job_screen"));



    }



    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Integer division truncates, e.g. f_96543_ of 480 gives 320, and 481 gives 320 as well.
        int partingLineX = f_96543_ * 2 / 3;


        /*
         * 最終描画
         */
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        // 背景を暗くする
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x90000000);

        // 上下にバーを
        graphics.m_280509_(0, 0, this.f_96543_, BLANK_SIZE, 0xFF000000);
        // Spans f_96544_ - 10 up to f_96544_, mirroring the top bar.
        graphics.m_280509_(0, this.f_96544_ - BLANK_SIZE, this.f_96543_, this.f_96544_, 0xFF000000);

        // 区切り線
        graphics.m_280656_(0, this.f_96543_, BLANK_SIZE, 0xFFF0F0F0);
        graphics.m_280656_(0, this.f_96543_, this.f_96544_ - BLANK_SIZE, 0xFFF0F0F0);

        // 中心線
        graphics.m_280509_(partingLineX - 1, BLANK_SIZE, partingLineX + 1, this.f_96544_ - BLANK_SIZE, 0xFFD0D0D0);



        // タイトル表記
        graphics.m_280430_(this.f_96547_, Component.m_237115_("name.job.priest"), 10, 0, 0xFFFFFFFF);



        super.m_88315_(graphics, mouseX, mouseY, partialTick);

    }



    @Override
    protected void m_7856_() {
        int partingLineX = f_96543_ * 2 / 3;



        super.m_7856_();


        int centerX = this.f_96543_ / 2;
        int centerY = (this.f_96544_ - 8) /2;


        int BL_y = ScreenAnchor.BottomLeft(f_96543_, f_96544_).y;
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

        // The button sits at x = f_96543_ - BLANK_SIZE, y = 0, and its action calls m_7379_.
        this.m_142416_(this.closeButton);




    }


    @Override
    public boolean m_7043_() {
        return false;
    }

}
