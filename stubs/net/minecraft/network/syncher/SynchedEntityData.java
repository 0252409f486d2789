// Stand-in for Minecraft's SynchedEntityData: an entity's keyed values; a changed value is reported to the entity.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /**
     * Ignores both arguments and assigns no number, unlike Minecraft's per-class ids.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>();
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { return m_135353_(owner, serializer); }

    /**
     * Redefining a key overwrites its value here, where Minecraft throws on a duplicate id.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key, value); }

    public <T> void define(EntityDataAccessor<T> key, T value) { m_135372_(key, value); }
    public <T> T get(EntityDataAccessor<T> key) { return m_135370_(key); }
    public <T> void set(EntityDataAccessor<T> key, T value) { m_135381_(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown entity data key for " + entity.getClass().getName());
        return (T) values.get(key);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!Objects.equals(values.put(key, value), value)) entity.m_7350_(key);
    }
}
