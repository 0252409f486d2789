/*
 * A beam projectile that moves in straight steps, damages the entities its widened path crosses,
 * bores through blocks while a hardness budget lasts, and ends in an explosion. The start point
 * and width live in synced entity data, so both sides can build the same box from the start point
 * to the current position. Life, damage, break power, the finished flag and the already-hit ids
 * are plain fields that only the server uses. m_8119_ drives each update: it sweeps for entities
 * and passes each hit to m_5790_, then walks blocks with checkBlockHitRecursive, and calls
 * finishBeam when the beam is blocked, out of break power, shielded or out of life. finishBeam
 * explodes once and sets finished, after which m_8119_ waits a short delay and discards the
 * entity.
 */
package net.jalnovik.frieren_re.entity.projectile;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.jalnovik.frieren_re.entity.IOwnedEntity;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BeamProjectileEntity extends Projectile implements IOwnedEntity {
    private static final EntityDataAccessor<Float> START_X = SynchedEntityData.defineId(BeamProjectileEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> START_Y = SynchedEntityData.defineId(BeamProjectileEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> START_Z = SynchedEntityData.defineId(BeamProjectileEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Full beam diameter; every query below inflates by half of it, and m_8097_ gives it 0.2 until
     * it is set.
     */
    private static final EntityDataAccessor<Float> WIDTH = SynchedEntityData.defineId(BeamProjectileEntity.class, EntityDataSerializers.FLOAT);

    private int life; // 剩余寿命（tick）
    private float damage; // 伤害
    private boolean finished; // 是否已消失
    /**
     * Hardness budget for boring through blocks: a block harder than what is left stops the beam,
     * and each block broken subtracts its hardness scaled by sensibility.
     */
    private float remainingBreakPower = 8.0f; // 剩余破坏力

    /**
     * Counts updates after finished is set; with the pre-increment and "> 2" the entity lives
     * through two more updates and is discarded on the third.
     */
    private int discardDelay = 0;
    /**
     * Ids of entities already damaged by this beam; dragon parts are stored under the parent's id,
     * so a dragon takes the direct hit once even when several parts overlap the path.
     */
    private final Set<Integer> hitEntityIds = new HashSet<>();

    // 注册用构造
    public BeamProjectileEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.f_19794_ = true; // 光束不受重力和碰撞影响
    }

    // 有参构造（发射使用）
    public BeamProjectileEntity(Level level, LivingEntity owner, Vec3 start, Vec3 direction, float width, float speed, int life, float damage) {
        this(ModEntities.BEAM_P.get(), level);
        this.setOwner(owner);
        this.life = life;
        this.damage = damage;

        // 设置同步数据
        this.entityData.set(START_X, (float) start.x);
        this.entityData.set(START_Y, (float) start.y);
        this.entityData.set(START_Z, (float) start.z);
        this.entityData.set(WIDTH, width);

        // 设置初始位置和速度
        this.moveTo(start.x, start.y, start.z);
        // The direction is normalized, so speed is the distance covered per update whatever the
        // length of the given vector.
        this.setDeltaMovement(direction.normalize().scale(speed));
    }

    @Override
    protected void m_8097_() {
        // Defaults stay in effect until the firing constructor or m_7378_ overwrites them.
        this.entityData.define(START_X, 0.0f);
        this.entityData.define(START_Y, 0.0f);
        this.entityData.define(START_Z, 0.0f);
        this.entityData.define(WIDTH, 0.2f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Once finished, the update only counts down the discard delay; no movement, hits or block
        // checks happen.
        if (this.finished) {
            if (++this.discardDelay > 2) {
                this.discard();
            }
            return;
        }

        Vec3 currentPos = this.position();
        Vec3 deltaMovement = this.getDeltaMovement();
        // One step ahead; the server sweeps entities and blocks between currentPos and this point.
        Vec3 nextPos = currentPos.add(deltaMovement);

        if (!this.level().isClientSide) {
            // 1. 扩展移动轨迹的包围盒，用于查询半宽内的实体
            AABB movementBox = new AABB(currentPos, nextPos)
                    .inflate(this.getWidth() / 2.0);

            // A coarse pass: any entity whose box touches the step box inflated by half the width,
            // filtered through canHitEntity, is a candidate for the precise test below.
            List<Entity> hitEntities = this.level().getEntities(
                    this,
                    movementBox,
                    candidate -> this.canHitEntity(candidate)
            );

            // 2. 遍历实体，进行更精确的光线追踪检查
            for (Entity target : hitEntities) {
                // Ordinary hits do not set finished, so the beam pierces through several entities;
                // only a shield block (via blockWithShield and finishBeam) stops the loop early.
                if (this.finished) break; // 已击中实体，停止后续检查

                // 为目标实体创建一个膨胀的包围盒
                AABB targetBox = target.getBoundingBox().inflate(this.getWidth() / 2.0);

                // 检查光束移动路径是否与目标实体的包围盒相交
                if (targetBox.contains(currentPos) || targetBox.clip(currentPos, nextPos).isPresent()) {
                    // The contains test catches a target whose widened box already surrounds the
                    // current point, alongside the clip test along the step segment.
                    this.m_5790_(new EntityHitResult(target));
                }
            }

            // 3. 如果没有击中实体，则检查方块碰撞并更新寿命
            if (!this.finished) {
                // 检查方块碰撞，并获取可能存在的命中点
                Vec3 blockHitPoint = this.checkBlockHitRecursive(currentPos, nextPos);

                // 如果 checkBlockHitRecursive 返回了有效的碰撞点，说明光束被阻挡或破坏力耗尽，应停留在此处
                if (blockHitPoint != null) {
                    // The beam stops where checkBlockHitRecursive reported, and the explosion
                    // happens at that same point.
                    this.moveTo(blockHitPoint.x, blockHitPoint.y, blockHitPoint.z);
                    this.finishBeam(blockHitPoint); // 使用这个点进行爆炸
                    this.updateBoundingBox();
                    return;
                }

                // 4. 更新寿命
                this.life--;
                // Life drops only on steps that were not blocked; with life 20 the beam explodes
                // on its 20th unblocked step, at nextPos, while its own position stays at
                // currentPos.
                if (this.life <= 0) {
                    this.finishBeam(nextPos);
                    this.updateBoundingBox();
                    return;
                }

                // 5. 更新位置
                this.moveTo(nextPos.x, nextPos.y, nextPos.z);
                // Grow the box to cover the path from the start point to the new position.
                this.updateBoundingBox();
            } else {
                // 如果已在 onHitEntity 中 finished，则更新 Bounding Box
                this.updateBoundingBox();
            }
        } else {
            // 客户端只需更新 Bounding Box
            this.updateBoundingBox();
        }

        // 客户端位置同步
        if (this.level().isClientSide) {
            // The client advances by its own copy of the movement each update.
            this.moveTo(nextPos.x, nextPos.y, nextPos.z);
            this.updateBoundingBox();
        }
    }

    // 辅助方法：更新光束的 Bounding Box，以确保渲染正确
    private void updateBoundingBox() {
        // The box spans the fixed start and the current position, so it grows with travel: start
        // (0,64,0), current (10,64,0), width 0.4 gives x from -0.2 to 10.2.
        Vec3 start = this.getStart();
        Vec3 current = this.position();

        // 创建一个从起点到终点的包围盒，并考虑宽度
        AABB newAABB = new AABB(start, current).inflate(this.getWidth() / 2.0);

        // 直接设置光束实体自身的 Bounding Box
        this.setBoundingBox(newAABB);
    }

    @Override
    public boolean m_6783_(double pDistance) {
        // Returns true for every distance passed in.
        return true; // 光束总是渲染
    }

    /** 命中实体 */
    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Hits are applied only on the server and only while the beam is still active.
        if (this.finished || this.level().isClientSide) return;

        Entity targetEntity = result.getEntity();

        // 处理末影龙多部件，统一 ID
        int targetId = targetEntity.getId();
        // Any part of a dragon maps to its parent's id so the duplicate check below treats all
        // parts as one target.
        if (targetEntity instanceof EnderDragonPart dragonPart) {
            // 使用其父实体（末影龙本体）的ID进行去重检查
            targetId = dragonPart.parentMob.getId();
        }

        // 防止重复命中：如果该受体（或其父体）的 ID 已在集合中，跳过伤害计算
        if (this.hitEntityIds.contains(targetId)) {
            return;
        }

        // 只有在未命中过该目标（或其父体）时，才记录其（或其父体）的 ID 并造成伤害
        this.hitEntityIds.add(targetId);

        // ==========================================================
        // 针对不同类型生物的伤害处理
        // ==========================================================

        // 针对末影龙受体造成伤害
        if (targetEntity instanceof EnderDragonPart dragonPart) {
            // 末影龙受体直接造成伤害
            dragonPart.parentMob.f_19802_ = 0;
            // The direct hit uses an indirect magic source naming this beam and its owner, with
            // the beam's own damage value.
            dragonPart.parentMob.hurt(this.level().damageSources().indirectMagic(this, this.getOwner()), this.damage);
            // 避免对其他普通生物和方块的特殊逻辑执行
            return;
        }

        // 普通生物伤害逻辑
        if (targetEntity instanceof LivingEntity target) {
            boolean isBlockedByShield = false;
            if (target.isBlocking()) {
                // The shield test flattens the target-from-beam direction to the horizontal and
                // compares it with the target's view; a negative dot means the target faces the
                // beam.
                Vec3 viewVector = target.getViewVector(1.0F);
                Vec3 damageVector = target.position().subtract(this.position()).normalize();
                damageVector = new Vec3(damageVector.x, 0.0D, damageVector.z);
                // Example: beam at x=0, target at x=5 looking toward -x gives direction (1,0,0)
                // and view (-1,0,0), dot -1, so the shield blocks; only the sign matters, so the
                // flattened vector is not renormalized.
                if (damageVector.dot(viewVector) < 0.0D) {
                    isBlockedByShield = true;
                }
            }
            if (isBlockedByShield) {
                // A blocked beam deals no damage to the target and ends at the target.
                this.blockWithShield(target, this.damage);
            } else {
                target.f_19802_ = 0;
                target.hurt(this.level().damageSources().indirectMagic(this, this.getOwner()), this.damage);
            }
        }
    }

    // 盾牌阻挡逻辑
    private void blockWithShield(LivingEntity target, float damageAmount) {
        this.level().playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.SHIELD_BLOCK, target.getSoundSource(), 1.0F, 0.8F + this.level().random.nextFloat() * 0.4F);

        ItemStack activeItem = target.getUseItem();
        if (!activeItem.isEmpty() && activeItem.is(Items.SHIELD)) {
            // Shield wear is one more than the truncated damage: 10.5 damage costs 11 durability.
            int damage = 1 + (int) damageAmount;
            activeItem.hurtAndBreak(damage, target, (user) -> user.broadcastBreakEvent(target.getUsedItemHand()));
        }

        // The beam halts at half eye height above the target's feet, and the explosion centers
        // there.
        Vec3 hitPos = target.position().add(0.0, target.getEyeHeight() * 0.5, 0.0);
        this.moveTo(hitPos.x, hitPos.y, hitPos.z);
        this.finishBeam(hitPos);
    }

    /** 逐段检查光束路径上的方块并破坏可破坏的方块 */
    private Vec3 checkBlockHitRecursive(Vec3 from, Vec3 to) {
        // On the client no blocks are touched and null means "not blocked".
        if (!(this.level() instanceof ServerLevel serverLevel)) return null;

        Vec3 dir = to.subtract(from).normalize();
        double radius = this.getWidth() / 2.0;
        // The path is split into 0.5-block segments; a step of length 2 makes four segments, and
        // the last one is clamped to totalDist by the Math.min below.
        double stepDist = 0.5;
        double totalDist = from.distanceTo(to);
        double movedDist = 0;

        // 逐段检测碰撞箱并消耗破坏力

        while (movedDist < totalDist) {
            // If from equals to, totalDist is 0, the loop never runs and the method returns null.
            double nextDist = Math.min(movedDist + stepDist, totalDist);
            Vec3 segmentStart = from.add(dir.scale(movedDist));
            Vec3 segmentEnd = from.add(dir.scale(nextDist));

            // 1. 创建线段包围盒
            AABB sectionBox = new AABB(segmentStart, segmentEnd).inflate(radius);

            // 2. 获取该区域内的方块
            Iterable<BlockPos> hitBlocks = BlockPos.betweenClosed(
                    (int) Math.floor(sectionBox.minX), (int) Math.floor(sectionBox.minY), (int) Math.floor(sectionBox.minZ),
                    (int) Math.floor(sectionBox.maxX), (int) Math.floor(sectionBox.maxY), (int) Math.floor(sectionBox.maxZ)
            );

            // Each segment box covers every block within half the width of the segment;
            // neighbouring boxes overlap, but a block broken in one is air by the time the next
            // visits it.
            for (BlockPos pos : hitBlocks) {
                BlockState state = this.level().getBlockState(pos);

                // 跳过空气和含流体的方块
                if (state.isAir() || !state.getFluidState().isEmpty()) continue;

                // Negative destroy speed marks an unbreakable block, which always stops the beam,
                // as does any block harder than the remaining power.
                float destroySpeed = state.getDestroySpeed(this.level(), pos);

                // 不可破坏（硬度为负）或硬度超过剩余破坏力的方块会阻挡光束
                if (destroySpeed < 0 || destroySpeed > this.remainingBreakPower) {
                    // 返回当前段的起点，表示光束在此处停住。
                    return segmentStart;
                }

                // 成功破坏该方块，破坏力衰减
                this.remainingBreakPower -= (destroySpeed / sensibility(this.getWidth()));
                // The block is removed without drops, crediting the owner as the breaker.
                this.level().destroyBlock(pos, false, this.getOwner());

                // 破坏特效
                serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 5, 0.2, 0.2, 0.2, 0.1);
                serverLevel.sendParticles(ParticleTypes.SMOKE, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 2, 0.1, 0.1, 0.1, 0.05);
            }
            movedDist = nextDist;

            // 破坏力耗尽，返回当前段的终点作为碰撞点，爆炸在此发生
            if (this.remainingBreakPower <= 0) {
                // Exhaustion is checked only after every block of the segment has been handled, so
                // the whole segment is cleared before the beam stops at its end.
                return segmentEnd;
            }
        }
        // 旅程结束，未被阻挡。返回 null。
        return null;
    }

    private float sensibility(float width) {
        // The divisor is the square of the width rounded up: width 0.2 gives 1, so stone at 1.5
        // costs 1.5 of the 8.0; width 2.5 gives 9, so the same stone costs about 0.17.
        float side = (float) Math.ceil(width);
        return side * side;
    }

    private void finishBeam(Vec3 pos) {
        // The finished guard makes repeat calls harmless, so each beam explodes at most once.
        if (!this.finished) {
            explode(pos);
            this.finished = true;
            // Zero motion keeps later updates from moving the beam while it waits to be discarded.
            this.setDeltaMovement(Vec3.ZERO);
        }
    }

    /** TNT风格爆炸：破坏方块 + 执行瞬时伤害 */
    private void explode(Vec3 pos) {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        // 1. 爆炸参数设定
        BlockPos center = BlockPos.containing(pos);
        // No explosion at all if the centre chunk isn't loaded.
        if (!serverLevel.hasChunkAt(center)) return;

        // 2. 视觉与音效
        serverLevel.sendParticles(ParticleTypes.EXPLOSION_EMITTER, pos.x, pos.y, pos.z, 1, 0.0, 0.0, 0.0, 0.0);
        serverLevel.playSound(null, pos.x, pos.y, pos.z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0F, (1.0F + (serverLevel.random.nextFloat() - serverLevel.random.nextFloat()) * 0.2F) * 0.7F);

        // 3. 伤害实体 (TNT爆炸伤害逻辑)
        float radius = 4.0F; // 爆炸半径
        // A cube of side 8 gathers candidates; the squared-distance check below trims it to a
        // sphere of radius 4.
        AABB damageBox = new AABB(pos.x - radius, pos.y - radius, pos.z - radius, pos.x + radius, pos.y + radius, pos.z + radius);
        List<Entity> caughtEntities = serverLevel.getEntities(this, damageBox);

        for (Entity target : caughtEntities) {
            double distSq = target.distanceToSqr(pos);
            if (distSq <= radius * radius) {
                if (target instanceof LivingEntity livingTarget) {
                    // Every living entity in range takes a flat 5 damage, unrelated to the beam's
                    // own damage value.
                    livingTarget.f_19802_ = 0;
                    livingTarget.hurt(
                            serverLevel.damageSources().indirectMagic(this, this.getOwner()),
                            5.0f
                    );
                } else if (target instanceof EnderDragonPart dragonPart) {
                    // 当目标是末影龙多部件时，将伤害传递给父实体（末影龙本体）
                    dragonPart.parentMob.f_19802_ = 0; // 确保无敌时间为0
                    dragonPart.parentMob.hurt(
                            serverLevel.damageSources().indirectMagic(this, this.getOwner()),
                            5.0f);
                }
            }
        }

        // 4. 破坏方块 (TNT 球形爆炸方块破坏逻辑)
        float radiusSq = radius * radius;
        // Blocks between 3 and 4 blocks from the centre form an outer shell where 20% are skipped
        // at random; offset (3,2,0) has distSq 13, inside 16 but above 9, so it is in the shell.
        float innerRadiusSq = (radius - 1) * (radius - 1);
        // With radius 4 the loops cover offsets -4 to 4 on each axis.
        int r = (int) Math.ceil(radius);

        for(int x = -r; x <= r; ++x) {
            for(int y = -r; y <= r; ++y) {
                for(int z = -r; z <= r; ++z) {
                    float distSq = x * x + y * y + z * z;
                    if (distSq <= radiusSq) {
                        // 模仿 TNT 的随机衰减，使球体边缘稍微平滑
                        if (distSq > innerRadiusSq && serverLevel.random.nextFloat() > 0.8F) {
                            continue;
                        }

                        BlockPos targetPos = center.offset(x, y, z);
                        if (!serverLevel.hasChunkAt(targetPos)) continue;

                        BlockState state = serverLevel.getBlockState(targetPos);
                        float blockHardness = state.getDestroySpeed(serverLevel, targetPos);

                        // 检查是否可破坏
                        if (state.isAir() || !state.getFluidState().isEmpty()) continue;

                        // 爆炸方块破坏逻辑
                        if (blockHardness >= 0.0F && blockHardness <= 15.0F) {
                            // 掉落物和破坏效果
                            BlockEntity blockEntity = state.hasBlockEntity() ? serverLevel.getBlockEntity(targetPos) : null;
                            // Blocks with hardness from 0 to 15 drop their items as if broken by
                            // the owner without a tool, then become air with update flag 3; harder
                            // blocks, such as obsidian, remain.
                            Block.dropResources(state, serverLevel, targetPos, blockEntity, this.getOwner(), ItemStack.EMPTY);
                            serverLevel.setBlock(targetPos, Blocks.AIR.defaultBlockState(), 3);

                            // 破坏特效
                            if (serverLevel.random.nextFloat() < 0.3f) {
                                // Only about 30% of broken blocks emit particles, which keeps the
                                // particle count down for a full sphere.
                                serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5, 2, 0.2, 0.2, 0.2, 0.05);
                            }
                        }
                    }
                }
            }
        }
    }

    public Vec3 getStart() {
        // The start point is stored as floats, so it carries float precision rather than double.
        return new Vec3(this.entityData.get(START_X), this.entityData.get(START_Y), this.entityData.get(START_Z));
    }

    public float getWidth() {
        return this.entityData.get(WIDTH);
    }

    @Nullable
    @Override
    public UUID getOwnerUUID() {
        Entity owner = this.getOwner();
        // Null when no owner is set or the owner can't be resolved.
        return owner != null ? owner.getUUID() : null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The keys written here are the ones m_7378_ reads; the finished flag, discard delay and
        // hit set are not written, so a reloaded beam starts with them cleared.
        tag.putInt("life", this.life);
        tag.putFloat("breakPower", this.remainingBreakPower);
        tag.putFloat("damage", this.damage);
        tag.putFloat("startX", this.entityData.get(START_X));
        tag.putFloat("startY", this.entityData.get(START_Y));
        tag.putFloat("startZ", this.entityData.get(START_Z));
        tag.putFloat("width", this.getWidth());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.life = tag.getInt("life");
        this.remainingBreakPower = tag.getFloat("breakPower");
        // A tag without "damage" falls back to 10 damage.
        if(tag.contains("damage")) {
            this.damage = tag.getFloat("damage");
        } else {
            this.damage = 10.0f;
        }
        // The presence of "width" decides whether all four synced values are read; without it the
        // defaults from m_8097_ remain.
        if (tag.contains("width")) {
            this.entityData.set(START_X, tag.getFloat("startX"));
            this.entityData.set(START_Y, tag.getFloat("startY"));
            this.entityData.set(START_Z, tag.getFloat("startZ"));
            this.entityData.set(WIDTH, tag.getFloat("width"));
        }
    }
}
