// Stand-in for Minecraft's ChatFormatting: the text formats the mod applies.
package net.minecraft;

public enum ChatFormatting { DARK_BLUE, DARK_AQUA, GRAY, DARK_GRAY, BLUE }
