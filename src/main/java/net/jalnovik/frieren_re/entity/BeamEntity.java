/*
 * Models a straight beam that grows from a start point toward a maximum end by SPEED each server
 * tick, keeping its geometry and current length in synced data so clients can read it and blend
 * lengths with prevLength. Each server tick sweeps only the span added that tick:
 * checkBlockHitRecursive breaks blocks while remainingBreakPower lasts and reports where a block
 * stops it, then checkEntityHit damages living entities along that span up to the stop point.
 * finishBeam explodes once, at the stop point, the maximum end, or wherever life runs out, and the
 * entity is removed a few ticks later. blockedByShield lets other code cut the beam short at a
 * given point.
 */
package net.jalnovik.frieren_re.entity;

import java.util.List;
import java.util.UUID;

import net.jalnovik.frieren_re.init.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BeamEntity extends Entity implements IOwnedEntity {

    // SyncedData keys
    private static final EntityDataAccessor<Float> START_X = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> START_Y = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> START_Z = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> END_X = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> END_Y = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> END_Z = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> WIDTH = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SPEED = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> CURRENT_LENGTH = SynchedEntityData.m_135353_(BeamEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Ticks left before the beam finishes on its own; decremented only on server ticks that did
     * not already finish. A beam made by the two-argument constructor and never loaded from a tag
     * starts at 0.
     */
    private int life;
    /**
     * Cached owner, filled by the constructor or lazily by getOwner from ownerUUID.
     */
    private LivingEntity owner;
    /**
     * Set once by finishBeam; not saved, so a reloaded beam starts growing again from its saved
     * length.
     */
    private boolean finished = false;
    /**
     * Block-breaking budget shared across every tick of this beam and spent in
     * checkBlockHitRecursive; the beam stops once it reaches 0 or less.
     */
    private float remainingBreakPower = 8.0f; 
    private UUID ownerUUID;
    /**
     * Client-side copy of the previous tick's length, read by getBeamLength.
     */
    public float prevLength; 
    /**
     * Ticks since finishing; removal happens once it passes 2, that is on the third tick after
     * finishing.
     */
    private int discardDelay = 0;

    public BeamEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Needs a non-null owner, since its UUID is read right away. Start and end are narrowed to
     * float for the synced keys, the length begins at 0, and the entity is placed at start.
     */
    public BeamEntity(Level level, LivingEntity owner, Vec3 start, Vec3 maxEnd,
                      float width, float speed, int life) {
        this(ModEntities.BEAM.get(), level);
        this.owner = owner;
        this.life = life;
        this.ownerUUID = owner.m_20148_();
        this.f_19804_.m_135381_(START_X, (float) start.f_82479_);
        this.f_19804_.m_135381_(START_Y, (float) start.f_82480_);
        this.f_19804_.m_135381_(START_Z, (float) start.f_82481_);
        this.f_19804_.m_135381_(END_X, (float) maxEnd.f_82479_);
        this.f_19804_.m_135381_(END_Y, (float) maxEnd.f_82480_);
        this.f_19804_.m_135381_(END_Z, (float) maxEnd.f_82481_);
        this.f_19804_.m_135381_(WIDTH, width);
        this.f_19804_.m_135381_(SPEED, speed);
        this.f_19804_.m_135381_(CURRENT_LENGTH, 0.0f);
        this.m_6034_(start.f_82479_,start.f_82480_,start.f_82481_);
    }

    @Override
    public @Nullable UUID getOwnerUUID() {
        return this.ownerUUID;
    }
    /**
     * Defaults for every key: a beam built with the two-argument constructor keeps width 0.2,
     * speed 0.5 and zero start and end until set or loaded.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(START_X, 0.0f);
        this.f_19804_.m_135372_(START_Y, 0.0f);
        this.f_19804_.m_135372_(START_Z, 0.0f);
        this.f_19804_.m_135372_(END_X, 0.0f);
        this.f_19804_.m_135372_(END_Y, 0.0f);
        this.f_19804_.m_135372_(END_Z, 0.0f);
        this.f_19804_.m_135372_(WIDTH, 0.2f);
        this.f_19804_.m_135372_(SPEED, 0.5f);
        this.f_19804_.m_135372_(CURRENT_LENGTH, 0.0f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs before anything else, so prevLength holds the length synced for the previous tick
        // when getBeamLength blends.
        if (this.m_9236_().f_46443_) {
            prevLength = getCurrentLength();
        }
        // A finished beam does no more growth or hit checks; it only counts down to removal.
        if (finished) {
            discardDelay++;
            if (discardDelay > 2) {
                this.m_146870_();
            }
            return;
        }
        // Everything below is server-only; clients just read the synced values.
        if (this.m_9236_().f_46443_) return;

        // Current length
        float currentLength = this.f_19804_.m_135370_(CURRENT_LENGTH);
        float speed = this.f_19804_.m_135370_(SPEED);
        Vec3 start = getStart();
        Vec3 dir = getDirect();
        float maxLength = (float) start.m_82554_(getEnd());
        // Growth is capped at the distance from start to end: with length 3.0, speed 0.5 and max
        // 3.2, newLength is 3.2 and the beam finishes further down.
        float newLength = Math.min(maxLength, currentLength + speed);
        this.f_19804_.m_135381_(CURRENT_LENGTH, newLength);

        // Only the span added this tick, prevEnd to currEnd, is checked, so nothing along the
        // earlier part of the beam is hit again.
        Vec3 prevEnd = start.m_82549_(dir.m_82490_(currentLength));
        Vec3 currEnd = start.m_82549_(dir.m_82490_(newLength));
        Vec3 hitPoint = checkBlockHitRecursive(prevEnd, currEnd);
        // The entity sweep stops at the block stop point when there is one, so entities behind
        // that block take no damage; it runs before finishing so the last span still deals damage.
        checkEntityHit(prevEnd, hitPoint != null ? hitPoint : currEnd);

        // Order of end causes: a block stop first, then reaching the max length, then running out
        // of life.
        if (hitPoint != null) {
            finishBeam(hitPoint);
            return;
        }
        if (newLength >= maxLength) {
            finishBeam(currEnd);
            return;
        }
        if (--life <= 0) {
            finishBeam(currEnd);
        }
    }
    private void finishBeam(Vec3 pos) {
        // The guard keeps the explosion to one, even if blockedByShield and a tick both finish the
        // beam.
        if (!finished) {
            explode(pos);
            finished = true;
        }
    }
    private void checkEntityHit(Vec3 from, Vec3 to) {
        // Half the width pads both the broad search box and each target's box.
        double r = getWidth() / 2.0;
        LivingEntity owner = getOwner();
        AABB box = new AABB(from, to).m_82400_(r);
        // Broad pass over living entities in the padded box around the segment, excluding the
        // owner; when getOwner returns null, the owner test excludes nothing.
        List<LivingEntity> targets = this.m_9236_().m_6443_(
            LivingEntity.class,
            box,
            e -> e.m_6084_() && e != owner
        );
        for (LivingEntity target : targets) {
            // Narrow pass: a target counts only if the segment from-to crosses its box grown by r,
            // so entities inside the broad box but off the line are skipped. Each hit deals 38
            // damage, on every tick whose new span crosses the target.
            if (target.m_20191_().m_82400_(r).m_82371_(from,to).isPresent()) {
                target.m_6469_(this.m_9236_().m_269111_().m_269104_(this, owner), 38.0f);
            }
        }
    }
    private void blockWithShield(LivingEntity target, float damageAmount) {
        m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12346_, target.m_5720_(), 1.0F,
                0.8F + m_9236_().f_46441_.m_188501_() * 0.4F);
        ItemStack activeItem = target.m_21211_();
        if (!activeItem.m_41619_() && activeItem.m_150930_(Items.f_42740_)) {
            int damage = 1 + (int) damageAmount;
            activeItem.m_41622_(damage, target, e -> e.m_21190_(target.m_7655_()));
        }
        Vec3 hitPos = target.m_20182_().m_82520_(0, target.m_20192_() * 0.5, 0);
        blockedByShield(hitPos);
    }
    /**
     * Walks from from to to in steps of 0.5, checking the block positions inside each step's box
     * grown by half the width, and returns where the beam stops, or null if it passes through; on
     * a client level it returns null at once.
     */
    private Vec3 checkBlockHitRecursive(Vec3 from, Vec3 to) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return null;
        Vec3 dir = to.m_82546_(from).m_82541_();
        double radius = getWidth() / 2.0;
        double stepDist = 0.5;
        double totalDist = from.m_82554_(to);
        double movedDist = 0.0;
        
        // Zero-length input skips the loop and returns null.
        while(movedDist < totalDist){
            double nextDist = Math.min(movedDist + stepDist, totalDist);
            Vec3 segmentStart = from.m_82549_(dir.m_82490_(movedDist));
            Vec3 segmentEnd = from.m_82549_(dir.m_82490_(nextDist));

            AABB sectionBox = new AABB(segmentStart, segmentEnd).m_82400_(radius);
            Iterable<BlockPos> hitBlocks = BlockPos.m_121976_(
                (int)Math.floor(sectionBox.f_82288_), (int)Math.floor(sectionBox.f_82289_), (int)Math.floor(sectionBox.f_82290_),
                (int)Math.floor(sectionBox.f_82291_), (int)Math.floor(sectionBox.f_82292_), (int)Math.floor(sectionBox.f_82293_)
            );
            for (BlockPos pos : hitBlocks){
                BlockState state = this.m_9236_().m_8055_(pos);
                // Positions skipped here cost no power and never stop the beam.
                if(state.m_60795_() || !state.m_60819_().m_76178_()) continue;
                float destroySpeed = state.m_60800_(this.m_9236_(), pos);
                // A negative value stops the beam at the start of this step, so the reported point
                // can sit up to 0.5 before the block.
                if (destroySpeed < 0) return segmentStart;

                // The full value, not the scaled cost, is compared with the remaining power: with
                // 3 left, width 3 (divisor 9) and a value of 5, the cost would only be about 0.56,
                // yet the beam stops. When it fits, the cost is the value divided by
                // sensibility(width): width 0.2 gives divisor 1, so a block of 1.5 costs 1.5 of
                // the initial 8; width 2.0 gives divisor 4, so it costs 0.375.
                if (destroySpeed > remainingBreakPower) {
                    return segmentStart;
                } else {
                    // 威力を消費
                    remainingBreakPower -= (destroySpeed / sensibility(getWidth()));

                    this.m_9236_().m_46953_(pos, false, getOwner());
                    serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), 
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.1);
                    serverLevel.m_8767_(ParticleTypes.f_123797_, 
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 2, 0.1, 0.1, 0.1, 0.05);
                    }
                }
                // Power is checked only after a whole step, so one step can break several blocks
                // and drive power below 0; the stop point is then that step's end.
                movedDist = nextDist; 
                if (remainingBreakPower <= 0) return segmentEnd;
        }
        return null; 
    }
    private float sensibility(float width){
        // The divisor is ceil(width) squared: 0.2 gives 1, 1.5 and 2.0 give 4, 2.1 gives 9, so
        // wider beams pay less per block.
        float ceiled = (float)Math.ceil(width);
        return ceiled * ceiled;
    }
    private void explode(Vec3 pos) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Strength 2.0 with TNT interaction at the finishing point, server only, with this beam as
        // the source.
        serverLevel.m_254849_(this, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2.0f, Level.ExplosionInteraction.TNT);
    }
    public Vec3 getStart() {
        return new Vec3(this.f_19804_.m_135370_(START_X), this.f_19804_.m_135370_(START_Y), this.f_19804_.m_135370_(START_Z));
    }

    public Vec3 getEnd() {
        return new Vec3(this.f_19804_.m_135370_(END_X), this.f_19804_.m_135370_(END_Y), this.f_19804_.m_135370_(END_Z));
    }
    public Vec3 getDirect(){
        // Unit vector recomputed from the synced floats on each call.
        return getEnd().m_82546_(getStart()).m_82541_();
    }

    public float getWidth() {
        return this.f_19804_.m_135370_(WIDTH);
    }

    public float getCurrentLength() {
        return this.f_19804_.m_135370_(CURRENT_LENGTH);
    }
    public float getRemainingBreakPower(){
        return this.remainingBreakPower;
    }
    
    /**
     * prevLength is updated only on clients, so this is meant for client use; partialTick blends
     * it with the current synced length through m_14179_.
     */
    public float getBeamLength(float partialTick) {
        return Mth.m_14179_(partialTick, prevLength, getCurrentLength());
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Writes life, power, the owner UUID when known and every synced float; finished,
        // discardDelay, prevLength and the cached owner are not written.
        tag.m_128405_("life", life);
        tag.m_128350_("breakPower", this.remainingBreakPower);
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
        tag.m_128350_("startX", this.f_19804_.m_135370_(START_X));
        tag.m_128350_("startY", this.f_19804_.m_135370_(START_Y));
        tag.m_128350_("startZ", this.f_19804_.m_135370_(START_Z));
        tag.m_128350_("endX", this.f_19804_.m_135370_(END_X));
        tag.m_128350_("endY", this.f_19804_.m_135370_(END_Y));
        tag.m_128350_("endZ", this.f_19804_.m_135370_(END_Z));
        tag.m_128350_("width", getWidth());
        tag.m_128350_("speed", this.f_19804_.m_135370_(SPEED));
        tag.m_128350_("length", getCurrentLength());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        life = tag.m_128451_("life");
        this.remainingBreakPower = tag.m_128457_("breakPower");
        // The owner UUID is read only when present; the owner entity itself is resolved later by
        // getOwner.
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
        this.f_19804_.m_135381_(START_X, tag.m_128457_("startX"));
        this.f_19804_.m_135381_(START_Y, tag.m_128457_("startY"));
        this.f_19804_.m_135381_(START_Z, tag.m_128457_("startZ"));
        this.f_19804_.m_135381_(END_X, tag.m_128457_("endX"));
        this.f_19804_.m_135381_(END_Y, tag.m_128457_("endY"));
        this.f_19804_.m_135381_(END_Z, tag.m_128457_("endZ"));
        this.f_19804_.m_135381_(WIDTH, tag.m_128457_("width"));
        this.f_19804_.m_135381_(SPEED, tag.m_128457_("speed"));
        this.f_19804_.m_135381_(CURRENT_LENGTH, tag.m_128457_("length"));
    }

    public LivingEntity getOwner() {
        // Resolved lazily and cached; on a client, or when the UUID finds no living entity, the
        // cached field is returned as is, possibly null.
        if (owner == null && ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(ownerUUID) instanceof LivingEntity living) owner = living;
        return owner;
    }
    public void blockedByShield(Vec3 hitPos) {
        // Ignored after finishing. Otherwise the length is set to the distance from start to
        // hitPos, so the synced beam ends there, and the explosion happens at hitPos.
        if (finished) return;
        double distance = this.getStart().m_82554_(hitPos);
        this.f_19804_.m_135381_(CURRENT_LENGTH, (float)distance);
        finishBeam(hitPos);
    }
}
