/*
 * Gives GeckoLib fixed geometry and texture paths under the frieren_re namespace for every
 * WandCraftingTableBlockEntity. The entity argument is ignored, so all tables render alike.
 */
package net.jalnovik.frieren_re.block.model;

import net.jalnovik.frieren_re.block.entity.WandCraftingTableBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WandCraftingTableModel extends GeoModel<WandCraftingTableBlockEntity> {
    @Override
    public ResourceLocation getModelResource(WandCraftingTableBlockEntity wandCraftingTableBlockEntity) {
        return new ResourceLocation("frieren_re" , "geo/wand_crafting_table.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WandCraftingTableBlockEntity wandCraftingTableBlockEntity) {
        // The texture path must match the file's folder and name exactly, since the location is
        // built from this literal on each call.
        return new ResourceLocation("frieren_re" , "textures/block/wand_crafting_table.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WandCraftingTableBlockEntity wandCraftingTableBlockEntity) {
        return null;
    }
}
