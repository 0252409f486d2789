// Stand-in for Forge's PlayerWakeUpEvent: a player gets out of bed.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    /**
     * Both flags are dropped here; Forge keeps them for wakeImmediately and updateLevel.
     */
    public PlayerWakeUpEvent(Player player, boolean wakeImmediately, boolean updateLevel) { super(player); }
}
