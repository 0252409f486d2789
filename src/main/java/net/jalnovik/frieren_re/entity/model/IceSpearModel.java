/*
 * Points GeckoLib at the ice spear's geometry, texture and animation under frieren_re. The entity
 * argument is ignored, so every spear uses the same assets. The geo and animation paths sit
 * directly under geo/ and animations/, with no entity/ subfolder.
 */
package net.jalnovik.frieren_re.entity.model;

import net.jalnovik.frieren_re.entity.projectile.IceSpearEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IceSpearModel extends GeoModel<IceSpearEntity> {
    @Override
    public ResourceLocation getModelResource(IceSpearEntity animatable) {
        return new ResourceLocation("frieren_re", "geo/ice_spear.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(IceSpearEntity animatable) {
        return new ResourceLocation("frieren_re", "textures/entity/ice_spear.png");
    }

    @Override
    public ResourceLocation getAnimationResource(IceSpearEntity animatable) {
        return new ResourceLocation("frieren_re", "animations/ice_spear.animation.json");
    }
}
