/*
 * Renders FrierenEntity through GeckoLib's GeoEntityRenderer with a new FrierenEntityModel for
 * each renderer. It adds a single FrierenItemInHandLayer, which is given this renderer when it is
 * built.
 */
package net.jalnovik.frieren_re.entity.renderer;

import net.jalnovik.frieren_re.entity.FrierenEntity;
import net.jalnovik.frieren_re.entity.model.FrierenEntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FrierenEntityRenderer extends GeoEntityRenderer<FrierenEntity> {
    public FrierenEntityRenderer(EntityRendererProvider.Context renderManager){
        super(renderManager, new FrierenEntityModel());
        this.addRenderLayer(new FrierenItemInHandLayer(this));
    }
}
