/*
 * Shows a two-tab screen over the wand crafting table menu, centred in the window. Tab 0 shows the
 * PART background and a Craft button. Tab 1 shows the WAND background with Head, Grip and Tail
 * labels plus Combine and Disassemble buttons. Tab clicks and action clicks all go through the
 * same call with the menu's f_38840_ and a numeric id, so tab ids 0 and 1 and action ids 100 to
 * 102 share one space. The current tab is read back from the menu, and switchTab sets it there
 * before the button flags are recomputed.
 */
package net.jalnovik.frieren_re.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.jalnovik.frieren_re.gui.menu.WandCraftingTableMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * 杖作成テーブルの画面クラス
 */
public class WandCraftingTableScreen extends AbstractContainerScreen<WandCraftingTableMenu> {
    /**
     * TEXTURE_A is the tab 0 background and TEXTURE_B the tab 1 background; each is drawn whole as
     * one 213 by 182 image.
     */
    private static final ResourceLocation TEXTURE_A = new ResourceLocation("frieren_re", "textures/screens/wand_crafting_table_gui_a.png");
    private static final ResourceLocation TEXTURE_B = new ResourceLocation("frieren_re", "textures/screens/wand_crafting_table_gui_b.png");

    /**
     * Starting at 100 keeps these ids apart from the tab ids 0 and 1, which go out through the
     * same call.
     */
    private static final int BUTTON_CRAFT = 100;
    private static final int BUTTON_COMBINE = 101;
    private static final int BUTTON_DISASSEMBLE = 102;

    /**
     * All five are assigned in m_7856_; updateButtonVisibility reads every one of them, so it must
     * not run before they exist.
     */
    private Button tabAButton;
    private Button tabBButton;
    private Button craftButton;
    private Button combineButton;
    private Button disassembleButton;

    public WandCraftingTableScreen(WandCraftingTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97727_ = 182;  // UIの高さ
        this.f_97726_ = 213;   // UIの幅
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Centres the panel; with f_96543_ at 427 and a width of 213, leftPos is (427 - 213) / 2 =
        // 107, and odd leftovers round down.
        int leftPos = (this.f_96543_ - this.f_97726_) / 2;
        int topPos = (this.f_96544_ - this.f_97727_) / 2;

        // タブ別ボタンの追加

        // 右側タブの追加
        this.tabAButton = this.m_142416_(Button.m_253074_(Component.m_237113_("PART"),
                        button -> switchTab(0))
                .m_252987_(leftPos + 200, topPos + 7, 20, 40)
                .m_253136_());

        // 右側タブの追加
        this.tabBButton = this.m_142416_(Button.m_253074_(Component.m_237113_("WAND"),
                        button -> switchTab(1))
                .m_252987_(leftPos + 200, topPos + 47, 20, 40)
                .m_253136_());


        // タブAの操作ボタン
        this.craftButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Craft"),
                        button -> this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, BUTTON_CRAFT))
                .m_252987_(leftPos + 98, topPos + 20, 48, 18)
                .m_253136_());

        // タブBの操作ボタン
        this.combineButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Combine"),
                        button -> this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, BUTTON_COMBINE))
                .m_252987_(leftPos + 88, topPos + 14, 50, 18)
                .m_253136_());

        // Shares the x offset of Combine, 56 pixels lower, so both tab 1 actions line up in one
        // column.
        this.disassembleButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Disassemble"),
                        button -> this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, BUTTON_DISASSEMBLE))
                .m_252987_(leftPos + 88, topPos + 70, 50, 18)
                .m_253136_());

        // 初回のボタン状態設定
        updateButtonVisibility();
    }

    private void switchTab(int tabId) {

        // メニューに新しいタブIDを通知
        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, tabId);

        // Must come before updateButtonVisibility, which reads the tab back from the menu to
        // decide the flags.
        this.f_97732_.setCurrentTab(tabId);


        // ボタンの可視性を更新
        updateButtonVisibility();
    }

    /**
     * For a tab id other than 0 or 1, both tab buttons stay enabled and all three action buttons
     * are hidden.
     */
    private void updateButtonVisibility() {
        int currentTab = this.f_97732_.getCurrentTab();

        // タブの有効/無効
        this.tabAButton.f_93623_ = currentTab != 0;  // タブA表示中はタブAのボタンを無効化
        // Only the button of the other tab can be clicked, so clicking the open tab again never
        // resends its id.
        this.tabBButton.f_93623_ = currentTab != 1;  // タブB表示中はタブBのボタンを無効化

        // タブAのボタンの可視性
        this.craftButton.f_93624_ = (currentTab == 0);

        // タブBのボタンの可視性
        this.combineButton.f_93624_ = (currentTab == 1);
        this.disassembleButton.f_93624_ = (currentTab == 1);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // UIテクスチャの描画
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // UIテクスチャの描画
        RenderSystem.setShaderTexture(0, TEXTURE_A);
        // Uses the same formula as m_7856_, so the background lines up with the buttons placed
        // there.
        int leftPos = (this.f_96543_ - this.f_97726_) / 2;
        int topPos = (this.f_96544_ - this.f_97727_) / 2;
        int currentTab = f_97732_.getCurrentTab();

        // タブに応じて異なる背景を描画
        if (currentTab == 0) {
            // A source offset of 0,0 with region and texture size both equal to the panel size
            // draws the full image at 1:1.
            guiGraphics.m_280163_(TEXTURE_A, leftPos, topPos, 0.0F, 0.0F, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        } else if (currentTab == 1) {
            // Any tab id other than 0 or 1 draws no background.
            guiGraphics.m_280163_(TEXTURE_B, leftPos, topPos, 0.0F, 0.0F, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The text drawn after these three calls is painted over whatever they draw.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);

        int leftPos = (this.f_96543_ - this.f_97726_) / 2;
        int topPos = (this.f_96544_ - this.f_97727_) / 2;


        // タブに応じてタブ名と部位名を描画する
        if (this.f_97732_.getCurrentTab() == 0) {
            // Tab 0 puts the title 48 pixels in; every other tab moves it to 8 and adds the part
            // labels.
            guiGraphics.m_280614_(this.f_96547_,
                    Component.m_237115_("gui.wand_crafting.tab"),
                    leftPos + 48, topPos + 4, 4210752, false);
        } else {
            guiGraphics.m_280614_(this.f_96547_,
                    Component.m_237115_("gui.wand_crafting.tab"),
                    leftPos + 8, topPos + 4, 4210752, false);
            // The three part labels sit 25 pixels apart, at y offsets 19, 44 and 69.
            guiGraphics.m_280614_(this.f_96547_,Component.m_237113_("Head"),leftPos + 5,topPos + 19 ,4210752,false);
            guiGraphics.m_280614_(this.f_96547_,Component.m_237113_("Grip"), leftPos + 5,topPos + 44 ,4210752,false);
            guiGraphics.m_280614_(this.f_96547_,Component.m_237113_("Tail"), leftPos + 5,topPos + 69 ,4210752,false);
        }

    }

    /**
     * Titles come only from m_88315_, where their position depends on the tab.
     */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // ラベルは描画しない
    }
}
