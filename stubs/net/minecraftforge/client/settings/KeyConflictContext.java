// Stand-in for Forge's KeyConflictContext: where a key mapping is meant to act.
package net.minecraftforge.client.settings;

public enum KeyConflictContext { UNIVERSAL, GUI, IN_GAME }
