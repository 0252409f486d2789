/*
 * Draws WandCraftingTableBlockEntity through GeckoLib's GeoBlockRenderer, which takes the
 * geometry, texture and animation resources from a new WandCraftingTableModel.
 */
package net.jalnovik.frieren_re.block.renderer;

import net.jalnovik.frieren_re.block.entity.WandCraftingTableBlockEntity;
import net.jalnovik.frieren_re.block.model.WandCraftingTableModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class WandCraftingTableRenderer extends GeoBlockRenderer<WandCraftingTableBlockEntity> {
    public WandCraftingTableRenderer() {
        super(new WandCraftingTableModel());
    }
}
