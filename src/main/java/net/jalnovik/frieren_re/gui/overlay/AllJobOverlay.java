/*
 * Draws a client-side HUD panel in the bottom-left corner from the player's ModVariableSystem
 * capability, and only when its overlayId is nonzero. One static handler runs each frame before
 * the GUI renders. It sets up alpha blending, draws a framed translucent box with job-specific
 * corner patches, and fills it inside a capability callback. Jobs 1, 3 and 5 get a mana line and
 * an overheat gauge, jobs 2 and 4 get a colour-graded fatigue line, and job 1 also gets the
 * selected spell, its costs and a column of active-effect icons. The static wand_pos and
 * scripture_pos fields carry state from one frame to the next.
 */
package net.jalnovik.frieren_re.gui.overlay;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.text.DecimalFormat;

import net.jalnovik.frieren_re.custom.mana.MagicDB;
import net.jalnovik.frieren_re.custom.mana.ManaConsumeBias;
import net.jalnovik.frieren_re.custom.mana.ManaDB;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.gui.ScreenAnchor;
import net.jalnovik.frieren_re.gui.widget.GaugeWidget;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.grimoire.GrimoireDB;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class AllJobOverlay {
    /**
     * Icons for a stored wand and a stored scripture, placed near the bottom centre at heights
     * taken from wand_pos and scripture_pos.
     */
    private static final ResourceLocation WAND_STORED_ICON=new ResourceLocation("frieren_re","textures/screens/wand_icon.png");
    private static final ResourceLocation SCRIPTURE_STORED_ICON=new ResourceLocation("frieren_re","textures/screens/scripture_icon.png");
   /**
    * One corner patch per job, indexed by jobId; the handler maps any jobId of 6 or more to entry
    * 0.
    */
   private static final ResourceLocation[] PATCH={
          new ResourceLocation("frieren_re","textures/screens/patch_none.png"),
          new ResourceLocation("frieren_re","textures/screens/patch_maze.png"),
          new ResourceLocation("frieren_re","textures/screens/patch_warrior.png"),
          new ResourceLocation("frieren_re","textures/screens/patch_priest.png"),
          new ResourceLocation("frieren_re","textures/screens/patch_hero.png"),
          new ResourceLocation("frieren_re","textures/screens/patch_demon.png")
    };
    private static final ResourceLocation SELECT_ARROW_RIGHT=new ResourceLocation("frieren_re","textures/screens/selector_arrow_right.png");
    private static final ResourceLocation SELECT_ARROW_LEFT=new ResourceLocation("frieren_re","textures/screens/selector_arrow_left.png");

    private static final ResourceLocation COOLTIME_ICON=new ResourceLocation("frieren_re","textures/screens/cooltime_icon.png");
    private static final ResourceLocation EYE=new ResourceLocation("frieren_re","textures/screens/eye.png");
    private static final ResourceLocation SIMPLE_ARROW=new ResourceLocation("frieren_re","textures/screens/simple_arrow.png");
    private static final ResourceLocation WAND_NEED_ICON=new ResourceLocation("frieren_re","textures/screens/wand_need_icon.png");
    private static final ResourceLocation ALERT_FRAME=new ResourceLocation("frieren_re","textures/screens/alert_frame.png");

 /**
  * Icons for active effects, stacked in a column to the right of the panel.
  */
 private static final ResourceLocation DEFENCE_MAGIC=new ResourceLocation("frieren_re","textures/screens/magic/defence_magic.png");
 private static final ResourceLocation DEFENCE_MAGIC_FULL=new ResourceLocation("frieren_re","textures/screens/magic/full_defence_magic.png");
 private static final ResourceLocation JILWER=new ResourceLocation("frieren_re","textures/screens/magic/jilwer.png");
 private static final ResourceLocation SORGANEIL=new ResourceLocation("frieren_re","textures/screens/magic/sorganeil.png");
 private static final ResourceLocation FLYING_MAGIC=new ResourceLocation("frieren_re","textures/screens/magic/flying_magic.png");
 private static final ResourceLocation FLYING_MAGIC_AUTO=new ResourceLocation("frieren_re","textures/screens/magic/flying_magic_auto.png");
 private static final ResourceLocation DIGARDNACHT=new ResourceLocation("frieren_re","textures/screens/magic/digardnacht.png");
 private static final ResourceLocation DIGARDNACHT_FLIGHT=new ResourceLocation("frieren_re","textures/screens/magic/digardnacht_flight.png");

 /**
  * Drawn in the fifth slot of the effect column once four icons already fill it.
  */
 private static final ResourceLocation AND_MORE=new ResourceLocation("frieren_re","textures/screens/and_more.png");

 /**
  * Info icons that share one spot above the panel's right side; each needs a different magic id,
  * so at most one shows per frame.
  */
 private static final ResourceLocation ELECTRIC=new ResourceLocation("frieren_re","textures/screens/info_icon/electric.png");
 private static final ResourceLocation FLOWER=new ResourceLocation("frieren_re","textures/screens/info_icon/flower.png");
 private static final ResourceLocation HEIGHT=new ResourceLocation("frieren_re","textures/screens/info_icon/height.png");
 private static final ResourceLocation VANE=new ResourceLocation("frieren_re","textures/screens/info_icon/vane.png");
 private static final ResourceLocation WATER=new ResourceLocation("frieren_re","textures/screens/info_icon/water.png");
    /**
     * Vertical offsets above BC_y for the stored-wand and stored-scripture icons; the item with
     * UPPER sits 10 pixels higher than the one with LOWER.
     */
    final static int UPPER=20;
    final static int LOWER=10;
    /**
     * Static, so these keep their values between frames; only jobs 1 and 3 reassign them, and
     * every other job reuses the last values, which start at 0.
     */
    static int wand_pos=0;
    static int scripture_pos=0;


    /**
     * Runs before the GUI is drawn each frame. All positions are offsets from ScreenAnchor points
     * computed from w and h.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderGameOverlay(RenderGuiEvent.Pre event){
        int w=event.getWindow().m_85445_();
        int h=event.getWindow().m_85446_();
        Level world=null;
        double x=0;
        double y=0;
        double z=0;
        Player player=Minecraft.m_91087_().f_91074_;
        Font font=Minecraft.m_91087_().f_91062_;
        if(player!=null){
            world=player.m_9236_();
            x=player.m_20185_();
            y=player.m_20186_();
            z=player.m_20189_();
            // When the capability is absent, both reads fall back to a fresh ModVariableSystem, so
            // rendering then depends on that object's default overlayId.
            int Id=player.getCapability(ModVariableSystemProvider.VARIABLES,null).orElse(new ModVariableSystem()).overlayId;
            int jobID=player.getCapability(ModVariableSystemProvider.VARIABLES,null).orElse(new ModVariableSystem()).jobId;
            // Keeps PATCH[jobID] in bounds for large ids; for example, jobID 9 becomes 0 and the
            // patch_none texture is used.
            if(PATCH.length<=jobID){
                jobID=0;
            }

            // A zero overlayId turns the whole panel off. The depth and blend changes made here
            // are undone at the end of this block, so later rendering sees the usual state.
            if(Id!=0){
                RenderSystem.disableDepthTest();
                RenderSystem.depthMask(false);
                RenderSystem.enableBlend();
                RenderSystem.setShader(GameRenderer::m_172817_);
                RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
                RenderSystem.setShaderColor(1, 1, 1, 1);

                int BL_x=ScreenAnchor.BottomLeft(w,h).x;
                int BL_y=ScreenAnchor.BottomLeft(w,h).y;
                int BC_x=ScreenAnchor.BottomCenter(w,h).x;
                int BC_y=ScreenAnchor.BottomCenter(w,h).y;


                // The first call covers x +10..+130 and y -87..-27 with translucent black (alpha
                // A0); the next four are one-pixel bands, two above at -89 and -88 and two below
                // at -27 and -26, in three shades of grey.
                event.getGuiGraphics().m_280509_(BL_x+10, BL_y-27, BL_x+130, BL_y-87, 0xA0000000);
                event.getGuiGraphics().m_280509_(BL_x+9, BL_y-88, BL_x+131, BL_y-89, 0xFFD0D0D0);
                event.getGuiGraphics().m_280509_(BL_x+9, BL_y-87, BL_x+131, BL_y-88, 0xFF909090);
                event.getGuiGraphics().m_280509_(BL_x+9, BL_y-27, BL_x+131, BL_y-26, 0xFF909090);
                event.getGuiGraphics().m_280509_(BL_x+9, BL_y-26, BL_x+131, BL_y-25, 0xFF606060);

                // The four 6x6 patches sit at x +7/+127 and y -91/-29, overlapping the corners of
                // the box above.
                event.getGuiGraphics().m_280163_(PATCH[jobID],BL_x+7, BL_y-91, 0, 0, 6, 6, 6, 6);
                event.getGuiGraphics().m_280163_(PATCH[jobID],BL_x+127, BL_y-91, 0, 0, 6, 6, 6, 6);
                event.getGuiGraphics().m_280163_(PATCH[jobID],BL_x+7, BL_y-29, 0, 0, 6, 6, 6, 6);
                event.getGuiGraphics().m_280163_(PATCH[jobID],BL_x+127, BL_y-29, 0, 0, 6, 6, 6, 6);


                // Unlike the orElse reads above, this callback runs only when the capability is
                // present, so a missing capability leaves an empty framed box.
                player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var->{
                    CompoundTag nbt=new CompoundTag();
                    Var.saveNBTData(nbt);
                    double mana_Max=Var.manaMax;
                    double mana=Var.mana;
                    double fat=Var.fatigue/100;
                    int jobId_i=Var.jobId;
                    int R_Voffset=0;
                    int L_Voffset=0;
                    int R_VoffsetS=0;
                    int L_VoffsetS=0;

                    // Fatigue text colours run from white through deepening reds to near black;
                    // the thresholds below pick one.
                    final int[] COLOR={0xFFFFFFFF,0xFFF88585,0xFFE94545,0xFFBA1B1B,0xFF890505,0xFF490000};
                    int COLOR_A=0xFFFFFFFF;

                    // Job 1 puts the wand 20 pixels above BC_y and the scripture 10 above; job 3
                    // swaps them.
                    if(jobId_i==1){
                        wand_pos=UPPER;
                        scripture_pos=LOWER;
                    }else if(jobId_i==3){
                        wand_pos=LOWER;
                        scripture_pos=UPPER;
                    }

                    if(Var.isStoreWand){
                        event.getGuiGraphics().m_280163_(WAND_STORED_ICON,BC_x+93, BC_y-wand_pos, 0, 0, 8, 8, 8, 8);

                    }
                    if(Var.isStoreScripture){
                        event.getGuiGraphics().m_280163_(SCRIPTURE_STORED_ICON,BC_x+93, BC_y-scripture_pos, 0, 0, 8, 8, 8, 8);

                    }
                    // The cooldown icon shows above the panel's top-left while CooldownTimer is
                    // positive.
                    if(Var.CooldownTimer>0){
                        event.getGuiGraphics().m_280163_(COOLTIME_ICON,BL_x+12, BL_y-100, 0, 0, 8, 8, 8, 8);
                    }

                    // Jobs 1, 3 and 5 get mana text and a heat gauge, jobs 2 and 4 get fatigue
                    // text, and any other job gets neither line.
                    if(jobId_i==1||jobId_i==3||jobId_i==5){
                        // "##.#" keeps at most one decimal place, so a mana of 12.0 shows as "12";
                        // mana_Max is passed unformatted.
                        MutableComponent manaRate=Component.m_237110_("display.info.mana_per_max",new DecimalFormat("##.#").format(mana),mana_Max);
                        event.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, manaRate, BL_x+12, BL_y-38, 0xFFFFFFFF,false);

                        int barWidth = 5;
                        int barHeight = 58;
                        int posX = BL_x+1;
                        int posY = BL_y-87;
                        // Fill fraction of the gauge; a score of 30 against a max of 120 gives
                        // 0.25.
                        float ratio = (float) (Var.OverHeatScore/Var.OverHeatMaxScore);

                        // A new gauge is built each frame: 5 wide, 58 tall, starting one pixel
                        // right of the anchor at the box's top edge.
                        GaugeWidget gauge = new GaugeWidget(posX, posY, barWidth, barHeight, GaugeWidget.Orientation.VERTICAL);
                        gauge.setColors(0xFFF0F0F0, 0xFFDD1111, 0x80505050, 0xFF111111);
                        gauge.render(event.getGuiGraphics(), ratio);

                    }else if(jobId_i==2||jobId_i==4){
                        // Bands are half-open: 49.9 is white, 80 picks COLOR[2] and 160 picks
                        // COLOR[4]. Any value at 175 or above uses the darkest colour.
                        if(fat<50){
                            COLOR_A=COLOR[0];
                        }else if(fat<75){
                            COLOR_A=COLOR[1];
                        }else if(fat<100){
                            COLOR_A=COLOR[2];
                        }else if(fat<150){
                            COLOR_A=COLOR[3];
                        }else if(fat<175){
                            COLOR_A=COLOR[4];
                        }else if(fat>=175){
                            COLOR_A=COLOR[5];
                        }
                        MutableComponent fatigueD=Component.m_237110_("display.info.fatgue",fat);
                        event.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, fatigueD, BL_x+12, BL_y-38, COLOR_A,false);


                    }

                    // ex is 1 when player.m_6144_() is true, else 0. Passing it to
                    // ManaDB.getManaDB lets the cost entry differ in that state.
                    int ex = 0;
                    int Yoffset=0;
                    if(player.m_6144_()){
                        ex=1;
                    }else {
                        ex=0;
                    }

                    // Only job 1 shows the spell panel. The lookup chain goes from the slot in
                    // magicIDList picked by selectMagicIndex, to a GrimoireDB entry, to its
                    // MagicDB, then to the ManaDB entry for that magic, subMagicID and ex.
                    if(jobId_i==1) {
                        GrimoireDB select = GrimoireDB.SfromGrimoireId(Var.magicIDList[Var.selectMagicIndex]);
                        MagicDB MId = MagicDB.fromId(select.getMagicId());
                        ManaDB MDb = ManaDB.getManaDB(MId.getId(), Var.subMagicID, ex);

                        Component magicName = MId.getComponent();
                        Component subName = MDb.getComponent();
                        int Cost = MDb.getCost();
                        int TickCost = MDb.getTickCost();
                        int wandLv = MDb.getWandLevel();

                        event.getGuiGraphics().m_280653_(Minecraft.m_91087_().f_91062_, magicName, BL_x+66, BL_y-85, 0xFFFFFFFF);



                        // While the selector is open and keyActivate is false, one arrow gets
                        // offset 8: the left one when player.m_6144_() is true, otherwise the
                        // right one. Both offsets stay 0 when keyActivate is true.
                        if (Var.isSelector) {
                            if(!Var.keyActivate) {
                                if (player.m_6144_()) {
                                    L_Voffset = 8;
                                } else {
                                    R_Voffset = 8;
                                }
                            }else{
                                R_Voffset=0;
                                L_Voffset=0;
                            }
                        }


                        // Yoffset is set only for grimoire entries with options and stays 0
                        // otherwise. With isSubSelect, Yoffset 12 moves the simple arrows from -73
                        // to -85 and the selector arrows from -85 to -73, so the two arrow pairs
                        // swap rows.
                        if (select.getOptMax() > 0) {
                            if(Var.isSubSelect){
                                Yoffset=12;
                            }else {
                                Yoffset=0;
                            }
                            event.getGuiGraphics().m_280163_(SIMPLE_ARROW, BL_x + 12, BL_y - 73-Yoffset, 0, 0, 8, 8, 8, 16);
                            event.getGuiGraphics().m_280163_(SIMPLE_ARROW, BL_x + 120, BL_y - 73-Yoffset, 0, 8, 8, 8, 8, 16);
                        }
                        event.getGuiGraphics().m_280653_(Minecraft.m_91087_().f_91062_, subName, BL_x+66, BL_y-73, 0xFFFFFFFF);


                        event.getGuiGraphics().m_280163_(SELECT_ARROW_LEFT, BL_x + 12, BL_y - 85+Yoffset, 0, L_Voffset, 8, 8, 8, 16);
                        event.getGuiGraphics().m_280163_(SELECT_ARROW_RIGHT, BL_x + 120, BL_y - 85+Yoffset, 0, R_Voffset, 8, 8, 8, 16);


                        // When mageLv is below the entry's wand level, the need-wand icon shows
                        // past the box's right edge. The 9x9 alert frame is added one pixel up and
                        // left, before the icon so the icon sits on top, when the m_21205_ item
                        // fails the m_150930_ check against ModItems.WAND.
                        if(Var.mageLv<wandLv) {
                            if(!player.m_21205_().m_150930_(ModItems.WAND.get())) {
                                event.getGuiGraphics().m_280163_(ALERT_FRAME, BL_x + 131, BL_y - 86, 0, 0, 9, 9, 9, 9);
                            }
                            event.getGuiGraphics().m_280163_(WAND_NEED_ICON, BL_x + 132, BL_y - 85, 0, 0, 8, 8, 8, 8);
                        }


                        // The height readout needs a positive rangeHeight[1], magic id 19 and a
                        // subMagicID of 0 or 1.
                        if (Var.rangeHeight[1] > 0 && MDb.getMagicId() == 19&&Var.subMagicID<2) {
                            event.getGuiGraphics().m_280163_(HEIGHT,BL_x+100, BL_y-100, 0, 0, 8, 8, 8, 8);
                            event.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237110_("display.int",Var.rangeHeight[1]),BL_x+110, BL_y-99, 0xFFFFFFFF,false);
                        }

                        if(MDb.getMagicId() == 24) {
                            event.getGuiGraphics().m_280163_(ELECTRIC,BL_x+100, BL_y-100, 0, 0, 8, 8, 8, 8);
                            event.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237110_("display.int",Var.judradjimCharge),BL_x+110, BL_y-99, 0xFFFFFFFF,false);
                        }

                        // The vane count shows only when it is positive, isTickMagic[7] is
                        // positive and the selected magic id is 25.
                        if(Var.vaneCount>0&&Var.isTickMagic[7]>0&&MDb.getMagicId() == 25) {
                            event.getGuiGraphics().m_280163_(VANE,BL_x+100, BL_y-100, 0, 0, 8, 8, 8, 8);
                            event.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237110_("display.int",Var.vaneCount),BL_x+110, BL_y-99, 0xFFFFFFFF,false);
                        }

                        // adding 100 marks that the "and more" icon has already been drawn
                        int iconCount=0;

                        // Slot n of the effect column sits at BL_y-76+n*10, so slots 0 to 3 run
                        // from -76 to -46, and iconCount names the next free slot.
                        if(Var.isTickMagic[0]==1){
                            event.getGuiGraphics().m_280163_(FLYING_MAGIC,BL_x+131, BL_y-76, 0, 0, 8, 8, 8, 8);
                                    iconCount+=1;
                        }else if(Var.isTickMagic[0]==2){
                            event.getGuiGraphics().m_280163_(FLYING_MAGIC_AUTO,BL_x+131, BL_y-76, 0, 0, 8, 8, 8, 8);
                                    iconCount+=1;

                        }
                        if(Var.defenceMode==1){
                            event.getGuiGraphics().m_280163_(DEFENCE_MAGIC,BL_x+131, BL_y-76+iconCount*10, 0, 0, 8, 8, 8, 8);
                                    iconCount+=1;
                        }else if(Var.defenceMode==2){
                            event.getGuiGraphics().m_280163_(DEFENCE_MAGIC_FULL,BL_x+131, BL_y-76+iconCount*10, 0, 0, 8, 8, 8, 8);
                                    iconCount+=1;
                        }
                        if(Var.isTickMagic[1]==1){
                            event.getGuiGraphics().m_280163_(JILWER,BL_x+131, BL_y-76+iconCount*10, 0, 0, 8, 8, 8, 8);
                            iconCount+=1;
                        }

                        // Once four icons are placed, the next effect draws AND_MORE at -36 (slot
                        // 4) instead. For example, flying, defence, jilwer and sorganeil fill
                        // slots 0 to 3, and an active digardnacht then gives AND_MORE, moving
                        // iconCount to 104.
                        if(Var.isTickMagic[2]==1){
                            if(iconCount>3){
                                event.getGuiGraphics().m_280163_(AND_MORE,BL_x+131, BL_y-36, 0, 0, 8, 8, 8, 8);
                                iconCount+=100;
                            }else{
                                event.getGuiGraphics().m_280163_(SORGANEIL,BL_x+131, BL_y-76+iconCount*10, 0, 0, 8, 8, 8, 8);
                                iconCount+=1;
                            }
                        }

                        if(Var.isTickMagic[7]==1){
                            if(iconCount>3){
                                // The check for less than 100 keeps AND_MORE from being drawn a
                                // second time once it is marked.
                                if(iconCount<100) {
                                    event.getGuiGraphics().m_280163_(AND_MORE, BL_x + 131, BL_y - 36, 0, 0, 8, 8, 8, 8);
                                    iconCount += 100;
                                }
                            }else{
                                event.getGuiGraphics().m_280163_(DIGARDNACHT,BL_x+131, BL_y-76+iconCount*10, 0, 0, 8, 8, 8, 8);
                                iconCount+=1;
                            }


                        }else if(Var.isTickMagic[7]==2||Var.isTickMagic[7]==3){
                            if(iconCount>3) {
                                if(iconCount<100) {
                                    event.getGuiGraphics().m_280163_(AND_MORE, BL_x + 131, BL_y - 36, 0, 0, 8, 8, 8, 8);
                                    iconCount += 100;
                                }
                            }else{
                                event.getGuiGraphics().m_280163_(DIGARDNACHT_FLIGHT,BL_x+131, BL_y-76+iconCount*10, 0, 0, 8, 8, 8, 8);
                                iconCount+=1;
                            }

                        }



                        // Multiplying by 100, rounding and dividing by 100.0 gives two decimals:
                        // Cost 10 with a bias of 1.2345 shows 12.35. The tick cost is shown at
                        // five times TickCost, so TickCost 2 with a bias of 1.5 shows 15.0.
                        MutableComponent mCost=Component.m_237110_("display.info.mana_cost", Math.round((Cost* ManaConsumeBias.cal(Var,player))*100)/100.0);
                        MutableComponent mTickCost=Component.m_237110_("display.info.mana_tick_cost", Math.round((TickCost*5*ManaConsumeBias.cal(Var,player))*100)/100.0 );
                        event.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, mCost, BL_x+12, BL_y-59, 0xFFFFFFFF,false);
                        event.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, mTickCost, BL_x+72, BL_y-60, 0xFFFFFFFF,false);

                        // A nonzero restrainingLv adds the eye icon and appearMana with up to
                        // three decimals.
                        if(Var.restrainingLv!=0){
                            MutableComponent appearMana=Component.m_237113_(new DecimalFormat("##.###").format(Var.appearMana));

                            event.getGuiGraphics().m_280411_(EYE,BL_x+18, BL_y-48, 8, 8, 0, 0, 16, 16, 16, 16);
                            event.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, appearMana,BL_x+32, BL_y-48,0xFFFFFFFF,false);
                        }

                    }

                });



                // Restores the depth and blend state changed at the start of this block, so later
                // GUI rendering is not drawn with these settings.
                RenderSystem.depthMask(true);
                RenderSystem.defaultBlendFunc();
                RenderSystem.enableDepthTest();
                RenderSystem.disableBlend();
            }
        }
    }



}
