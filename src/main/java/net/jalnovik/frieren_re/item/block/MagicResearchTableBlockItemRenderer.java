/*
 * GeckoLib item renderer that draws MagicResearchTableBlockItem with a new
 * MagicResearchTableBlockItemModel for each renderer built.
 */
package net.jalnovik.frieren_re.item.block;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class MagicResearchTableBlockItemRenderer extends GeoItemRenderer<MagicResearchTableBlockItem> {

    public MagicResearchTableBlockItemRenderer() {
        super(new MagicResearchTableBlockItemModel());
    }
}
