// Stand-in for Minecraft's ParticleEngine: particle providers by type, and the live particles it makes and ticks.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    // The game's own providers for vanilla types the mod adds on the client: dust, a plain particle where it is added.
    public ParticleEngine() {
        providers.put(ParticleTypes.f_123805_, (ParticleProvider<DustParticleOptions>) (options, level, x, y, z, xd, yd, zd) -> new Particle(level, x, y, z) {
            { f_107215_ = xd; f_107216_ = yd; f_107217_ = zd; }
            @Override public ParticleRenderType m_7556_() { return ParticleRenderType.f_107430_; }
        });
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // The sprite set is empty, where the game fills it from the particle type's sprite
        // definition.
        providers.put(type, registration.create(new SpriteSet() {}));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        // Adds the particle to the live list at once, where the game queues it until the next tick
        // and caps how many each render group may hold.
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void m_107388_() {
        for (Particle p : List.copyOf(particles)) p.m_5989_();
        particles.removeIf(p -> !p.m_107276_());
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
