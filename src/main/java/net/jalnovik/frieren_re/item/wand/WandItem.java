/*
 * Stores a wand's build in its item stack's NBT and shows it in the tooltip. A stack is either a
 * single built-in part or a composite of head, grip and tail. Each part has an id plus material,
 * colour, gem, sub-material and sub-colour entries, whose keys come from
 * WandPartCustomType.getKey. The factory methods create a stack and write these entries through
 * setPartId and setPartInfo. The getters read them back and substitute a default for any missing
 * entry, and the tooltip code reads the wand only through those getters and WandBuff. Rendering is
 * supplied client-side by WandRenderer through GeckoLib.
 */
package net.jalnovik.frieren_re.item.wand;

import java.util.List;
import java.util.function.Consumer;

import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.renderer.WandRenderer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WandItem extends Item implements GeoItem {

    /**
     * One GeckoLib instance cache per item object, returned unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public WandItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.COMMON));
        // Registers the item with GeckoLib as a synced singleton animatable, so a single
        // animatable object serves every stack of this item.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * No animation controllers are added, so GeckoLib has no animations to run for this item.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    /**
     * Hands Forge a client extension whose getCustomRenderer supplies the wand's renderer.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private WandRenderer renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and the same instance is returned for
                // every later request.
                if (renderer == null) renderer = new WandRenderer();
                return renderer;
            }
        });
    }
    /**
     * A stack counts as built-in only when its tag holds the BUILT_IN id key; a stack without a
     * tag is treated as composite. The getPartId result on the next line is not used.
     */
    public static boolean isBuiltIn(ItemStack stack) {
        getPartId(stack, WandPartType.BUILT_IN);
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(WandPartType.BUILT_IN.getNbtKey());
    }
    /**
     * Tooltip: a part breakdown first, then seven stat lines that are added whenever the stack has
     * a tag.
     */
    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        CompoundTag tag = itemstack.m_41783_();
        // A stack with no tag gets only the tooltip lines added by super, with no part or stat
        // lines.
        if (tag != null) {
            // The shift state is read once and passed to both helpers, which show the per-part
            // attribute lines only while it is true.
            final boolean isShift = Screen.m_96638_();
            // Check for Built-In or Composite mode
            if (isBuiltIn(itemstack)) {
                // Built-in and composite layouts are exclusive, because isBuiltIn depends only on
                // whether the BUILT_IN key is present.
                appendBuiltInHoverText(itemstack, list, isShift);
            } else {
                appendCompositeHoverText(itemstack, list, isShift);
            }
            list.add(Component.m_237113_(" speed: ×" + WandBuff.speed(itemstack))
                    .m_130940_(ChatFormatting.DARK_BLUE));
            list.add(Component.m_237113_(" range: ×" + WandBuff.range(itemstack))
                    .m_130940_(ChatFormatting.DARK_BLUE));
            list.add(Component.m_237113_(" manaCost: ×" + WandBuff.manaCost(itemstack))
                    .m_130940_(ChatFormatting.DARK_BLUE));
            list.add(Component.m_237113_(" manaInc: ×" + WandBuff.manaIncrease(itemstack))
                    .m_130940_(ChatFormatting.DARK_BLUE));

            // Mobility and stability are shown as 1.0 plus the buff, so a buff of 0.25 displays as
            // "×1.25". The other stats are printed exactly as WandBuff returns them.
            list.add(Component.m_237113_(" mobility: ×" + (1.0 + WandBuff.mobility(itemstack)))
                    .m_130940_(ChatFormatting.DARK_BLUE));
            list.add(Component.m_237113_(" stability: ×" + (1.0 + WandBuff.stability(itemstack)))
                    .m_130940_(ChatFormatting.DARK_BLUE));
            list.add(Component.m_237113_(" overheat: ×" + WandBuff.overHeat(itemstack))
                    .m_130940_(ChatFormatting.DARK_BLUE));

            }
        }
    // --- Tooltip Helpers ---
    private void appendCompositeHoverText(ItemStack itemstack, List<Component> list, boolean isShift) {
        // Head
        String headId = WandItem.getPartId(itemstack, WandPartType.HEAD);
        // getPartId returns "" for a head whose id was never stored, so a wand built without a
        // head shows no head lines at all.
        if (!headId.isEmpty()) {
            list.add(Component.m_237113_("head :" + headId).m_130940_(ChatFormatting.GRAY));
            // With shift held, the material always appears; getPartMaterial falls back to IRON
            // when no material is stored.
            if (isShift) list.add(Component.m_237113_(" Mat:" + WandItem.getPartMaterial(itemstack, WandPartType.HEAD).getName()).m_130940_(ChatFormatting.GRAY));

            WandColor hCol = WandItem.getPartColor(itemstack, WandPartType.HEAD);
            if (hCol.hasColor() && isShift) list.add(Component.m_237113_(" Color:" + hCol.getName()).m_130940_(ChatFormatting.GRAY));

            WandGem hGem = WandItem.getPartGem(itemstack, WandPartType.HEAD);
            // Only the head block shows a gem, which matches setPartInfo storing gems only for
            // HEAD and BUILT_IN.
            if (hGem != WandGem.NONE && hGem != null && isShift) list.add(Component.m_237113_(" Gem:" + hGem.getName()).m_130940_(ChatFormatting.GRAY));

            WandMaterial hSubMat = WandItem.getPartSubMaterial(itemstack, WandPartType.HEAD);
            // A sub-colour is looked up only inside this branch, so it never appears without a
            // sub-material.
            if (hSubMat != WandMaterial.NONE && isShift) {
                list.add(Component.m_237113_(" SubMat:" + hSubMat.getName()).m_130940_(ChatFormatting.GRAY));
                WandColor hSubCol = WandItem.getPartSubColor(itemstack, WandPartType.HEAD);
                if (hSubCol.hasColor()) list.add(Component.m_237113_(" SubColor:" + hSubCol.getName()).m_130940_(ChatFormatting.GRAY));
            }
        }

        // Grip
        String gripId = WandItem.getPartId(itemstack, WandPartType.GRIP);
        // The grip line is unconditional; an unset grip shows "grip :default_grip" through the
        // getPartId fallback.
        list.add(Component.m_237113_("grip :" + gripId).m_130940_(ChatFormatting.GRAY));
        if (isShift) list.add(Component.m_237113_(" Mat:" + WandItem.getPartMaterial(itemstack, WandPartType.GRIP).getName()).m_130940_(ChatFormatting.GRAY));

        WandColor gCol = WandItem.getPartColor(itemstack, WandPartType.GRIP);
        if (gCol.hasColor() && isShift) list.add(Component.m_237113_(" Color:" + gCol.getName()).m_130940_(ChatFormatting.GRAY));

        WandMaterial gSubMat = WandItem.getPartSubMaterial(itemstack, WandPartType.GRIP);
        if (gSubMat != WandMaterial.NONE && isShift) {
            list.add(Component.m_237113_(" SubMat:" + gSubMat.getName()).m_130940_(ChatFormatting.GRAY));
            WandColor gSubCol = WandItem.getPartSubColor(itemstack, WandPartType.GRIP);
            if (gSubCol.hasColor()) list.add(Component.m_237113_(" SubColor:" + gSubCol.getName()).m_130940_(ChatFormatting.GRAY));
        }

        // Tail
        String tailId = WandItem.getPartId(itemstack, WandPartType.TAIL);
        // Like the head, the tail block is skipped when its id reads as "", and it never shows a
        // gem.
        if (!tailId.isEmpty()) {
            list.add(Component.m_237113_("tail :" + tailId).m_130940_(ChatFormatting.GRAY));
            if (isShift) list.add(Component.m_237113_(" Mat:" + WandItem.getPartMaterial(itemstack, WandPartType.TAIL).getName()).m_130940_(ChatFormatting.GRAY));

            WandColor tCol = WandItem.getPartColor(itemstack, WandPartType.TAIL);
            if (tCol.hasColor() && isShift) list.add(Component.m_237113_(" Color:" + tCol.getName()).m_130940_(ChatFormatting.GRAY));

            WandMaterial tSubMat = WandItem.getPartSubMaterial(itemstack, WandPartType.TAIL);
            if (tSubMat != WandMaterial.NONE && isShift) {
                list.add(Component.m_237113_(" SubMat:" + tSubMat.getName()).m_130940_(ChatFormatting.GRAY));
                WandColor tSubCol = WandItem.getPartSubColor(itemstack, WandPartType.TAIL);
                if (tSubCol.hasColor()) list.add(Component.m_237113_(" SubColor:" + tSubCol.getName()).m_130940_(ChatFormatting.GRAY));
            }
        }
    }

    /**
     * Same attribute order as the composite helper, but under one "wand :" line. Each attribute
     * line is built whenever its check passes and added only while shift is held.
     */
    private void appendBuiltInHoverText(ItemStack itemstack, List<Component> list, boolean isShift) {
        WandPartType type = WandPartType.BUILT_IN;
        String name = "wand :" + WandItem.getPartId(itemstack, type);
        WandMaterial mat = WandItem.getPartMaterial(itemstack, type);
        list.add(Component.m_237113_(name).m_130940_(ChatFormatting.GRAY));

        String Mat = " Mat:" + mat.getName();
        if (isShift) list.add(Component.m_237113_(Mat).m_130940_(ChatFormatting.GRAY));

        WandColor col = WandItem.getPartColor(itemstack, type);
        if (col.hasColor()) {
            String colStr = " Color:" + col.getName();
            if (isShift) list.add(Component.m_237113_(colStr).m_130940_(ChatFormatting.GRAY));
        }
        WandGem gem = WandItem.getPartGem(itemstack, type);
        if (gem != WandGem.NONE && gem != null) {
            String gemStr = " Gem:" + gem.getName();
            if (isShift) list.add(Component.m_237113_(gemStr).m_130940_(ChatFormatting.GRAY));

        }
        WandMaterial subMat = WandItem.getPartSubMaterial(itemstack, type);
        if (subMat != WandMaterial.NONE) {
            String subMatStr = " SubMat:" + subMat.getName();
            if (isShift) list.add(Component.m_237113_(subMatStr).m_130940_(ChatFormatting.GRAY));

            WandColor subCol = WandItem.getPartSubColor(itemstack, type);
            if (subCol.hasColor()) {
                String subColStr = " SubColor:" + subCol.getName();
                if (isShift) list.add(Component.m_237113_(subColStr).m_130940_(ChatFormatting.GRAY));
            }
        }
    }

    // ==================== NBT Helpers ====================

    public static String getPartId(ItemStack stack, WandPartType type) {
        // Returns the stored id string when the part's key exists; otherwise it falls back by part
        // type.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(type.getNbtKey())) {
            return tag.m_128461_(type.getNbtKey());
        }
        // Fallback logic
        if (type == WandPartType.GRIP) { return "default_grip";
        } else if (type == WandPartType.BUILT_IN) { return "default_built_in";
        }
        // HEAD and TAIL fall back to "". The tooltip relies on this to hide absent parts.
        return ""; // Head/Tail default to empty
    }
    /**
     * Main material from key (type,0,0). It returns IRON when the stack has no tag or no such key,
     * and otherwise resolves the stored name through WandMaterial.getType.
     */
    public static WandMaterial getPartMaterial(ItemStack stack, WandPartType type) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            String partCustomType = WandPartCustomType.getKey(type,0,0);
            String matID = tag.m_128461_(partCustomType);
            // The presence check decides the result, so the string read just above matters only
            // when the key exists.
            if (!tag.m_128441_(partCustomType)) {
                return WandMaterial.IRON ;
            }
            return WandMaterial.getType(matID) ;
        }
        return WandMaterial.IRON;
    }
    /**
     * Sub-material from key (type,0,1). It defaults to NONE rather than IRON, and that NONE is
     * what keeps the SubMat and SubColor tooltip lines hidden.
     */
    public static WandMaterial getPartSubMaterial(ItemStack stack, WandPartType type) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            String partCustomType = WandPartCustomType.getKey(type,0,1);
            String matID = tag.m_128461_(partCustomType);
            if (!tag.m_128441_(partCustomType)) {
                return WandMaterial.NONE ;
            }
            return WandMaterial.getType(matID) ;
        }
        return WandMaterial.NONE;
    }
    /**
     * Main colour from key (type,1,0). It defaults to WandColor.NONE when there is no tag or the
     * key is absent.
     */
    public static WandColor getPartColor(ItemStack stack, WandPartType type) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            String partCustomType = WandPartCustomType.getKey(type,1,0);
            String ID = tag.m_128461_(partCustomType);
            if (!tag.m_128441_(partCustomType)) {
                return WandColor.NONE ;
            }
            return WandColor.getType(ID) ;
        }
        return WandColor.NONE;
    }


    /**
     * Sub-colour from key (type,1,1). Its missing-key behaviour matches getPartColor.
     */
    public static WandColor getPartSubColor(ItemStack stack, WandPartType type) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            String partCustomType = WandPartCustomType.getKey(type,1,1);
            String ID = tag.m_128461_(partCustomType);
            if (!tag.m_128441_(partCustomType)) {
                return WandColor.NONE ;
            }
            return WandColor.getType(ID) ;
        }
        return WandColor.NONE;
    }
    /**
     * Gem from key (type,2,0). getKey maps every gem lookup to either the HEAD or the BUILT_IN gem
     * key.
     */
    public static WandGem getPartGem(ItemStack stack, WandPartType type) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            String partCustomType = WandPartCustomType.getKey(type,2,0);
            String ID = tag.m_128461_(partCustomType);
            if (!tag.m_128441_(partCustomType)) {
                return WandGem.NONE ;
            }
            return WandGem.getType(ID) ;
        }
        return WandGem.NONE;
    }
    /**
     * Writes the part id under the part type's own NBT key, which is the key getPartId and
     * isBuiltIn test for.
     */
    public static void setPartId(ItemStack stack, WandPartType type, String partId) {
        stack.m_41784_().m_128359_(type.getNbtKey(), partId);
    }
    /**
     * Writes the main material for every call. The other fields are written only when they carry a
     * value, so absent ones read back as the getters' defaults. Keys are only ever added, never
     * removed.
     */
    public static void setPartInfo(ItemStack stack, WandPartType type, WandMaterial mat, WandColor col, WandGem gem, WandMaterial subMat, WandColor subCol) {
        stack.m_41784_().m_128359_(WandPartCustomType.getKey(type,0,0), mat.getName());
        // A null colour, or one without a colour, is not written, so getPartColor reads NONE.
        if (col != null && col.hasColor()) stack.m_41784_().m_128359_(WandPartCustomType.getKey(type,1,0), col.getName());
        // A gem is stored only for HEAD or BUILT_IN; a gem passed for GRIP or TAIL is dropped.
        if (gem != WandGem.NONE && gem != null) if ((type == WandPartType.HEAD || type == WandPartType.BUILT_IN)) stack.m_41784_().m_128359_(WandPartCustomType.getKey(type,2,0), gem.getName());
        // Sub-colour is written only alongside a real sub-material, which mirrors how the tooltip
        // reads it.
        if (subMat != WandMaterial.NONE && subMat != null) {
            stack.m_41784_().m_128359_(WandPartCustomType.getKey(type,0,1), subMat.getName());
            if (subCol != null && subCol.hasColor()) stack.m_41784_().m_128359_(WandPartCustomType.getKey(type,1,1), subCol.getName());
            }
        }

    /**
     * Maps each part type to a "default_" id. The switch names all four part types.
     */
    private static String getDefaultPartId(WandPartType type) {
        return switch (type) {
            case HEAD -> "default_head";
            case GRIP -> "default_grip";
            case TAIL -> "default_tail";
            case BUILT_IN -> "default_built_in";
        };
    }

    // ==================== Factory Logic ====================


    public static ItemStack createWand(String headId, String gripId, String tailId) {
        // Stores only the three ids; every attribute then reads back as a getter default, such as
        // IRON material and no colour or gem.
        ItemStack stack = new ItemStack(ModItems.WAND.get());
        WandItem.setPartId(stack, WandPartType.HEAD, headId);
        WandItem.setPartId(stack, WandPartType.GRIP, gripId);
        WandItem.setPartId(stack, WandPartType.TAIL, tailId);
        return stack;
    }
    /**
     * Same as the three-id createWand, but the stack uses the ONE_HAND_WAND item.
     */
    public static ItemStack createOneHandWand(String headId, String gripId, String tailId) {
        ItemStack stack = new ItemStack(ModItems.ONE_HAND_WAND.get());
        WandItem.setPartId(stack, WandPartType.HEAD, headId);
        WandItem.setPartId(stack, WandPartType.GRIP, gripId);
        WandItem.setPartId(stack, WandPartType.TAIL, tailId);
        return stack;
    }


    /**
     * Builds a composite WAND with attributes. headId or tailId equal to the literal string "null"
     * leaves that part out entirely.
     */
    public static ItemStack createWand(String headId, String gripId, String tailId,
                                       WandMaterial HMat, WandColor Hcol, WandGem Hgem, WandMaterial HSmat, WandColor HScol,
                                       WandMaterial GMat, WandColor Gcol, WandMaterial GSmat, WandColor GScol,
                                       WandMaterial TMat, WandColor Tcol, WandMaterial TSmat, WandColor TScol) {

        ItemStack stack = new ItemStack(ModItems.WAND.get());

        // The grip is always written and passes a null gem, so setPartInfo stores no grip gem.
        setPartId(stack, WandPartType.GRIP, gripId);
        setPartInfo(stack, WandPartType.GRIP, GMat, Gcol, null, GSmat, GScol);
        // For example, createWand("h", "g", "null", ...) stores head and grip entries only; the
        // tail then reads "" and its tooltip block is skipped.
        if (!headId.equals("null")) {
            setPartId(stack, WandPartType.HEAD, headId);
            setPartInfo(stack, WandPartType.HEAD, HMat, Hcol, Hgem, HSmat, HScol);
        }
        if (!tailId.equals("null")) {
            setPartId(stack, WandPartType.TAIL, tailId);
            setPartInfo(stack, WandPartType.TAIL, TMat, Tcol, null, TSmat, TScol);
        }

        return stack;
    }
    /**
     * The one-hand variant has no "null" check: all three ids and attribute sets are always
     * written.
     */
    public static ItemStack createOneHandWand(String headId, String gripId, String tailId,
                                       WandMaterial HMat, WandColor Hcol, WandGem Hgem, WandMaterial HSmat, WandColor HScol,
                                       WandMaterial GMat, WandColor Gcol, WandMaterial GSmat, WandColor GScol,
                                       WandMaterial TMat, WandColor Tcol, WandMaterial TSmat, WandColor TScol) {

        ItemStack stack = new ItemStack(ModItems.ONE_HAND_WAND.get());

        // A "null" string here is stored as the id itself, so that part shows up in the tooltip as
        // "null".
        setPartId(stack, WandPartType.HEAD, headId);
        setPartId(stack, WandPartType.GRIP, gripId);
        setPartId(stack, WandPartType.TAIL, tailId);

        setPartInfo(stack, WandPartType.HEAD, HMat, Hcol, Hgem, HSmat, HScol);
        setPartInfo(stack, WandPartType.GRIP, GMat, Gcol, null, GSmat, GScol);
        setPartInfo(stack, WandPartType.TAIL, TMat, Tcol, null, TSmat, TScol);

        return stack;
    }
    /**
     * Writing the BUILT_IN id key makes isBuiltIn true for this stack, so its tooltip uses the
     * single-part layout.
     */
    public static ItemStack createBuiltInWand(String builtInId, WandMaterial mat, WandColor col, WandGem gem, WandMaterial subMat, WandColor subCol) {
        ItemStack stack = new ItemStack(ModItems.WAND.get());
        WandItem.setPartId(stack, WandPartType.BUILT_IN, builtInId);
        WandItem.setPartInfo(stack, WandPartType.BUILT_IN, mat, col, gem, subMat, subCol);
        return stack;
    }
}
