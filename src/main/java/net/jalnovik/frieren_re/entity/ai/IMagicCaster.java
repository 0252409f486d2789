/*
 * Casters see a target's mana as its getApparentMana() value.
 */
package net.jalnovik.frieren_re.entity.ai;

public interface IMagicCaster {

    default int observeMana(BaseCharacterMob target) {
        return target.getApparentMana();
    }
}
