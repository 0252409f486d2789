// Stand-in for Minecraft's SpriteSet: a particle type's sprites (no art is loaded, so it is empty).
package net.minecraft.client.particle;

public interface SpriteSet {}
