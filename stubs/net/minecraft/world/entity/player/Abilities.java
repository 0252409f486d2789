// Stand-in for Minecraft's player Abilities: instant building (creative).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
