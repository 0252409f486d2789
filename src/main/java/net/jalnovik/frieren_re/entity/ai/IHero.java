/*
 * Melee fighters get a fixed 1.5 damage multiplier by default.
 */
package net.jalnovik.frieren_re.entity.ai;

public interface IHero extends IMeleeFighter {

    default float getHeroicDamageMultiplier() {
        return 1.5f;
    }
}
