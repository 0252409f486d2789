/*
 * Runs three earth spells on the server, plus a setting cycler. valChange steps the two values in
 * the entity's rangeHeight capability array. landLift reads them as horizontal range and lift
 * distance: it raises nearby entities, copies each ground column upward and then moves the caster
 * with it. landWall fills up to five columns of a 24-point ring in front of the caster. landSpina
 * samples ten points along the caster's level look direction and spawns delayed spike entities on
 * the ground found there.
 */
package net.jalnovik.frieren_re.custom.magic.bargland;

import java.util.List;
import java.util.Random;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.LandSpinaEntity;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.tag.ModBlockTags;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

public class BarglandMagic {

    /**
     * Upper bound for each mode index: a stored value at or above 15 resets to 3 on the next step.
     */
    private static final int[] MAX = new int[]{15,15};


    /**
     * Cycles the rangeHeight entry chosen by mode, where landLift reads index 0 as range and index
     * 1 as lift height; any other mode falls back to 0. Values from 1 to 14 grow by 2, and
     * anything else, including 0 or 15, resets to 3. Starting from 0 the sequence is 3, 5, 7, ...,
     * 15, then 3 again.
     */
    public static void valChange(Entity player, int mode){
        if(mode<0||mode>1){
            mode = 0;
        }
        // Copied into an effectively final local so the lambda can capture it.
        int finalMode = mode;
        // Nothing changes if the entity lacks the capability.
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(props -> {
            byte val = props.rangeHeight[finalMode];
            if(val< MAX[finalMode] &&val>0){
                val+=2;
            }else {
                val=3;
            }
            props.rangeHeight[finalMode]=val;
        });
    }

    public static void landLift(Entity player, ServerLevel level){
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent((props)->{
            int range = props.rangeHeight[0];
            int liftHeight = props.rangeHeight[1];

            BlockPos centerPos = player.m_20183_();
            int playerY = centerPos.m_123342_();
            // The single-block box is inflated by range on every side, so range 5 gives an
            // 11-block cube centred on the caster.
            AABB searchBox = new AABB(centerPos).m_82377_(range, range, range);

            List<Entity> entities = level.m_45976_(Entity.class, searchBox);
            for (Entity targetEntity : entities) {
                // The caster is skipped here and moved separately at the end.
                if (targetEntity == player) {
                    continue;
                }

                double newY = targetEntity.m_20186_() + liftHeight;
                targetEntity.m_6021_(targetEntity.m_20185_(), newY, targetEntity.m_20189_());
                targetEntity.m_20256_(Vec3.f_82478_);
            }
            // Each column is scanned from liftHeight below to liftHeight above the caster's feet;
            // with liftHeight 3 at Y 64 that is Y 61 to 67.
            int scanTopY = playerY + liftHeight;
            int scanBottomY = playerY - liftHeight;

            for (int x = -range; x <= range; x++) {
                for (int z = -range; z <= range; z++) {
                    int currentX = centerPos.m_123341_() + x;
                    int currentZ = centerPos.m_123343_() + z;

                    // Default filler, kept unless the scan below finds ground and picks another.
                    BlockState fillerState = Blocks.f_50069_.m_49966_();
                    int lowestBlockY = -999;
                    boolean foundBottom = false;

                    // Find the lowest ground block in this column, skipping air, fluids and non-solid leaves/logs
                    for (int checkY = scanBottomY; checkY <= scanTopY; checkY++) {
                        BlockPos checkPos = new BlockPos(currentX, checkY, currentZ);
                        BlockState checkState = level.m_8055_(checkPos);

                        // A fluid-free, non-empty state qualifies when its shape test passes or
                        // when it carries neither of the two tags checked, so tagged blocks count
                        // only if that test passes.
                        if (!checkState.m_60795_() && checkState.m_60819_().m_76178_()) {
                            if (checkState.m_60838_(level, checkPos) || (!checkState.m_204336_(BlockTags.f_13035_) && !checkState.m_204336_(BlockTags.f_13106_))) {
                                lowestBlockY = checkY;
                                foundBottom = true;

                                // The gap filler mirrors the ground found: one block maps to
                                // another, ores become the default filler, two others map to a
                                // third, and anything else is reused as is.
                                if (checkState.m_60713_(Blocks.f_50752_)) {
                                    fillerState = Blocks.f_152550_.m_49966_();
                                } else if (checkState.m_204336_(Tags.Blocks.ORES)) {
                                    fillerState = Blocks.f_50069_.m_49966_();
                                } else if (checkState.m_60713_(Blocks.f_50440_) || checkState.m_60713_(Blocks.f_152481_)) {
                                    fillerState = Blocks.f_50493_.m_49966_();
                                } else {
                                    fillerState = checkState;
                                }
                                // Stops at the first match from the bottom, so lowestBlockY is the
                                // lowest ground in the window.
                                break;
                            }
                        }
                    }

                    if (foundBottom) {
                        // Becomes true at the first fluid-free solid state met while scanning
                        // downward. Gaps above it are copied as empty, while gaps below it are
                        // written as one of two fixed blocks, depending on which kind of gap they
                        // were.
                        boolean hasTouchedSurface = false;

                        // Copy the column upwards by liftHeight, starting from the top
                        for (int currentY = scanTopY; currentY >= scanBottomY; currentY--) {
                            BlockPos sourcePos = new BlockPos(currentX, currentY, currentZ);
                            BlockState sourceState = level.m_8055_(sourcePos);

                            BlockPos targetPos = new BlockPos(currentX, currentY + liftHeight, currentZ);
                            BlockState stateToPlace = Blocks.f_50016_.m_49966_();
                            boolean shouldPlace = false;

                            // Empty states and one specific block are both treated as gaps.
                            if (sourceState.m_60795_() || sourceState.m_60734_() == Blocks.f_50627_) {
                                if (hasTouchedSurface) {
                                    stateToPlace = (sourceState.m_60734_() == Blocks.f_50016_) ? Blocks.f_50493_.m_49966_() : Blocks.f_50069_.m_49966_();
                                    shouldPlace = true;
                                } else {
                                    stateToPlace = Blocks.f_50016_.m_49966_();
                                    shouldPlace = true;
                                }
                            } else {
                                // Only fluid-free states mark the surface, so fluid above the
                                // ground does not start the solid fill.
                                if (sourceState.m_60819_().m_76178_()) {
                                    hasTouchedSurface = true;
                                }

                                // Same substitution as for the filler, without the two-to-one
                                // mapping.
                                if (sourceState.m_60713_(Blocks.f_50752_)) {
                                    stateToPlace = Blocks.f_152550_.m_49966_();
                                } else if (sourceState.m_204336_(Tags.Blocks.ORES)) {
                                    stateToPlace = Blocks.f_50069_.m_49966_();
                                } else {
                                    stateToPlace = sourceState;
                                }
                                shouldPlace = true;
                            }

                            if (shouldPlace) {
                                // Flag 3 combines the neighbour update and client sync flags.
                                level.m_7731_(targetPos, stateToPlace, 3);
                                // Once the lowest ground block is copied up, the positions between
                                // its old and new place are filled where replaceable. With
                                // liftHeight 3 and ground at Y 61, this checks Y 62 and 63 while
                                // the copy lands at 64.
                                if (currentY == lowestBlockY) {
                                    // Fill the gap left between the old ground and the lifted column
                                    for (int i = 1; i < liftHeight; i++) {
                                        BlockPos gapPos = new BlockPos(currentX, currentY + i, currentZ);
                                        if (level.m_8055_(gapPos).m_247087_()) {
                                            level.m_7731_(gapPos, fillerState, 3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The caster is raised by the same liftHeight so it ends on the lifted ground. Server
            // players are moved through their connection so the client's position follows.
            double targetY = player.m_20186_() + liftHeight;
            if (player instanceof ServerPlayer) {
                ((ServerPlayer) player).f_8906_.m_9774_(player.m_20185_(), targetY, player.m_20189_(), player.m_146908_(), player.m_146909_());
            } else {
                player.m_6034_(player.m_20185_(), targetY, player.m_20189_());
            }

            // Velocity is zeroed, as for the lifted entities.
            player.m_20256_(Vec3.f_82478_);
        });
    }


    // Ring of 24 offsets at distance 3 around the player, used to pick the wall columns
    private static final int[] WALL_OFFSET_X = {0, 1, 2, 3, 3, 3, 3, 3, 3, 3, 2, 1, 0, -1, -2, -3, -3, -3, -3, -3, -3, -3, -2, -1};
    /**
     * Paired by index with WALL_OFFSET_X: index 0 is (0, 3), 6 is (3, 0), 12 is (0, -3) and 18 is
     * (-3, 0), so every three indices turn one 45-degree octant.
     */
    private static final int[] WALL_OFFSET_Z = {3, 3, 3, 3, 2, 1, 0, -1, -2, -3, -3, -3, -3, -3, -3, -3, -2, -1, 0, 1, 2, 3, 3, 3};

    /**
     * Builds a wall of up to five adjacent ring columns centred on the octant the caster faces,
     * and returns true if at least one column had a non-empty block under it.
     */
    public static boolean landWall(Entity player, ServerLevel level){
        float yRot = player.m_146908_();
        // Yaw is quantized to one of 8 octants, and & 7 also wraps negatives: yaw -90 gives
        // round(-2) & 7 = 6.
        int directionIndex = Math.round(yRot / 45.0F) & 7;
        if (player.m_6144_()) {
            // When m_6144_ is true, the wall shifts two octants, that is 90 degrees.
            directionIndex = (directionIndex + 2) & 7;
        }
        // Maps the octant to a ring index: octant 0 gives index 0 at (0, 3), and octant 2 gives 18
        // at (-3, 0).
        int centerArrayIndex = (24 - (directionIndex * 3)) % 24;
        int height = 3;
        int depth = 2;
        int widthRadius = 2;
        BlockPos playerPos = player.m_20183_();
        BlockPos groundPos = playerPos.m_7495_();
        BlockState groundState = level.m_8055_(groundPos);
        BlockState blockToPlace;
        // The wall material follows the block under the caster: stone-tagged ground gives
        // MAGIC_STONE, anything else gives MAGIC_DIRT.
        if (groundState.m_204336_(ModBlockTags.STONE)) {
            blockToPlace = ModBlocks.MAGIC_STONE.get().m_49966_();
        } else {
            blockToPlace = ModBlocks.MAGIC_DIRT.get().m_49966_();
        }
        boolean isAnyColumnGenerated = false;
        BlockPos.MutableBlockPos targetPos = new BlockPos.MutableBlockPos();
        for (int w = -widthRadius; w <= widthRadius; w++) {
            // Adding 24 keeps the index non-negative for negative w; centre 0 with w -2 gives 22.
            int arrayIndex = (centerArrayIndex + w + 24) % 24;
            double offsetX = WALL_OFFSET_X[arrayIndex];
            double offsetZ = WALL_OFFSET_Z[arrayIndex];
            // Checks the block one below the lowest cell the column fills. Columns over empty
            // space are skipped and do not count toward the result.
            BlockPos checkPos = new BlockPos((int)(playerPos.m_123341_() + offsetX), playerPos.m_123342_() - depth - 1, (int)(playerPos.m_123343_() + offsetZ));
            if (level.m_8055_(checkPos).m_60795_()) continue;
            isAnyColumnGenerated = true;
            // Fills five cells, from depth below to height-1 above the caster's Y, only where the
            // current state is empty or replaceable, so existing blocks stay.
            for (int h = -depth; h < height; h++) {
                targetPos.m_122169_(
                        playerPos.m_123341_() + offsetX,
                        playerPos.m_123342_() + h,
                        playerPos.m_123343_() + offsetZ
                );
                BlockState targetState = level.m_8055_(targetPos);
                if (targetState.m_60795_() || targetState.m_247087_()) {
                    level.m_7731_(targetPos, blockToPlace, 3);
                }
            }
        }

        return isAnyColumnGenerated;
    }

    /**
     * Succeeds only when at least one spike was spawned.
     */
    public static boolean landSpina(Entity player, ServerLevel level){
        int count = castEarthSpikeWave(player, level);
        if (count == 0)return false;
        return true;
    }

    /**
     * Samples points at 2, 4, ..., 20 blocks along the level look direction. Each point with
     * ground gets a spike whose delay grows by 3 per step, from 3 to 30, so the spikes appear
     * outward in order. Returns how many were spawned.
     */
    public static int castEarthSpikeWave(Entity caster, ServerLevel level) {
        int maxDistance = 10;
        int delayPerBlock = 3;
        int count = 0;

        Vec3 look = caster.m_20154_();
        // The vertical part is dropped before normalizing, so the points stay level and evenly 2
        // blocks apart.
        Vec3 direction = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

        Vec3 startPos = caster.m_20182_();
        new Random();

        for (int i = 1; i <= maxDistance; i++) {
            Vec3 targetPos = startPos.m_82549_(direction.m_82490_(i*2));

            // Ground is searched around the caster's Y rather than the previous point, so terrain
            // more than four blocks up or down yields no spike at that point.
            Integer groundY = findGroundY(level, targetPos.f_82479_, (int) startPos.f_82480_, targetPos.f_82481_);

            if (groundY != null) {
                int delay = i * delayPerBlock;
                count++;
                spawnSpikeEntity(level, targetPos.f_82479_, groundY, targetPos.f_82481_, caster, delay);
            }
        }

        return count;
    }


    /**
     * Scans nine heights from startY+4 down to startY-4 and returns one above the first state
     * whose shape test passes. Returns null when none passes.
     */
    private static Integer findGroundY(ServerLevel level, double x, int startY, double z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(Mth.m_14107_(x), startY+2, Mth.m_14107_(z));

        for (int y = startY + 4; y >= startY - 4; y--) {
            pos.m_142448_(y);
            BlockState state = level.m_8055_(pos);

            if (state.m_60838_(level, pos)) {
                return y + 1;
            }
        }

        return null;
    }

    private static void spawnSpikeEntity(ServerLevel level, double x, double y, double z, Entity owner, int delay) {

        LandSpinaEntity spike = new LandSpinaEntity(ModEntities.LAND_SPINA.get(), level);
        Random rand = new Random();
        // Jitters X and Z by up to 0.3 each.
        spike.m_6034_(x+rand.nextDouble(0,0.3), y, z+rand.nextDouble(0,0.3));
        if (owner != null)
            spike.m_146922_(owner.m_146908_()+rand.nextFloat(0,0.25f));

        // Owners that are not living entities are stored as null.
        spike.setOwner((LivingEntity) (owner instanceof LivingEntity ? owner : null));

        spike.setDelay(delay);

        level.m_7967_(spike);
    }



}
