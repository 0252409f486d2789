/*
 * Each wand material has seven fixed integer modifiers, given in constructor order as speed,
 * range, manaIncrease, manaCost, mobility, stability and overHeat. They are read through getters
 * only.
 */
package net.jalnovik.frieren_re.item.wand;

/**
 * Buff data table of the different materials.
 */

public enum MaterialBuffData {
    /**
     * For example, NETHERITE gives manaIncrease 1, manaCost 2, mobility -4, stability 1 and
     * overHeat 1. WOOD is the only material with positive mobility (2) and negative overHeat (-1).
     */
    IRON(0, 1, 0, 1, -2, 1, 0),
    GOLD(2, 1, 0, -1, -3, 0, 0),
    COPPER(1, 1, 0, 2, -2, 1, 0),
    SILVER(0, 0, 0, -1, -2, 1, 2),
    BRASS(0, 2, 0, 2, -2, 0, 0),
    NETHERITE(0, 0, 1, 2, -4, 1, 1),
    WOOD(0, 0, 0, 0, 2, 1, -1);

    /**
     * The fields are final, so each constant's values are fixed once the enum is initialised.
     */
    private final int speed;
    private final int range;
    private final int manaIncrease;
    private final int manaCost;
    private final int mobility;
    private final int stability;
    private final int overHeat;

    MaterialBuffData(int speed, int range, int manaIncrease, int manaCost, int mobility, int stability, int overHeat) {
        this.speed = speed;
        this.range = range;
        this.manaIncrease = manaIncrease;
        this.manaCost = manaCost;
        this.mobility = mobility;
        this.stability = stability;
        this.overHeat = overHeat;
    }

    public int getSpeed() {
        return speed;
    }

    public int getRange() {
        return range;
    }

    public int getManaIncrease() {
        return manaIncrease;
    }

    public int getManaCost() {
        return manaCost;
    }

    public int getMobility() {
        return mobility;
    }

    public int getStability() {
        return stability;
    }

    public int getOverHeat() {
        return overHeat;
    }
}
