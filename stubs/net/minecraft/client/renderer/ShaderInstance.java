// Stand-in for Minecraft's ShaderInstance: a GL shader program (none are loaded here).
package net.minecraft.client.renderer;

public class ShaderInstance {}
