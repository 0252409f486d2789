/*
 * Mage job screen split into two panes. The left pane holds a scrollable list of grimoire entries.
 * The right pane holds a ring of twelve magic index slots, level and mana text, and plus/minus
 * buttons. m_7856_ builds the widgets once from the player's capability, while the render method
 * re-reads that capability every frame, copying magicIDList into magicIndexList before drawing
 * slot icons, locks and tooltips. Clicking a slot only records selectedIndexSlot; list entries and
 * the arrow button then send MagicIndexUpdateC2SPacket for that slot, and list clicks do nothing
 * until a slot is picked.
 */
package net.jalnovik.frieren_re.gui.screen;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.jalnovik.frieren_re.custom.mana.MagicDB;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.event.PlayerTick;
import net.jalnovik.frieren_re.gui.ScreenAnchor;
import net.jalnovik.frieren_re.gui.widget.ModImageButton;
import net.jalnovik.frieren_re.gui.widget.PannableWidget;
import net.jalnovik.frieren_re.gui.widget.ScrollableItemListWidget;
import net.jalnovik.frieren_re.item.grimoire.GrimoireDB;
import net.jalnovik.frieren_re.item.grimoire.GrimoireIdConverter;
import net.jalnovik.frieren_re.item.grimoire.GrimoireItem;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.keyEventPacket.MagicIndexUpdateC2SPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class MageJobScreen extends Screen {
    private static final ResourceLocation CLOSE_BUTTON_TEXTURE = new ResourceLocation("frieren_re", "textures/screens/close_button.png");
    private static final ResourceLocation MAGIC_INDEX_FRAMES = new ResourceLocation("frieren_re", "textures/screens/magic_index_frames.png");
    private static final ResourceLocation SLOT_BUTTON = new ResourceLocation("frieren_re", "textures/screens/slot_button.png");
    private static final ResourceLocation SELECTED_SLOT_FRAME = new ResourceLocation("frieren_re", "textures/screens/slot_selected_frame.png");
    private static final ResourceLocation PANNABLE_BG = new ResourceLocation("frieren_re", "textures/screens/pannable_bg.png");
    private static final ResourceLocation PLUS = new ResourceLocation("frieren_re", "textures/screens/plus_icon.png");
    private static final ResourceLocation MINUS = new ResourceLocation("frieren_re", "textures/screens/minus_icon.png");
    private static final ResourceLocation PROHIBITED = new ResourceLocation("frieren_re", "textures/screens/prohibited.png");
    private static final ResourceLocation ARROW = new ResourceLocation("frieren_re", "textures/screens/arrow.png");

    ModImageButton closeButton, popout;
    ModImageButton[] indexSlotButton, skillSetButton;
    PannableWidget MagicNodeTreeWidget;
    ScrollableItemListWidget listWidget;
    /**
     * BLANK_SIZE is the height of the top and bottom bands and the unit for most of the layout;
     * the slot ring image is BLANK_SIZE * 10 = 100 pixels square.
     */
    final int BLANK_SIZE = 10;
    final int SLOT_NUM = 12;
    final int MIFC_Y = 14;
    /**
     * Offsets of each 20-pixel slot frame inside the 100-pixel ring, going clockwise: index 0 at
     * the top (40,0), 3 on the right (80,40), 6 at the bottom (40,80) and 9 on the left (0,40).
     * Item icons sit 2 pixels further in.
     */
    int[] slot_x = new int[]{40, 59, 77, 80, 77, 59, 40, 21, 3, 0, 3, 21};
    int[] slot_y = new int[]{0, 3, 21, 40, 59, 77, 80, 77, 59, 40, 21, 3};
    /**
     * Holds grimoire ids per slot, with 0 meaning the slot is empty; the render overwrites it from
     * the capability every frame.
     */
    int magicIndexList[] = new int[SLOT_NUM];
    /**
     * -1 means no slot is selected; every use checks the range 0..11 before indexing arrays with
     * it.
     */
    int selectedIndexSlot = -1;

    public MageJobScreen() {
        super(Component.m_237115_("gui.title.mage_job_screen"));
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        int partingLineX = this.f_96543_ * 2 / 3;
        // Centres the 100-pixel ring in the right third: partingLineX * 5 / 4 is about f_96543_ *
        // 5 / 6, the middle of that third, and 50 is half the ring. With f_96543_ 480,
        // partingLineX is 320 and MIFC_x is 400 - 50 = 350.
        int MIFC_x = partingLineX * 5 / 4 - (BLANK_SIZE * 5);
        Window window = Minecraft.m_91087_().m_91268_();
        int gui_scale = (int) window.m_85449_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        graphics.m_280163_(MAGIC_INDEX_FRAMES, MIFC_x, MIFC_Y, 0.0F, 0.0F, BLANK_SIZE * 10, BLANK_SIZE * 10, BLANK_SIZE * 10, BLANK_SIZE * 10);

        //黒枠の描画
        graphics.m_280509_(0, 0, f_96543_, BLANK_SIZE, 0xFF000000);
        graphics.m_280509_(0, this.f_96544_ - BLANK_SIZE, f_96543_, this.f_96544_, 0xFF000000);

        //白枠の描画
        graphics.m_280656_(0, f_96543_, BLANK_SIZE, 0xFFF0F0F0);
        graphics.m_280656_(0, f_96543_, this.f_96544_ - BLANK_SIZE, 0xFFF0F0F0);

        //区切り線の描画
        graphics.m_280509_(partingLineX - 1, BLANK_SIZE, partingLineX + 1, f_96544_ - BLANK_SIZE, 0xFFD0D0D0);

        //パンスク背景の描画
        graphics.m_280509_(f_96543_ / 80, BLANK_SIZE + f_96543_ / 80, partingLineX - f_96543_ / 80, f_96544_ - (BLANK_SIZE + f_96543_ / 80), 0x808080FF);
        // The outline is one pixel larger on each side than the translucent fill above it, with
        // its size recomputed from the same f_96543_ / 80 margin.
        graphics.m_280637_(f_96543_ / 80 - 1, BLANK_SIZE + f_96543_ / 80 - 1, partingLineX - f_96543_ / 80 * 2 + 2, f_96544_ - (2 * BLANK_SIZE + f_96543_ * 2 / 80) + 2, 0xFFE5E5E5);

        if (selectedIndexSlot >= 0 && selectedIndexSlot <= 11) {
            graphics.m_280163_(SELECTED_SLOT_FRAME, MIFC_x + slot_x[selectedIndexSlot], MIFC_Y + slot_y[selectedIndexSlot], 0.0F, 0.0F, 20, 20, 20, 20);
        }

        // If the capability is absent, nothing in this block is drawn, including the level and
        // mana text.
        Minecraft.m_91087_().f_91074_.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variables -> {
            CompoundTag nbt = new CompoundTag();
            variables.saveNBTData(nbt);
            // Truncates rather than rounds to two decimals, so 12.349 shows as 12.34.
            double mana = Math.floor(variables.mana * 100.0) / 100.0;
            double maxMana = variables.manaMax;
            int mageLv = variables.mageLv;
            int magicId = 0;
            for (int i = 0; i < SLOT_NUM; i++) {
                magicIndexList[i] = variables.magicIDList[i];
            }

            String manaAdd = "Add: " + String.format("%.1f", PlayerTick.manaAddWidth(variables));
            // マナの表示
            graphics.m_280614_(f_96547_, Component.m_237110_("display.info.mage_lv", mageLv), partingLineX + 10, 120, 0xFFF0F0F0, false);
            graphics.m_280614_(f_96547_, Component.m_237110_("display.info.mana_per_max", mana, maxMana), partingLineX + 10, 130, 0xFFF0F0F0, false);
            graphics.m_280056_(f_96547_, manaAdd, partingLineX + 10, 140, 0xFFF0F0F0, false);

            boolean[] hasGrimoire = new boolean[SLOT_NUM];
            for (int i = 0; i < magicIndexList.length; i++) {
                magicId = magicIndexList[i];
                hasGrimoire[i] = false;
                if (magicId != 0) {
                    graphics.m_280480_(GrimoireIdConverter.getItemStackFromGrimoireId(magicIndexList[i]), MIFC_x + 2 + slot_x[i], (MIFC_Y + 2) + slot_y[i]);
                    hasGrimoire[i] = true;
                }
                // Slots at or past maxIndex get the prohibited overlay whether or not they hold a
                // grimoire; with maxIndex 4, slots 4 to 11 are covered.
                if (variables.maxIndex <= i) graphics.m_280411_(PROHIBITED, MIFC_x + 2 + slot_x[i], (MIFC_Y + 2) + slot_y[i], 16, 16, 0.0F, 0.0F, 16, 16, 16, 16);
            }

            // Tooltips are drawn in a separate pass after every icon and overlay, so no later slot
            // paints over one; only filled slots show a tooltip.
            for (int i = 0; i < SLOT_NUM; i++) {
                if (isHover(mouseX, mouseY, MIFC_x + 2 + slot_x[i], (MIFC_Y + 2) + slot_y[i], 16, 16) && hasGrimoire[i]) {
                    graphics.m_280153_(f_96547_, GrimoireIdConverter.getItemStackFromGrimoireId(magicIndexList[i]), MIFC_x + 2 + slot_x[i] + 8, (MIFC_Y + 2) + slot_y[i] + 8);
                }
            }
        });



        graphics.m_280430_(f_96547_, Component.m_237115_("name.job.mage"), BLANK_SIZE, 0, 0xFFFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }


    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        int centerY = (this.f_96544_ - 8) / 2;

        int partingLineX = this.f_96543_ * 2 / 3;
        int MIFC_x = partingLineX * 5 / 4 - (BLANK_SIZE * 5);

        int skillPositionBase = this.f_96544_ * 2 / 3;
        Window window = Minecraft.m_91087_().m_91268_();
        int gui_scale = (int)window.m_85449_();

        ResourceLocation skill_set;
        int posX, posY;



        // Sits in the top-right BLANK_SIZE square; pressing it calls m_7379_, which pops this
        // layer instead of closing every screen.
        closeButton = new ModImageButton(this.f_96543_ - BLANK_SIZE, 0, BLANK_SIZE, BLANK_SIZE, 0, 0, BLANK_SIZE, CLOSE_BUTTON_TEXTURE, 10, 20, btn -> m_7379_());
        m_142416_(closeButton);

        //スキルセットの+/-ボタン
        skillSetButton = new ModImageButton[SLOT_NUM];
        // Indices 0-5 become minus buttons at the left edge of the right pane and 6-11 plus
        // buttons near the right edge, paired by row i % 6. For example, i = 7 lands on row 1, ten
        // pixels below the first row. Their press handlers are empty.
        for (int i = 0; i < SLOT_NUM; ++i) {
            if (i < 6) {
                skill_set = MINUS;
                posX = partingLineX + 5;
            } else {
                skill_set = PLUS;
                posX = this.f_96543_ - 15;
            }
            posY = this.f_96544_ * 2 / 3 + (i % 6) * 10;
            skillSetButton[i] = new ModImageButton(posX, posY, 8, 8, 0, 0, 16, skill_set, 16, 32, btn -> {});
            this.m_142416_(skillSetButton[i]);
        }

        // Sends id 0, the value the render treats as an empty slot, for whatever selectedIndexSlot
        // currently holds.
        popout = new ModImageButton(partingLineX + 5, 25, BLANK_SIZE + 6, BLANK_SIZE + 6, 0, 0, BLANK_SIZE + 6, ARROW, BLANK_SIZE + 6, (BLANK_SIZE + 6) * 2, btn -> ModMessages.sendToServer(new MagicIndexUpdateC2SPacket(0, selectedIndexSlot)));
        m_142416_(popout);

        //スロット部分
        Minecraft.m_91087_().f_91074_.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variables -> {
            CompoundTag nbt = new CompoundTag();
            variables.saveNBTData(nbt);
            indexSlotButton = new ModImageButton[SLOT_NUM];
            for (int i = 0; i < SLOT_NUM; ++i) {
                int indexId = i;
                // This return ends the whole lambda, not just one pass of the loop. Buttons are
                // made only for slots below maxIndex, and later entries of indexSlotButton stay
                // null; with maxIndex 0, none are added.
                if (variables.maxIndex <= i) return;

                indexSlotButton[i] = new ModImageButton(MIFC_x + slot_x[i] + 2, MIFC_Y + slot_y[i] + 2, BLANK_SIZE + 6, BLANK_SIZE + 6, 0, 0, 16, SLOT_BUTTON, 16, 32, btn -> {
                    // Selecting changes only local state; nothing goes to the server until a list
                    // entry or the arrow is pressed.
                    selectedIndexSlot = indexId;
                });
                this.m_142416_(indexSlotButton[i]);
            }
        });

        //スロットリスト
        int BL_y = ScreenAnchor.BottomLeft(f_96543_, f_96544_).y;
        int listX = 5;
        int listY = BLANK_SIZE + 1;
        int listW = partingLineX - BLANK_SIZE;
        // The list starts one pixel below the top band and ends 10 pixels above the y of the
        // bottom-left anchor.
        int listH = BL_y - (listY + 10);
        Player player = Minecraft.m_91087_().f_91074_;
        listWidget = new ScrollableItemListWidget(listX, listY, listW, listH);
        // Entries are added for grimoire ids 1 to 35, so list index i holds id i + 1; the unlock
        // loops below rely on that offset.
        for(int i = 1; i < 36; i++) {
            int finalI = i;
            listWidget.addEntry(new ScrollableItemListWidget.Entry(GrimoireItem.createGrimoire(finalI), MagicDB.fromId(GrimoireDB.SfromGrimoireId(finalI).getMagicId()).getComponent(), Component.m_237113_("A precious gem"), entry -> {
                if(selectedIndexSlot >= 0 && selectedIndexSlot <= 11) {
                    // The next frame copies magicIDList back over this array, so the local write
                    // lasts only until then.
                    magicIndexList[selectedIndexSlot] = finalI;
                    ModMessages.sendToServer(new MagicIndexUpdateC2SPacket(finalI, selectedIndexSlot));
                }
            }));
        }
        // When player.m_7500_() is true, all 35 entries are unlocked. Otherwise only those whose
        // isLearnedMagicIndex flag is 1 are unlocked, and none are if the capability is absent.
        if(player.m_7500_()) {
            for (int i = 0; i < 35; ++i) listWidget.getEntry(i).setUnlocked(true);
        } else {
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variables -> {
                for (int i = 0; i < 35; ++i) {
                    if (variables.isLearnedMagicIndex[i] == 1) listWidget.getEntry(i).setUnlocked(true);
                }
            });
        }
        this.m_142416_(listWidget);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // ウィジェットにドラッグイベントを委譲
        if (MagicNodeTreeWidget != null && MagicNodeTreeWidget.m_7979_(mouseX, mouseY, button, dragX, dragY)) {
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    public boolean isHover(double mouseX, double mouseY, double x1, double y1, double dx, double dy) {
        // Bounds are inclusive on both ends, so a 16-pixel box at x 100 accepts mouseX from 100
        // through 116.
        if(mouseX >= x1 && mouseX <= x1 + dx && mouseY >= y1 && mouseY <= y1 + dy) {
            return true;
        }
        return false;
    }

    //一つ下の画面レイヤーに戻る
    @Override
    public void m_7379_() {
        this.f_96541_.popGuiLayer();
    }
}
