// Stand-in for Minecraft's Item (with Forge's initializeClient): stack size, durability, rarity, food; the game's default use, eat and tooltip hooks.
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize, maxDamage;
    private final Rarity rarity;
    @Nullable private final FoodProperties food;
    @Nullable private final Item craftingRemainingItem;
    private final boolean fireResistant;

    public Item(Properties p) {
        maxStackSize = p.maxStackSize;
        maxDamage = p.maxDamage;
        rarity = p.rarity;
        food = p.food;
        craftingRemainingItem = p.craftingRemainingItem;
        fireResistant = p.fireResistant;
    }

    @Override public Item m_5456_() { return this; }

    public int m_41459_() { return maxStackSize; }

    public int m_41462_() { return maxDamage; }

    /**
     * The game raises rarity for enchanted stacks (common or uncommon to rare, rare to epic); this
     * returns the set one.
     */
    public Rarity m_41460_(ItemStack stack) { return rarity; }

    @Nullable public FoodProperties m_41473_() { return food; }

    @Nullable public Item m_41469_() { return craftingRemainingItem; }

    public boolean m_41475_() { return fireResistant; }

    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (food == null) return InteractionResultHolder.m_19098_(stack);
        // The game passes the food's always-edible flag here, so such food stays edible when full.
        if (!player.m_36391_(false)) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return food != null ? entity.m_5584_(level, stack) : stack; }

    /**
     * The game gives fast food 16 ticks; this stub gives every food 32.
     */
    public int m_8105_(ItemStack stack) { return food != null ? 32 : 0; }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    /**
     * The game's default glints for enchanted stacks; this one never does.
     */
    public boolean m_5812_(ItemStack stack) { return false; }

    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");

    // the attribute modifiers the item gives in an equipment slot (the game's Multimap; one modifier per attribute here)
    public Map<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return Map.of(); }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties food;
        Item craftingRemainingItem;
        boolean fireResistant;

        /**
         * The game throws here when durability is already set; this stub just overwrites the size.
         */
        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties m_41499_(int durability) {
            if (maxDamage == 0 && durability > 0) {
                maxDamage = durability;
                maxStackSize = 1;
            }
            return this;
        }

        public Properties m_41489_(FoodProperties f) {
            food = f;
            return this;
        }

        public Properties m_41495_(Item remainder) {
            craftingRemainingItem = remainder;
            return this;
        }

        public Properties m_41497_(Rarity r) {
            rarity = r;
            return this;
        }

        public Properties m_41486_() {
            fireResistant = true;
            return this;
        }
    }
}
