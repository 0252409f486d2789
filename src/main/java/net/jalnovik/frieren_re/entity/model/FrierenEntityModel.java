/*
 * Tells GeckoLib where Frieren's geometry, texture and animation files are, all under the
 * frieren_re namespace. Each method ignores the entity passed in and returns the same fixed
 * location, so every Frieren instance shares one set of assets. Renaming or moving any of these
 * files means changing the matching string here.
 */
package net.jalnovik.frieren_re.entity.model;

import net.jalnovik.frieren_re.entity.FrierenEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FrierenEntityModel extends GeoModel<FrierenEntity> {
    @Override
    public ResourceLocation getModelResource(FrierenEntity frierenEntity) {
        // 你的模型文件应该在 src/main/resources/assets/frieren_re/geo/entity/frieren.geo.json
        return new ResourceLocation("frieren_re", "geo/entity/frieren.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FrierenEntity frierenEntity) {
        // 你的皮肤文件应该在 src/main/resources/assets/frieren_re/textures/entity/frieren.png
        return new ResourceLocation("frieren_re", "textures/entity/frieren.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FrierenEntity frierenEntity) {
        // 你的动作文件应该在 src/main/resources/assets/frieren_re/animations/entity/frieren.animation.json
        return new ResourceLocation("frieren_re", "animations/entity/frieren.animation.json");
    }
}
