/*
 * Block item for the magic research table that GeckoLib can render: it keeps its own animatable
 * instance cache and gives the client a lazily built MagicResearchTableBlockItemRenderer through
 * an item-extension callback. It registers no animation controllers.
 */
package net.jalnovik.frieren_re.item.block;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MagicResearchTableBlockItem extends BlockItem implements GeoItem {

    /**
     * The cache is built from this item once, at construction. getAnimatableInstanceCache returns
     * it so GeckoLib can keep per-instance animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MagicResearchTableBlockItem(Block pBlock) {
        // Default Item.Properties are used, so no extra item settings are applied here.
        super(pBlock, new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Stays null until the first getCustomRenderer call. From then on, that one renderer
            // is reused for this item.
            private MagicResearchTableBlockItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {

                if (this.renderer == null)
                    renderer = new MagicResearchTableBlockItemRenderer();

                return this.renderer;
            }
        });
    }

    /**
     * Left empty, so no animation controllers exist for this item. This matches its model, which
     * gives no animation resource.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
