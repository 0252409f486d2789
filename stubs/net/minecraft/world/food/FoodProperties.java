// Stand-in for Minecraft's FoodProperties: nutrition, saturation, meat flag and effects with their chances.
package net.minecraft.world.food;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Only nutrition, saturation, the meat flag and effects are kept here, while the game's food also
 * records always-edible and fast-eating flags.
 */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean meat;
    private final List<Pair<Supplier<MobEffectInstance>, Float>> effects;

    private FoodProperties(Builder b) {
        nutrition = b.nutrition;
        saturationModifier = b.saturationModifier;
        meat = b.meat;
        effects = List.copyOf(b.effects);
    }

    public int m_38744_() { return nutrition; }

    public float m_38745_() { return saturationModifier; }

    public boolean m_38746_() { return meat; }

    public List<Pair<MobEffectInstance, Float>> m_38749_() { return effects.stream().map(p -> Pair.of(p.getFirst().get(), p.getSecond())).toList(); }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean meat;
        private final List<Pair<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        public Builder m_38760_(int n) {
            nutrition = n;
            return this;
        }

        public Builder m_38758_(float s) {
            saturationModifier = s;
            return this;
        }

        public Builder m_38757_() {
            meat = true;
            return this;
        }

        public Builder effect(Supplier<MobEffectInstance> effect, float probability) {
            effects.add(Pair.of(effect, probability));
            return this;
        }

        public FoodProperties m_38767_() { return new FoodProperties(this); }
    }
}
