/*
 * Draws LightOrbBlockEntity through GeckoLib's GeoBlockRenderer, which takes the geometry, texture
 * and animation resources from the LightOrbModel passed in.
 */
package net.jalnovik.frieren_re.block.renderer;

import net.jalnovik.frieren_re.block.entity.LightOrbBlockEntity;
import net.jalnovik.frieren_re.block.model.LightOrbModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class LightOrbRenderer extends GeoBlockRenderer<LightOrbBlockEntity> {
    public LightOrbRenderer() {
        super(new LightOrbModel());
    }
}
