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
    public void tick() {
        super.tick();
        if (this.tickCount >= this.maxLifeTime) {
            this.discard();
        }
        if (!this.level().isClientSide && this.isAlive()) {
            onBehaviorTick();
        }
    }

    protected abstract void onBehaviorTick();

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        super.onHitEntity(pResult);
        if (!this.level().isClientSide) {
            Entity target = pResult.getEntity();
            DamageSource damageSource = this.damageSources().thrown(this, this.getOwner());
            target.hurt(damageSource, this.damage);
            this.onEntityHitEffect(pResult);
            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult pResult) {
        super.onHitBlock(pResult);
        if (!this.level().isClientSide) {
            this.onBlockHitEffect(pResult);
            this.discard();
        }
    }

    protected void onEntityHitEffect(HitResult pResult) {}

    protected void onBlockHitEffect(HitResult pResult) {}

    @Override
    protected float getGravity() {
        return 0.03F;
    }

    public void setMaxLifeTime(int maxTicks) { this.maxLifeTime = maxTicks; }

    public void setDamage(float damage) { this.damage = damage; }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        pCompound.putInt("MaxLifeTime", this.maxLifeTime);
        pCompound.putFloat("Damage", this.damage);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        if (pCompound.contains("MaxLifeTime")) this.maxLifeTime = pCompound.getInt("MaxLifeTime");
        if (pCompound.contains("Damage")) this.damage = pCompound.getFloat("Damage");
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
