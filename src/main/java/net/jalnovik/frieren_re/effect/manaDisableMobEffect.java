/*
 * A harmful effect that zeroes the affected entity's mana while it lasts and then restores it.
 * m_6385_ stashes mana in manaTmp and sets mana to 0, and m_6386_ copies manaTmp back after the
 * superclass hook runs. Both steps go through the entity's VARIABLES capability, so an entity
 * without it is left untouched.
 */
package net.jalnovik.frieren_re.effect;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class manaDisableMobEffect extends MobEffect {
    public manaDisableMobEffect() {
        super(MobEffectCategory.HARMFUL, -1);
        // MULTIPLY_TOTAL with -1 scales the final value of Attributes.f_22279_ by 1 + (-1) = 0
        // while the effect is active.
        this.m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean m_8093_() {
        return false;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        add(entity);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        remove(entity);
    }

    @Override
    public void m_19461_(Entity source, Entity indirectSource, LivingEntity entity, int amplifier, double health) {

    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    private void add(LivingEntity entity) {
        entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent((variables) -> {
            // The copy must come before zeroing; swapping the two lines would stash 0 and lose the
            // mana.
            variables.manaTmp = variables.mana;
            variables.mana = 0.0D;
        });
    }

    private void remove(LivingEntity entity) {
        entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent((variables) -> {
            // Any mana gained while the effect was active is overwritten by the stashed value.
            variables.mana = variables.manaTmp;
        });
    }
}
