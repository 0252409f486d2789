/*
 * Builds a sword item in two variants chosen by a boolean. The hero flag selects the tier values,
 * the attack speed modifier and one extra property. As a GeckoLib GeoItem, each item object gets
 * its own animation cache and a custom renderer that Forge's client item extensions build on
 * demand. No animation controllers are registered.
 */
package net.jalnovik.frieren_re.item.weapon;

import java.util.function.Consumer;

import net.jalnovik.frieren_re.item.renderer.HimmelHeroSwordRenderer;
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

public class HimmelHeroSwordItem extends SwordItem implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public HimmelHeroSwordItem(boolean hero) {
        // The hero flag changes the attack speed modifier passed to SwordItem: -1.0F for hero and
        // -1.8F otherwise. The damage modifier is 3 for both variants.
        super(createTier(hero), 3, hero ? -1.0F : -1.8F, createProperties(hero));
    }

    // Itemのプロパティを作成するヘルパーメソッド
    private static Item.Properties createProperties(boolean hero) {
        Item.Properties properties = new Item.Properties().m_41487_(1);
        if (hero) {
            properties = properties.m_41486_();
        }
        return properties;
    }

    private static Tier createTier(boolean hero) {
        // Each call builds a new Tier that captures the flag. For example, hero gives m_6609_ 0,
        // m_6631_ 16.0 and m_6601_ 30, against 4096, 6.0 and 2 otherwise.
        return new Tier() {
            @Override
            public int m_6609_() {
                return hero ? 0 : 4096;
            }

            @Override
            public float m_6624_() {
                return 7f;
            }

            @Override
            public float m_6631_() {
                return hero ? 16.0f : 6.0f;
            }

            @Override
            public int m_6604_() {
                return 3;
            }

            @Override
            public int m_6601_() {
                return hero ? 30 : 2;
            }

            @Override
            public Ingredient m_6282_() {
                return Ingredient.m_151265_();
            }
        };
    }

    // レンダラー設定
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private HimmelHeroSwordRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first request and reused after that, so the renderer is created
                // only once the client asks for it.
                if (renderer == null)
                    renderer = new HimmelHeroSwordRenderer();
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
