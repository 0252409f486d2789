/*
 * A GeckoLib animated item that keeps its own animation instance cache and supplies a custom
 * renderer on the client. initializeClient hands over an extension that builds a
 * ScriptureItemRenderer on the first getCustomRenderer call and returns the same one afterward.
 * registerControllers adds no controllers, so the cache holds no animation state to drive.
 */
package net.jalnovik.frieren_re.item.grimoire;

import java.util.function.Consumer;

import net.jalnovik.frieren_re.item.renderer.ScriptureItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ScriptureItem extends Item implements GeoItem {
    /**
     * Created once with the item object and returned unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ScriptureItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private ScriptureItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first call and then reused, so each extension instance holds at
                // most one renderer.
                if (renderer == null)
                    renderer = new ScriptureItemRenderer();
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
