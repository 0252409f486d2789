// Stand-in for Minecraft's Player: name, inventory, abilities, open menu, the messages shown to the player, and its plain attack.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;
    public AbstractContainerMenu f_36096_;
    public final List<Component> messages = new ArrayList<>();
    public int foodLevel = 20;
    public float saturationLevel = 5.0F;

    public Player(Level level, UUID uuid, String name) {
        super(EntityType.f_20532_, level);
        this.f_19820_ = uuid;
        this.name = name;
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D);
    }

    protected float getStandingEyeHeight(Pose pose, EntityDimensions d) { return 1.62F; }

    public Inventory m_150109_() { return inventory; }
    public Inventory getInventory() { return m_150109_(); }
    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return abilities.f_35937_; }
    public boolean isCreative() { return m_7500_(); }
    public Component m_7755_() { return Component.m_237113_(name); }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public void m_213846_(Component message) { messages.add(message); }
    /**
     * The game resets the open menu to the player's own inventory menu rather than to null.
     */
    public void m_6915_() { f_36096_ = null; }
    /**
     * The game also lets invulnerable (creative) players eat regardless of hunger; this check
     * ignores abilities.
     */
    public boolean m_36391_(boolean ignoreHunger) { return ignoreHunger || foodLevel < 20; }

    // a fully charged plain hit: the attack damage attribute (held item's modifiers included); no crits, sweeps or enchantments here
    public void m_5706_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (damage > 0) target.m_6469_(damageSources().m_269075_(this), damage);
    }

    // Each tick the inventory ticks its stacks (main, armor, offhand), the selected one marked, as Inventory.tick does.
    public void m_8119_() {
        super.m_8119_();
        List<List<ItemStack>> parts = List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_);
        for (List<ItemStack> part : parts)
            for (int i = 0; i < part.size(); i++) part.get(i).m_41666_(m_9236_(), this, i, part == inventory.f_35974_ && i == inventory.f_35977_);
    }

    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        if (food != null) {
            foodLevel = Math.min(foodLevel + food.m_38744_(), 20);
            saturationLevel = Math.min(saturationLevel + food.m_38744_() * food.m_38745_() * 2.0F, foodLevel);
        }
        return super.m_5584_(level, stack);
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return slotList(slot).get(slotIndex(slot)); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { slotList(slot).set(slotIndex(slot), stack); }
    private List<ItemStack> slotList(EquipmentSlot s) {
        return s == EquipmentSlot.MAINHAND ? inventory.f_35974_ : s == EquipmentSlot.OFFHAND ? inventory.f_35976_ : inventory.f_35975_;
    }
    private int slotIndex(EquipmentSlot s) {
        return s == EquipmentSlot.MAINHAND ? inventory.f_35977_ : s == EquipmentSlot.OFFHAND ? 0 : s.ordinal() - 2;
    }

    /**
     * The thrower is never recorded even when withName is true, and the drop gets no random
     * spread, unlike the game.
     */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean withName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.f_31986_ = 40;
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (!m_9236_().m_5776_()) m_9236_().m_7967_(item);
        return item;
    }
}
