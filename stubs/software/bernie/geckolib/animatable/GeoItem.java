// Stand-in for GeckoLib's GeoItem: an animated item (one animatable shared by its stacks).
package software.bernie.geckolib.animatable;

public interface GeoItem extends SingletonGeoAnimatable {
}
