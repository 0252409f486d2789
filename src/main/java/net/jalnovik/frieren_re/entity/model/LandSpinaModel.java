/*
 * Points GeckoLib at the land spina geometry, texture and animation under frieren_re. Each method
 * ignores the entity argument and returns one fixed path. Only the texture lives under an entity/
 * subfolder; the geo and animation files do not.
 */
package net.jalnovik.frieren_re.entity.model;

import net.jalnovik.frieren_re.entity.LandSpinaEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LandSpinaModel extends GeoModel<LandSpinaEntity> {
    @Override
    public ResourceLocation getModelResource(LandSpinaEntity landSpinaEntity) {
        return new ResourceLocation("frieren_re", "geo/land_spina.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LandSpinaEntity landSpinaEntity) {
        return new ResourceLocation("frieren_re", "textures/entity/land_spina.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LandSpinaEntity landSpinaEntity) {
        return new ResourceLocation("frieren_re", "animations/land_spina.animation.json");
    }
}
