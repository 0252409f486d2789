/*
 * Builds a sword-based item with one fixed setup: an inline Tier of constants, a damage modifier
 * of 3 and an attack speed modifier of -2.5F. Like the hero sword, it is a GeckoLib GeoItem. Its
 * renderer is created lazily through Forge client extensions, and its animation cache is made per
 * instance. No animation controllers are registered.
 */
package net.jalnovik.frieren_re.item.weapon;

import java.util.function.Consumer;

import net.jalnovik.frieren_re.item.renderer.StarkAxeRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class StarkAxeItem extends SwordItem implements GeoItem {
    /**
     * Set when the item is constructed and returned unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public StarkAxeItem() {
        // The Tier is an anonymous class built inside the constructor call, so every StarkAxeItem
        // gets its own instance with the same constants. For example, m_6631_ returns 8.0 and
        // m_6624_ returns 7.5.
        super(new Tier() {
            @Override
            public int m_6609_() {
                return 0;
            }

            @Override
            public float m_6624_() {
                return 7.5f;
            }

            @Override
            public float m_6631_() {
                return 8.0F;
            }

            @Override
            public int m_6604_() {
                return 3;
            }

            @Override
            public int m_6601_() {
                return 2;
            }

            @Override
            public Ingredient m_6282_() {
                return Ingredient.m_151265_();
            }
        }, 3, -2.5F, (new Item.Properties()).m_41487_(1));
    }

    // レンダラー設定
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private StarkAxeRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first getCustomRenderer call and then reused by this extension
                // object.
                if (renderer == null)
                    renderer = new StarkAxeRenderer();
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
