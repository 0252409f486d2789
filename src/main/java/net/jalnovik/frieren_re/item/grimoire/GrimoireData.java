/*
 * Fixed pair of a magic id and its difficulty, both set only in the constructor.
 */
package net.jalnovik.frieren_re.item.grimoire;

public class GrimoireData {

    public final int magicId;
    public final int difficulty;

    public GrimoireData(int magicId, int difficulty) {
        this.magicId = magicId;
        this.difficulty = difficulty;
    }
}
