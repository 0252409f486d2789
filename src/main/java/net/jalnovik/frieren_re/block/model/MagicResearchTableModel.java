/*
 * Gives GeckoLib fixed geometry and texture paths under the frieren_re namespace for every
 * MagicResearchTableBlockEntity. The entity argument is ignored, so all tables render alike.
 */
package net.jalnovik.frieren_re.block.model;

import net.jalnovik.frieren_re.block.entity.MagicResearchTableBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MagicResearchTableModel extends GeoModel<MagicResearchTableBlockEntity> {
    @Override
    public ResourceLocation getModelResource(MagicResearchTableBlockEntity magicResearchTableBlockEntity) {
        // The path is relative to the namespace's asset root, so renaming the geo file means
        // updating this string.
        return new ResourceLocation("frieren_re" , "geo/magic_research_table.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MagicResearchTableBlockEntity magicResearchTableBlockEntity) {
        return new ResourceLocation("frieren_re" , "textures/block/magic_research_table.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MagicResearchTableBlockEntity magicResearchTableBlockEntity) {
        return null;
    }
}
