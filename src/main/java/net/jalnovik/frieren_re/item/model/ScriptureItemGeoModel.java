/*
 * Tells GeckoLib to render every ScriptureItem with one fixed geometry and texture under the
 * frieren_re namespace, whatever the instance.
 */
package net.jalnovik.frieren_re.item.model;

import net.jalnovik.frieren_re.item.grimoire.ScriptureItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ScriptureItemGeoModel extends GeoModel<ScriptureItem> {

    @Override
    public ResourceLocation getModelResource(ScriptureItem scriptureItem) {
        return new ResourceLocation("frieren_re", "geo/scripture_geo.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ScriptureItem scriptureItem) {
        return new ResourceLocation("frieren_re", "textures/item/scripture_geo.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ScriptureItem scriptureItem) {
        // Returning null means no animation file is supplied for this model.
        return null;
    }
}
