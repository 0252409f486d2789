/*
 * Gives GeckoLib a single fixed geometry and texture for drawing every StarkAxeItem, whatever the
 * instance.
 */
package net.jalnovik.frieren_re.item.model;

import net.jalnovik.frieren_re.item.weapon.StarkAxeItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StarkAxeModel extends GeoModel<StarkAxeItem> {

    @Override
    public ResourceLocation getModelResource(StarkAxeItem starkAxe) {
        return new ResourceLocation("frieren_re", "geo/stark_axe.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(StarkAxeItem starkAxe) {
        return new ResourceLocation("frieren_re", "textures/item/stark_axe.png");
    }

    @Override
    public ResourceLocation getAnimationResource(StarkAxeItem starkAxe) {
        // No animation resource is provided; the axe is drawn from geometry and texture only.
        return null;
    }
}
