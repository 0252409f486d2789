// Stand-in for Minecraft's Packet: a message for one side's listener.
package net.minecraft.network.protocol;

public interface Packet<T> {}
