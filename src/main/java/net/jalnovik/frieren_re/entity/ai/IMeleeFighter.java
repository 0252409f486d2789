/*
 * Martial arts are allowed only while fatigue is below 80.
 */
package net.jalnovik.frieren_re.entity.ai;

public interface IMeleeFighter {

    int getFatigue();

    default boolean canUseMartialArts() {
        return getFatigue() < 80;
    }
}
