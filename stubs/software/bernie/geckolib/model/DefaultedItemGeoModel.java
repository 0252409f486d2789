// Stand-in for GeckoLib's DefaultedItemGeoModel: resources at geo/item/<path>.geo.json, textures/item/<path>.png, animations/item/<path>.animation.json.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class DefaultedItemGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation assetSubpath;

    public DefaultedItemGeoModel(ResourceLocation assetSubpath) {
        this.assetSubpath = assetSubpath;
    }

    private ResourceLocation path(String folder, String suffix) {
        return new ResourceLocation(assetSubpath.m_135827_(), folder + "/item/" + assetSubpath.m_135815_() + suffix);
    }

    @Override
    public ResourceLocation getModelResource(T animatable) { return path("geo", ".geo.json"); }

    @Override
    public ResourceLocation getTextureResource(T animatable) { return path("textures", ".png"); }

    @Override
    public ResourceLocation getAnimationResource(T animatable) { return path("animations", ".animation.json"); }
}
