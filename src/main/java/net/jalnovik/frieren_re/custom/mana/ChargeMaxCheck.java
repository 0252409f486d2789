/*
 * isMax returns true for any player, id and count it receives.
 */
package net.jalnovik.frieren_re.custom.mana;

import net.minecraft.world.entity.Entity;

public class ChargeMaxCheck {
    public static boolean isMax(Entity player, int id, int count) {
        return true;
    }
}
