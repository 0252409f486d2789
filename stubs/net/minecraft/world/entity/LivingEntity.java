// Stand-in for Minecraft's LivingEntity: health, hurt and death events, effects ticking, attributes, equipment, gravity and fall damage.
package net.minecraft.world.entity;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class), lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, lastHurt;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTime, deathTime, useItemRemaining;
    public float f_20883_, f_20885_;
    public boolean f_20911_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        health = m_21233_();
    }

    /**
     * Only three attributes are registered here, whereas Minecraft's living entities also get
     * knockback resistance, armor toughness and several Forge attributes.
     */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    /**
     * This is empty in this stub, whereas Minecraft defines the synched health and effect data
     * here.
     */
    protected void m_8097_() {}

    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_()) detectEquipmentUpdates();
        tickEffects();
        if (f_19802_ > 0) f_19802_--;
        if (!useItem.m_41619_()) tickUsingItem();
        if (m_6084_() && !m_9236_().m_5776_()) serverAiStep();
        Vec3 m = m_20184_();
        move(m);
        float friction = m_20096_() ? 0.546F : 0.91F;
        m = m_20184_();
        m_20334_(m.f_82479_ * friction, (m.f_82480_ - (isNoGravity() ? 0 : 0.08)) * 0.98, m.f_82481_ * friction);
        if (health <= 0 && !(this instanceof Player) && ++deathTime >= 20) m_146870_();
    }

    protected void serverAiStep() {}

    // a changed equipment slot swaps its item's attribute modifiers, as the game's collectEquipmentChanges does
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (ItemStack.m_150942_(old, now)) continue;
            attributes.m_22161_(old.m_41720_().m_7167_(slot));
            attributes.m_22178_(now.m_41720_().m_7167_(slot));
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    protected void causeFallDamage(float distance) {
        // Jump Boost and the entity's fall damage multiplier are ignored here, unlike Minecraft,
        // which subtracts the first and scales by the second.
        if (distance > 3.0F) m_6469_(damageSources().fall(), (float) Math.ceil(distance - 3.0F));
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // The raw amount comes off health in this stub: armor, absorption, resistance and totems
        // are not applied, and no hurt or damage events are posted, unlike Minecraft with Forge.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)) || m_9236_().m_5776_() || !m_6084_()) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_21153_(health - (amount - lastHurt));
        } else {
            f_19802_ = 20;
            m_21153_(health - amount);
        }
        lastHurt = amount;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTime = f_19797_;
        }
        if (health <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTime; }

    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /**
     * No heal event is posted in this stub, whereas Forge lets listeners change or cancel the
     * amount.
     */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_6084_() { return !m_213877_() && health > 0; }
    public boolean m_6087_() { return !m_213877_(); }
    public RandomSource m_217043_() { return f_19796_; }
    public float m_6080_() { return f_20885_; }

    /**
     * No applicability check or Forge effect events happen in this stub, unlike Minecraft, which
     * can refuse an effect and notifies listeners.
     */
    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.m_19544_());
        if (old != null) {
            if (e.m_19564_() < old.m_19564_() || e.m_19564_() == old.m_19564_() && e.m_19557_() <= old.m_19557_()) return false;
            old.m_19544_().m_6386_(this, attributes, old.m_19564_());
        }
        effects.put(e.m_19544_(), e);
        e.m_19544_().m_6385_(this, attributes, e.m_19564_());
        return true;
    }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    @Nullable
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }
    private void tickEffects() {
        for (MobEffectInstance e : new ArrayList<>(effects.values()))
            if (!e.tick(this) && !m_9236_().m_5776_()) {
                effects.remove(e.m_19544_());
                e.m_19544_().m_6386_(this, attributes, e.m_19564_());
            }
    }

    public AttributeMap m_21204_() { return attributes; }
    @Nullable
    public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); }
    public double m_21133_(Attribute a) { return attributes.m_22181_(a); }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack getMainHandItem() { return m_21205_(); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
        usedHand = hand;
        useItemRemaining = useItem.m_41720_().m_8105_(useItem);
    }
    private void tickUsingItem() {
        if (m_21120_(usedHand) != useItem) useItem = ItemStack.f_41583_;
        else if (--useItemRemaining <= 0 && !m_9236_().m_5776_()) {
            m_21008_(usedHand, useItem.m_41720_().m_5922_(useItem, m_9236_(), this));
            useItem = ItemStack.f_41583_;
        }
    }
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        if (food == null) return stack;
        if (!level.m_5776_()) for (Pair<MobEffectInstance, Float> e : food.m_38749_()) if (f_19796_.m_188501_() < e.getSecond()) m_7292_(e.getFirst());
        if (!(this instanceof Player p && p.m_7500_())) stack.m_41774_(1);
        return stack;
    }
    public ItemStack m_21211_() { return useItem; }
    public ItemStack getUseItem() { return m_21211_(); }
    public InteractionHand m_7655_() { return usedHand; }
    public InteractionHand getUsedItemHand() { return m_7655_(); }
    public boolean isBlocking() { return !useItem.m_41619_() && useItem.m_150930_(Items.f_42740_); }
    /**
     * This is empty in this stub, whereas Minecraft broadcasts the break effect to clients.
     */
    public void m_21190_(InteractionHand hand) {}
    public void broadcastBreakEvent(InteractionHand hand) { m_21190_(hand); }

    /**
     * Knockback resistance and the Forge knockback event are ignored in this stub, whereas
     * Minecraft reduces the strength by that attribute.
     */
    public void m_147240_(double strength, double x, double z) {
        if (strength <= 0) return;
        f_19864_ = true;
        Vec3 m = m_20184_(), k = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(m.f_82479_ / 2 - k.f_82479_, m_20096_() ? Math.min(0.4, m.f_82480_ / 2 + strength) : m.f_82480_, m.f_82481_ / 2 - k.f_82481_);
    }

    /**
     * Only Health is saved here, whereas Minecraft also writes effects, attributes, and the hurt
     * and death timers.
     */
    public void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }
    public void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health")); }
}
