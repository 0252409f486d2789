/*
 * Base for projectiles that remove themselves once f_19797_ reaches a lifetime limit, hurt any
 * entity they strike, and call overridable effect hooks on entity or block hits before discarding
 * themselves. Subclasses add their own behaviour through onBehaviorTick, which runs only on the
 * server while the projectile is still alive. The lifetime limit and damage are written to and
 * read from a CompoundTag, so they survive a save and reload.
 */
package net.jalnovik.frieren_re.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

public abstract class BaseProjectile extends ThrowableProjectile {

    /**
     * The defaults of 200 and 5.0F apply when no setter is called or a loaded tag lacks the
     * matching key.
     */
    private int maxLifeTime = 200;
    private float damage = 5.0F;

    public BaseProjectile(EntityType<? extends ThrowableProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public BaseProjectile(EntityType<? extends ThrowableProjectile> pEntityType, LivingEntity pShooter, Level pLevel) {
        super(pEntityType, pShooter, pLevel);
    }

    public BaseProjectile(EntityType<? extends ThrowableProjectile> pEntityType, double pX, double pY, double pZ, Level pLevel) {
        super(pEntityType, pX, pY, pZ, pLevel);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Discarding comes before the isAlive check below, so on the step the limit is reached
        // onBehaviorTick does not run.
        if (this.f_19797_ >= this.maxLifeTime) {
            this.discard();
        }
        if (!this.level().isClientSide && this.isAlive()) {
            onBehaviorTick();
        }
    }

    protected abstract void onBehaviorTick();

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        if (!this.level().isClientSide) {
            Entity target = pResult.getEntity();
            // The damage source names this projectile as the direct cause and getOwner as the
            // attacker.
            DamageSource damageSource = this.damageSources().thrown(this, this.getOwner());
            target.hurt(damageSource, this.damage);
            // The hook runs after the target is hurt and before discard, so a subclass effect sees
            // the damage already applied.
            this.onEntityHitEffect(pResult);
            this.discard();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        if (!this.level().isClientSide) {
            this.onBlockHitEffect(pResult);
            this.discard();
        }
    }

    protected void onEntityHitEffect(HitResult pResult) {}

    protected void onBlockHitEffect(HitResult pResult) {}

    @Override
    protected float m_7139_() {
        return 0.03F;
    }

    public void setMaxLifeTime(int maxTicks) { this.maxLifeTime = maxTicks; }

    public void setDamage(float damage) { this.damage = damage; }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.putInt("MaxLifeTime", this.maxLifeTime);
        pCompound.putFloat("Damage", this.damage);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Each key is read only when present, so a tag without "Damage" leaves damage at 5.0F.
        if (pCompound.contains("MaxLifeTime")) this.maxLifeTime = pCompound.getInt("MaxLifeTime");
        if (pCompound.contains("Damage")) this.damage = pCompound.getFloat("Damage");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
