// Stand-in for GeckoLib's SingletonGeoAnimatable: animatables shared by many instances, kept by class name for syncing; timed by the wall clock.
package software.bernie.geckolib.animatable;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.util.RenderUtils;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Map<String, GeoAnimatable> SYNCED_ANIMATABLES = new HashMap<>();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED_ANIMATABLES.put(animatable.getClass().getName(), animatable);
    }

    @Override
    default double getTick(Object object) {
        return RenderUtils.getCurrentTick();
    }
}
