package net.jalnovik.frieren_re.entity.model;

import net.jalnovik.frieren_re.entity.projectile.VaneEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Gives GeckoLib the vane's geometry and texture under frieren_re and no animation resource. The
 * entity argument is ignored, so every vane shares the same files.
 */
public class VaneModel extends GeoModel<VaneEntity> {
    @Override
    public ResourceLocation getModelResource(VaneEntity animatable) {
        return new ResourceLocation("frieren_re", "geo/vane.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(VaneEntity animatable) {
        return new ResourceLocation("frieren_re", "textures/entity/vane.png");
    }

    /**
     * Returns null rather than a path, unlike the other GeckoLib models in this package.
     */
    @Override
    public ResourceLocation getAnimationResource(VaneEntity animatable) {
        return null; // 没有动画，直接传 null
    }
}
