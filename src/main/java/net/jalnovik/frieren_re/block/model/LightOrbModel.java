/*
 * Maps every LightOrbBlockEntity to the same three fixed resources under the frieren_re namespace,
 * whatever the instance. A new ResourceLocation is built on each call.
 */
package net.jalnovik.frieren_re.block.model;

import net.jalnovik.frieren_re.block.entity.LightOrbBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LightOrbModel extends GeoModel<LightOrbBlockEntity> {
    @Override
    public ResourceLocation getModelResource(LightOrbBlockEntity lightOrbBlockEntity) {
        return new ResourceLocation("frieren_re" , "geo/light_orb.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LightOrbBlockEntity lightOrbBlockEntity) {
        return new ResourceLocation("frieren_re" , "textures/block/light_orb.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LightOrbBlockEntity lightOrbBlockEntity) {
        // The entity's controller asks by name for the "light_orb.idle" animation, which is looked
        // up from this file.
        return new ResourceLocation("frieren_re" , "animations/light_orb.animation.json");
    }
}
