/*
 * Replaces blocks of type Blocks.f_49990_ with the default state of Blocks.f_50126_ around an
 * entity, and launches or places ice spear entities when suitable blocks or items are near.
 * execute toggles counters[2] in the entity's ModVariableSystemProvider capability. Each later
 * tickIced call reads that counter to pick a ring radius, converts that ring, then decrements the
 * counter, so the ring widens by one block per call until the counter reaches zero. iced converts
 * a whole disk in one call instead. iceSpear and SpearSummon share the same nearby block scan, and
 * SpearShoot sets the motion and rotation of a spear entity, such as one SpearSummon returned.
 */
package net.jalnovik.frieren_re.custom.magic.nephtear;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.projectile.IceSpearEntity;
import net.jalnovik.frieren_re.entity.projectile.ProjectileLauncher;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.item.wand.WandBuff;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class NephtearMagic {
    /**
     * Number of rings one toggle produces: counters[2] starts here and counts down, so the radius
     * runs from 0 up to MAX_RANGE - 1.
     */
    private static final int MAX_RANGE = 20;
    // 切換冰凍擴散：未啟動時開始，啟動中則停止
    public static void execute(Entity player) {
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
            // A counter of zero or below means idle, so starting sets it to MAX_RANGE; any
            // positive value is cleared, which makes the next tickIced return at once.
            if (vars.counters[2] <= 0) {
                vars.counters[2] = MAX_RANGE;
            } else {
                vars.counters[2] = 0;
            }
        });
    }

    public static void tickIced(Level level, Entity player) {
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
            if (vars.counters[2] <= 0) {
                return;
            }

            // Radius grows as the counter falls: the first call after execute sees counter 20 and
            // radius 0, and the last sees counter 1 and radius 19.
            int currentRadius = MAX_RANGE - vars.counters[2];
            int loopCount;

            // 隨著半徑變大，增加掃描點數以維持表面密度
            if (currentRadius <= 3) {
                loopCount = 16;
            } else if (currentRadius <= 5) {
                loopCount = 36;
            } else if (currentRadius <= 8) {
                loopCount = 60;
            } else {
                loopCount = 90;
            }

            // For example, radius 4 gives 36 points spaced 10 degrees apart; at radius 0
            // baseVector is zero, so all 16 points land on the entity's own column.
            double angleStep = 360.0 / loopCount;
            Vec3 baseVector = new Vec3(currentRadius, 0, 0);

            for (int i = 0; i < loopCount; i++) {
                double currentAngle = i * angleStep;
                // The center is read from the entity again for every point, so it follows the
                // entity if it moves; each offset comes from rotating baseVector by the current
                // angle.
                Vec3 centerPos = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
                Vec3 offset = baseVector.m_82524_((float) Math.toRadians(currentAngle));
                Vec3 targetPosVec = centerPos.m_82549_(offset);

                // Flooring maps the point to the block column that contains it, and Y uses the
                // entity's floored height.
                int targetX = Mth.m_14107_(targetPosVec.f_82479_);
                int targetZ = Mth.m_14107_(targetPosVec.f_82481_);
                int centerY = Mth.m_14107_(centerPos.f_82480_);

                // Seven layers are checked per point, from three below to three above the entity's
                // block height.
                for (int yOffset = -3; yOffset <= 3; yOffset++) {
                    BlockPos pos = new BlockPos(targetX, centerY + yOffset, targetZ);
                    BlockState state = level.m_8055_(pos);

                    if (state.m_60713_(Blocks.f_49990_)) {
                        level.m_7731_(pos, Blocks.f_50126_.m_49966_(), 3);

                        // Particles are only sent through a ServerLevel; on other levels the block
                        // is still replaced but no particles appear.
                        if (level instanceof ServerLevel serverLevel) {
                            serverLevel.m_8767_(
                                    ParticleTypes.f_175821_,                // 粒子類型
                                    pos.m_123341_() + 0.5,                  // X (置中)
                                    pos.m_123342_() + 1.0,                  // Y (方塊上方)
                                    pos.m_123343_() + 0.5,                  // Z (置中)
                                    1,                                      // 數量
                                    0.1, 0.1, 0.1,                          // 擴散範圍 (X, Y, Z)
                                    0.05                                    // 飛行速度
                            );
                        }
                    }
                }
            }

            // The decrement happens once per call, after the whole ring, so the ring reached on
            // the next call is one block wider.
            vars.counters[2]--;
        });
    }

    /**
     * Converts a filled disk of radius 10 in a single call rather than one ring per call, and does
     * nothing when entity is null or level.m_5776_() is true.
     */
    public static void iced(Level level, Entity entity) {
        if (entity == null || level.m_5776_()) return;

        BlockPos centerPos = entity.m_20183_();

        // Point counts per ring are 1 at radius 0, 36 for radius 1 to 5, 40 for 6 to 9 and 80 at
        // 10; radius 6 therefore samples every 9 degrees.
        for (int radius = 0; radius <= 10; radius++) {
            int count = 1;

            if (radius >= 1 && radius <= 5) {
                count = 36;
            } else if (radius >= 6 && radius <= 9) {
                count = 40;
            } else if (radius >= 10) {
                count = 80;
            }

            if (radius == 0) count = 1;

            double angleIncrement = 360.0 / count;

            for (int i = 0; i < count; i++) {
                float angle = (float) (i * angleIncrement);

                double rad = Math.toRadians(angle);
                double offsetX = Math.cos(rad) * radius;
                double offsetZ = Math.sin(rad) * radius;

                int targetX = Mth.m_14107_(entity.m_20185_() + offsetX);
                int targetZ = Mth.m_14107_(entity.m_20189_() + offsetZ);

                // Eight layers are checked here, from three below to four above the entity's block
                // position.
                for (int yOffset = -3; yOffset <= 4; yOffset++) {
                    BlockPos targetPos = new BlockPos(targetX, centerPos.m_123342_() + yOffset, targetZ);

                    if (level.m_8055_(targetPos).m_60713_(Blocks.f_49990_)) {
                        level.m_7731_(targetPos, Blocks.f_50126_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a spear was launched; a matching nearby block or a consumed item is
     * required first, and a non-living entity never fires even when a block was found.
     */
    public static boolean iceSpear(Level level, Entity entity) {
        if (entity == null) return false;
        boolean foundIce = false;
        // 1. 檢查周圍 3 格內是否有冰塊
        BlockPos entityPos = entity.m_20183_();
        BlockPos minPos = entityPos.m_7918_(-3, -3, -3);
        BlockPos maxPos = entityPos.m_7918_(3, 3, 3);

        // Walks the 7x7x7 cube but keeps only positions whose squared distance from the entity's
        // position is at most 3.2 squared (10.24), which trims the cube's corners; the first match
        // of any of the four block types ends the scan.
        for (BlockPos pos : BlockPos.m_121940_(minPos, maxPos)) {
            if (pos.m_203193_(entity.m_20182_()) <= 3.2 * 3.2) {
                BlockState state = level.m_8055_(pos);
                if (state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50354_) || state.m_60713_(Blocks.f_50449_) || state.m_60713_(Blocks.f_50568_)) {
                    foundIce = true;
                    break;
                }
            }
        }
        //周圍沒找到找背包
        if (!foundIce && entity instanceof Player player) {
            boolean isCreative = player.m_150110_().f_35937_;
            for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                ItemStack stack = player.m_150109_().f_35974_.get(i);
                if (stack.m_150930_(Items.f_41980_) || stack.m_150930_(Items.f_42201_) || stack.m_150930_(Items.f_42363_)) {
                    // One item is removed unless player.m_150110_().f_35937_ is set, and it is
                    // removed before the launch below.
                    if (!isCreative) stack.m_41774_(1);
                    foundIce = true;
                    break;
                }
            }
            //背包沒找到找副手
            if (!foundIce) {
                for (ItemStack stack : player.m_150109_().f_35976_) {
                    if (stack.m_150930_(Items.f_41980_) || stack.m_150930_(Items.f_42201_) || stack.m_150930_(Items.f_42363_)) {
                        if (!isCreative) stack.m_41774_(1);
                        foundIce = true;
                        break;
                    }
                }
            }
        }

        if (foundIce) {
            Vec3 lookVec = Vec3.m_82498_(entity.m_146909_(), entity.m_146908_());
            double spawnX = entity.m_20185_() + lookVec.f_82479_;
            double spawnY = entity.m_20186_() + 1.3;
            double spawnZ = entity.m_20189_() + lookVec.f_82481_;
            BlockPos spawnPos = BlockPos.m_274561_(spawnX, spawnY, spawnZ);
            if (entity instanceof LivingEntity le) {
                // The spear starts at m_146892_ plus the entity's m_20154_ vector and travels
                // along that vector; the last float is one minus WandBuff.stability of the item
                // from m_21205_, so a stability of 0.25 gives 0.75.
                ProjectileLauncher.shootFromPos(level, le,
                        (lvl, shoot) -> new IceSpearEntity(ModEntities.ICE_SPEAR.get(), shoot, lvl),
                        entity.m_146892_().m_82549_(entity.m_20154_()), entity.m_20154_(), 3, 1 - (float)(WandBuff.stability(le.m_21205_())), null);
                return true;
            }
        }
    return false;
    }

    /**
     * Places a motionless spear without firing it, only on a ServerLevel and only when the same
     * block scan as iceSpear finds a match; unlike iceSpear it never checks or consumes items, and
     * it returns null in every other case.
     */
    public static Entity SpearSummon(Level level, Entity caster) {
        if (caster == null) return null;
        boolean foundIce = false;
        BlockPos entityPos = caster.m_20183_();
        BlockPos minPos = entityPos.m_7918_(-3, -3, -3);
        BlockPos maxPos = entityPos.m_7918_(3, 3, 3);

        for (BlockPos pos : BlockPos.m_121940_(minPos, maxPos)) {
            if (pos.m_203193_(caster.m_20182_()) <= 3.2 * 3.2) {
                BlockState state = level.m_8055_(pos);
                if (state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50354_) || state.m_60713_(Blocks.f_50449_) || state.m_60713_(Blocks.f_50568_)) {
                    foundIce = true;
                    break;
                }
            }
        }
        if (foundIce) {
            if (level instanceof ServerLevel serverLevel) {
                // The spawn block is one look-vector step from the caster horizontally and 1.3
                // above its Y, rounded to a block position.
                Vec3 lookVec = Vec3.m_82498_(caster.m_146909_(), caster.m_146908_());
                double spawnX = caster.m_20185_() + lookVec.f_82479_;
                double spawnY = caster.m_20186_() + 1.3;
                double spawnZ = caster.m_20189_() + lookVec.f_82481_;
                BlockPos spawnPos = BlockPos.m_274561_(spawnX, spawnY, spawnZ);
                Entity spearEntity = ModEntities.ICE_SPEAR.get().m_262496_(serverLevel, spawnPos, MobSpawnType.MOB_SUMMONED);
                if (spearEntity != null) {
                    // Copies the caster's rotation and zeroes the velocity, so the spear stays
                    // still until something such as SpearShoot gives it motion.
                    spearEntity.m_146922_(caster.m_146908_());
                    spearEntity.m_146926_(caster.m_146909_());
                    spearEntity.m_20334_(0, 0, 0);
                }
                return spearEntity;
            }
        }
        return null;
    }

    /**
     * Velocity is the shooter's m_20154_ vector scaled by speed, and the rotation is copied so the
     * spear faces the same way it moves.
     */
    public static void SpearShoot(Entity spear, Entity shooter, float speed) {
        if (spear == null || shooter == null) return;

        Vec3 lookVec = shooter.m_20154_();

        spear.m_20256_(lookVec.m_82490_(speed));
        spear.m_146922_(shooter.m_146908_());
        spear.m_146926_(shooter.m_146909_());
    }

}
