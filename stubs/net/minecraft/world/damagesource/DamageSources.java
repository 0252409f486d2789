// Stand-in for Minecraft's DamageSources: makes damage sources from the level's damage type registry.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess access) { types = access.m_175515_(Registries.f_268580_); }

    private DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(types.m_246971_(key), direct, causing);
    }

    public DamageSource m_269387_() { return source(DamageTypes.IN_FIRE, null, null); }
    public DamageSource m_269549_() { return source(DamageTypes.ON_FIRE, null, null); }
    public DamageSource m_269425_() { return source(DamageTypes.f_268433_, null, null); }
    public DamageSource fall() { return source(DamageTypes.FALL, null, null); }
    public DamageSource m_269075_(Player p) { return source(DamageTypes.PLAYER_ATTACK, p, p); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    public DamageSource indirectMagic(Entity direct, @Nullable Entity causing) { return m_269104_(direct, causing); }
    public DamageSource thrown(Entity direct, @Nullable Entity causing) { return source(DamageTypes.THROWN, direct, causing); }
    /**
     * Always the explosion type; Minecraft uses player explosion when both entities are given.
     */
    public DamageSource m_269093_(@Nullable Entity direct, @Nullable Entity causing) { return source(DamageTypes.EXPLOSION, direct, causing); }
    /**
     * A null causing entity is kept; Minecraft then uses the unattributed fireball type.
     */
    public DamageSource fireball(Entity direct, @Nullable Entity causing) { return source(DamageTypes.FIREBALL, direct, causing); }
}
