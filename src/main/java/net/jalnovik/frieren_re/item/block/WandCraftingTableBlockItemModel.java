/*
 * Tells GeckoLib where the geometry and texture files for WandCraftingTableBlockItem are, both in
 * the frieren_re namespace.
 */
package net.jalnovik.frieren_re.item.block;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WandCraftingTableBlockItemModel extends GeoModel<WandCraftingTableBlockItem> {

    @Override
    public ResourceLocation getModelResource(WandCraftingTableBlockItem wandCraftingTableBlockItem) {
        return new ResourceLocation("frieren_re", "geo/wand_crafting_table.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WandCraftingTableBlockItem wandCraftingTableBlockItem) {
        // The texture path points into the block texture folder, shared with the block.
        return new ResourceLocation("frieren_re", "textures/block/wand_crafting_table.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WandCraftingTableBlockItem wandCraftingTableBlockItem) {
        // Returns no animation resource, so this model gives geometry and texture only.
        return null;
    }
}
