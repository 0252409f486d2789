/*
 * Tells GeckoLib where the geometry and texture files for the magic research table item are, both
 * in the frieren_re namespace.
 */
package net.jalnovik.frieren_re.item.block;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MagicResearchTableBlockItemModel extends GeoModel<MagicResearchTableBlockItem> {

    @Override
    public ResourceLocation getModelResource(MagicResearchTableBlockItem magicResearchTableBlockItem) {
        return new ResourceLocation("frieren_re", "geo/magic_research_table.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MagicResearchTableBlockItem magicResearchTableBlockItem) {
        // The item reuses the block's texture folder instead of a separate item texture path.
        return new ResourceLocation("frieren_re", "textures/block/magic_research_table.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MagicResearchTableBlockItem magicResearchTableBlockItem) {
        // No animation resource is supplied, so only geometry and texture are loaded.
        return null;
    }
}
