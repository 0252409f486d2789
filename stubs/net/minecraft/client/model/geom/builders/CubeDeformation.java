// Stand-in for Minecraft's CubeDeformation: how much a cube grows (geometry is not built here).
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public CubeDeformation(float grow) {}
}
