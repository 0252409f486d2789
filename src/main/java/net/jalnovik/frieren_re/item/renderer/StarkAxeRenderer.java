/*
 * Renders StarkAxeItem through GeckoLib's base GeoItemRenderer, which draws everything from a new
 * StarkAxeModel instance made for each renderer.
 */
package net.jalnovik.frieren_re.item.renderer;

import net.jalnovik.frieren_re.item.model.StarkAxeModel;
import net.jalnovik.frieren_re.item.weapon.StarkAxeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class StarkAxeRenderer extends GeoItemRenderer<StarkAxeItem> {
    public StarkAxeRenderer(){
        super(new StarkAxeModel());
    }
}
