/*
 * GeckoLib model for tornado entities in which every tornado shares the same geometry and
 * animation files, and only the texture changes with the entity's variant.
 */
package net.jalnovik.frieren_re.entity.model;

import net.jalnovik.frieren_re.entity.TornadoEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TornadoModel extends GeoModel<TornadoEntity> {

    /**
     * These paths resolve inside the frieren_re namespace's assets folder.
     */
    private static final ResourceLocation MODEL_LOC = new ResourceLocation("frieren_re", "geo/tornado.geo.json");
    private static final ResourceLocation ANIM_LOC = new ResourceLocation("frieren_re", "animations/tornado.animation.json");

    // 🌟 两种不同的皮肤贴图 (记得去 textures/entity 下放好 tornado_fire.png)
    private static final ResourceLocation TEXTURE_WIND = new ResourceLocation("frieren_re", "textures/entity/tornado_wind.png");
    private static final ResourceLocation TEXTURE_FIRE = new ResourceLocation("frieren_re", "textures/entity/tornado_fire.png");

    @Override
    public ResourceLocation getModelResource(TornadoEntity object) {
        return MODEL_LOC; // 模型永远是同一个
    }

    /**
     * The texture is chosen from getVariant() on every call, so a changed variant shows up without
     * building a new model. Only TYPE_FIRE gets the fire texture, and any other value, including
     * unknown ones, falls back to wind.
     */
    @Override
    public ResourceLocation getTextureResource(TornadoEntity object) {
        // 根据实体的 variant 数据切换皮肤
        if (object.getVariant() == TornadoEntity.TYPE_FIRE) {
            return TEXTURE_FIRE;
        }
        return TEXTURE_WIND; // 默认是 0
    }

    @Override
    public ResourceLocation getAnimationResource(TornadoEntity animatable) {
        return ANIM_LOC;
    }
}
