/*
 * Two static methods, combat and magic, each take a player and a base damage value, but both
 * bodies are empty, so calling either has no effect.
 */
package net.jalnovik.frieren_re.custom.system;

import net.minecraft.world.entity.player.Player;

public class FeedbackDamage {

    static public void combat(Player player,double baseDamage){

    }

    static public void magic(Player player, double baseDamage){

    }
}
