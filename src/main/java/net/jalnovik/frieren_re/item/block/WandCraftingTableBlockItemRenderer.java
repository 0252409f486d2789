/*
 * GeckoLib item renderer for WandCraftingTableBlockItem, built on a new
 * WandCraftingTableBlockItemModel each time it is constructed.
 */
package net.jalnovik.frieren_re.item.block;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class WandCraftingTableBlockItemRenderer extends GeoItemRenderer<WandCraftingTableBlockItem> {

    public WandCraftingTableBlockItemRenderer() {
        super(new WandCraftingTableBlockItemModel());
    }
}
