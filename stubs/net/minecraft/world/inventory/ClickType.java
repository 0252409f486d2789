// Stand-in for Minecraft's ClickType: how a slot in a menu is clicked.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE, SWAP }
