// Stand-in for GeckoLib's GeckoLib: start-up hook; nothing to set up here (no network, no art to load).
package software.bernie.geckolib;

public final class GeckoLib {
    public static void initialize() {}
}
