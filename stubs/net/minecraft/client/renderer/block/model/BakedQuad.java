// Stand-in for Minecraft's BakedQuad: one baked quad of a model (no vertex data without art).
package net.minecraft.client.renderer.block.model;

public class BakedQuad {}
