/*
 * Draws MagicResearchTableBlockEntity through GeckoLib's GeoBlockRenderer, which takes the
 * geometry, texture and animation resources from a new MagicResearchTableModel.
 */
package net.jalnovik.frieren_re.block.renderer;

import net.jalnovik.frieren_re.block.entity.MagicResearchTableBlockEntity;
import net.jalnovik.frieren_re.block.model.MagicResearchTableModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class MagicResearchTableRenderer extends GeoBlockRenderer<MagicResearchTableBlockEntity> {
    public MagicResearchTableRenderer() {
        super(new MagicResearchTableModel());
    }
}
