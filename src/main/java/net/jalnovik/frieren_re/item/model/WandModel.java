/*
 * Resolves the wand's GeckoLib geometry and texture from the part data of the stack most recently
 * passed to setStack, not from the animatable argument. A built-in wand is drawn from its BUILT_IN
 * part, and any other wand from its GRIP part. WandPartRegistry turns the part id into resource
 * locations, using material, colour, gem and sub-material data for textures. Because the stack is
 * held in one shared field, setStack must come before these lookups, or the previous stack's parts
 * are used.
 */
package net.jalnovik.frieren_re.item.model;

import net.jalnovik.frieren_re.item.wand.WandItem;
import net.jalnovik.frieren_re.item.wand.WandPartRegistry;
import net.jalnovik.frieren_re.item.wand.WandPartType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.model.DefaultedItemGeoModel;

public class WandModel extends DefaultedItemGeoModel<WandItem> {

    private ItemStack currentStack = ItemStack.f_41583_; // レンダラーから渡された現在のアイテム情報

    public WandModel() {
        // デフォルトのリソースパスをコンストラクタに渡す
        super(new ResourceLocation("frieren_re", "wand/default_wand"));
    }

    /**
     * Overwrites the single stored stack, so one model instance describes only one wand at a time.
     */
    public void setStack(ItemStack stack) {
        this.currentStack = stack;
    }

    @Override
    public ResourceLocation getModelResource(WandItem animatable) {
        // An empty stack, which is also the initial value, falls back to the default grip geometry
        // without consulting WandPartRegistry.
        if (this.currentStack.m_41619_()) {
            return new ResourceLocation("frieren_re", "geo/wand/grip/wand_grip_default.geo.json");
        }

        // Only one part's model is returned: BUILT_IN for built-in wands, otherwise GRIP.
        if (WandItem.isBuiltIn(this.currentStack)) {
            String builtInPartId = WandItem.getPartId(this.currentStack, WandPartType.BUILT_IN);
            return WandPartRegistry.getModel(WandPartType.BUILT_IN, builtInPartId);
        } else {
            String gripPartId = WandItem.getPartId(this.currentStack, WandPartType.GRIP);
            return WandPartRegistry.getModel(WandPartType.GRIP, gripPartId);
        }
    }

    @Override
    public ResourceLocation getTextureResource(WandItem animatable) {
        if (this.currentStack.m_41619_()) {
            return new ResourceLocation("frieren_re", "textures/item/wand/grip/grip_default.png"); // 適切なデフォルトテクスチャ
        }

        // The branch mirrors getModelResource, so the geometry and texture always come from the
        // same part type.
        if (WandItem.isBuiltIn(this.currentStack)) {
            WandPartType builtInType = WandPartType.BUILT_IN;
            String builtInPartId = WandItem.getPartId(this.currentStack, builtInType);
            return WandPartRegistry.getTextureLocation(
                    builtInType, builtInPartId,
                    WandItem.getPartMaterial(this.currentStack, builtInType),
                    WandItem.getPartColor(this.currentStack, builtInType),
                    WandItem.getPartGem(this.currentStack, builtInType),
                    WandItem.getPartSubMaterial(this.currentStack, builtInType),
                    WandItem.getPartSubColor(this.currentStack, builtInType)
            );
        } else {
            // グリップには宝石を付けない
            WandPartType gripType = WandPartType.GRIP;
            String gripPartId = WandItem.getPartId(this.currentStack, gripType);
            return WandPartRegistry.getTextureLocation(
                    gripType, gripPartId,
                    WandItem.getPartMaterial(this.currentStack, gripType),
                    WandItem.getPartColor(this.currentStack, gripType),
                    null,
                    WandItem.getPartSubMaterial(this.currentStack, gripType),
                    WandItem.getPartSubColor(this.currentStack, gripType)
            );
        }
    }

    @Override
    public ResourceLocation getAnimationResource(WandItem animatable) {
        // The animation path is derived by the DefaultedItemGeoModel base from the path given in
        // the constructor, independent of the stack.
        return super.getAnimationResource(animatable); // デフォルトの実装を呼び出す
    }
}
