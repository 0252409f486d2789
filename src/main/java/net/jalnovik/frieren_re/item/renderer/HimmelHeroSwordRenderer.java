/*
 * Renders HimmelHeroSwordItem through GeckoLib's base GeoItemRenderer, which takes all its drawing
 * from a new HimmelHeroSwordModel instance made per renderer.
 */
package net.jalnovik.frieren_re.item.renderer;

import net.jalnovik.frieren_re.item.model.HimmelHeroSwordModel;
import net.jalnovik.frieren_re.item.weapon.HimmelHeroSwordItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class HimmelHeroSwordRenderer extends GeoItemRenderer<HimmelHeroSwordItem> {
    public HimmelHeroSwordRenderer(){
        super(new HimmelHeroSwordModel());
    }
}
