// Stand-in for Minecraft's DamageSource: damage type holder, direct and causing entity.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity direct, causing;

    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }

    @Nullable
    public Entity m_7639_() { return causing; }
    @Nullable
    public Entity m_7640_() { return direct; }
    @Nullable
    public Vec3 m_7270_() { return direct == null ? null : direct.m_20182_(); }
    /**
     * Matches only Holder.Reference types, via TagKey.contains; vanilla asks the holder whether it
     * is in the tag.
     */
    public boolean m_269533_(TagKey<DamageType> tag) { return type instanceof Holder.Reference<DamageType> r && tag.contains(r.m_205785_().m_135782_()); }
}
