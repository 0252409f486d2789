/*
 * Renders ScriptureItem through GeckoLib's base GeoItemRenderer, which takes all its drawing from
 * a new ScriptureItemGeoModel instance made per renderer.
 */
package net.jalnovik.frieren_re.item.renderer;

import net.jalnovik.frieren_re.item.grimoire.ScriptureItem;
import net.jalnovik.frieren_re.item.model.ScriptureItemGeoModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ScriptureItemRenderer extends GeoItemRenderer<ScriptureItem> {
    public ScriptureItemRenderer(){
        super(new ScriptureItemGeoModel());
    }
}
