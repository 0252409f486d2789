package net.jalnovik.frieren_re.entity.model;

import net.jalnovik.frieren_re.entity.NielloWingsAnimatable;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Points GeckoLib at the Niello wings geometry, texture and animation, all under the frieren_re
 * namespace. The animatable argument is ignored, so every instance shares these files. The geo and
 * animation paths have no entity/ subfolder; the texture path does.
 */
public class NielloWingsModel extends GeoModel<NielloWingsAnimatable> {
    @Override
    public ResourceLocation getModelResource(NielloWingsAnimatable animatable) {
        return new ResourceLocation("frieren_re", "geo/niello_wings.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NielloWingsAnimatable animatable) {
        return new ResourceLocation("frieren_re", "textures/entity/niello_wings.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NielloWingsAnimatable animatable) {
        return new ResourceLocation("frieren_re", "animations/niello_wings.animation.json");
    }
}
