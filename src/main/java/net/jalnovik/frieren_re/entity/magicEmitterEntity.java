/*
 * Server-side timed emitter that waits delayTicks ticks, then fires a beam from its position along
 * the stored direction for its owner and removes itself. The owner is kept as a UUID and looked up
 * in the server level at firing time, so a missing or non-living owner means no beam, though the
 * emitter is still removed. Its state lives in plain fields saved to NBT rather than in synced
 * data, and clients only get the entity through the Forge spawn packet.
 */
package net.jalnovik.frieren_re.entity;

import java.util.UUID;

import net.jalnovik.frieren_re.custom.magic.zoltlaak.BeamShooter;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.MagicCircleSpawnPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class magicEmitterEntity extends Entity {

    private int delayTicks;
    private UUID ownerId;
    private Vec3 shootVector = Vec3.f_82478_;
    private  int zoltlaak;
    private boolean isCircleSpawner;

    public magicEmitterEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        // Physics is turned off so the emitter does not collide with blocks.
        this.f_19794_ = true;
    }

    public magicEmitterEntity(Level level, double x, double y, double z, int delayTicks,
                              LivingEntity owner, Vec3 shootVector, int zoltlaak,boolean isCircleSpawner) {
        this(ModEntities.MAGIC_EMITTER.get(), level);
        this.m_6034_(x, y, z);
        this.delayTicks = delayTicks;

        this.shootVector = shootVector;
        this.zoltlaak = zoltlaak;
        // A null owner leaves ownerId null, and shootMagicProjectile then returns without firing.
        if (owner != null) {
            this.ownerId = owner.m_20148_();
        }

        this.isCircleSpawner = isCircleSpawner;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().m_5776_() && this.f_19797_ == 1 && isCircleSpawner) {
        }

        // The countdown runs only on the server.
        if (this.m_9236_().m_5776_()) return;

        // The decrement comes before the check, so a delay of 3 fires on the third server tick and
        // a delay of 0 or less fires on the first.
        delayTicks--;
        if (delayTicks <= 0) {
            shootMagicProjectile();
            // Removal follows firing whether or not a beam was created, so the emitter fires at
            // most once.
            this.m_146870_();
        }
    }

    private void shootMagicProjectile() {
        if (!(this.m_9236_() instanceof ServerLevel sLevel) || ownerId == null) {
            return;
        }
        // The owner is resolved by UUID on each attempt and is not found if it has left this
        // level.
        Entity ownerEntity = sLevel.m_8791_(ownerId);
        if (ownerEntity instanceof LivingEntity livingOwner) {
            Vec3 pos = this.m_20182_();
            Vec3 look = this.shootVector;

            // zoltlaak 0 picks the first set of beam values; any other value uses the second.
            if(zoltlaak == 0){
                BeamShooter.shoot(
                        sLevel,
                        livingOwner,
                        pos,
                        look,
                        50.0f,
                        6.0f,
                        40.0f,
                        0.7f
                );
            }else{
                BeamShooter.shoot(
                        sLevel,
                        livingOwner,
                        pos,
                        look,
                        60.0f,
                        4.0f,
                        50.0f,
                        0.9f
                );
            }
        }
    }

    private void spawnMagicCircle() {
        if (!(this.m_9236_() instanceof ServerLevel sLevel) || ownerId == null) {
            return;
        }

        Entity ownerEntity = sLevel.m_8791_(ownerId);

        // The circle packet is only sent when the owner is a server player, who is passed along
        // with the emitter's position, rotation and zoltlaak to the tracking send.
        if (ownerEntity instanceof ServerPlayer serverPlayer) {
            ModMessages.sendMagicCircleToTracking(
                    new MagicCircleSpawnPacket(
                            this.m_20185_(),
                            this.m_20186_(),
                            this.m_20189_(),
                            this.m_6080_(),
                            this.m_146909_(),
                            3.0f,
                            70,
                            this.zoltlaak
                    ),
                    serverPlayer
            );
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Missing keys read as 0 or false, so a tag without direction entries gives a zero shoot
        // vector.
        this.delayTicks = tag.m_128451_("DelayTicks");

        if (tag.m_128403_("OwnerId")) {
            this.ownerId = tag.m_128342_("OwnerId");
        }


        this.shootVector = new Vec3(tag.m_128459_("DirX"), tag.m_128459_("DirY"), tag.m_128459_("DirZ"));
        this.zoltlaak = tag.m_128451_("Zoltlaak");
        this.isCircleSpawner = tag.m_128471_("CircleSpawner");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("DelayTicks", this.delayTicks);
        // The owner is written only when set, matching the UUID check on load.
        if (this.ownerId != null) {
            tag.m_128362_("OwnerId", this.ownerId);
        }
        tag.m_128347_("DirX", this.shootVector.f_82479_);
        tag.m_128347_("DirY", this.shootVector.f_82480_);
        tag.m_128347_("DirZ", this.shootVector.f_82481_);
        tag.m_128405_("Zoltlaak", this.zoltlaak);
        tag.m_128379_("CircleSpawner", this.isCircleSpawner);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
