// Stand-in for Forge's FMLLoader: this host is a physical client that runs the mod from its build, as a development launch does.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLLoader {
    public static Dist getDist() { return Dist.CLIENT; }

    public static boolean isProduction() { return false; }
}
