/*
 * Gives GeckoLib fixed frieren_re resource paths for the HimmelHeroSwordItem geometry and texture;
 * the item argument is ignored, so every instance shares the same files.
 */
package net.jalnovik.frieren_re.item.model;

import net.jalnovik.frieren_re.item.weapon.HimmelHeroSwordItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HimmelHeroSwordModel extends GeoModel<HimmelHeroSwordItem> {

    @Override
    public ResourceLocation getModelResource(HimmelHeroSwordItem himmelHeroSword) {
        return new ResourceLocation("frieren_re", "geo/himmel_sword.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HimmelHeroSwordItem himmelHeroSword) {
        return new ResourceLocation("frieren_re", "textures/item/himmel_sword.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HimmelHeroSwordItem himmelHeroSword) {
        // No animation file location is given for this model.
        return null;
    }
}
