/*
 * Runs a charge-based lightning spell for players: slot 3 of the capability's isTickMagic array
 * marks charging, slot 4 marks an active beam, and judradjimCharge is a charge counter. Three
 * server-side attacks share one engine: random short strikes while charging, a single long
 * discharge bolt fired by release, and a per-call continuous beam. Each ends in
 * spawnRecursiveLightning, which asks performRayTraceAttack to damage entities along every
 * segment, draws dust particles with jitter and recursively splits off branches. Block craters go
 * through destroyBlockArea, and only the discharge bolt can be stopped by another player's shield
 * through getShieldIntersection.
 */
package net.jalnovik.frieren_re.custom.magic.judradjim;

import java.util.List;
import java.util.Random;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class JudradjimMagic {

    // --- Constants ---
    private static final int MAX_COUNT = 500;
    /**
     * release fires a discharge only when count is strictly above 100, so a count of exactly 100
     * does nothing. BEAM_TH is both the minimum count for beamStart and the charge it deducts.
     */
    private static final int TH = 100;
    private static final int BEAM_TH = 30;
    /**
     * One Random shared by every method except destroyBlockArea, which builds its own for each
     * call.
     */
    private static final Random random = new Random();

    // --- Lightning Visual Settings ---
    private static final Vector3f LIGHTNING_COLOR = new Vector3f(0.9f, 0.5f, 0.9f);
    /**
     * Passed to DustParticleOptions as the particle size, so main bolts look thicker than their
     * branches.
     */
    private static final float MAIN_PARTICLE_SCALE = 2.0f;
    private static final float BRANCH_PARTICLE_SCALE = 0.8f;

    // --- Physics & Spawn Settings ---
    private static final int MAX_BRANCH_DEPTH = 2;
    /**
     * Chance per path step that a branch splits off; it is multiplied by densityFactor, so the
     * beam (0.5) branches at 0.06 per step.
     */
    private static final float BRANCH_PROBABILITY = 0.12f;

    // Radius for environment destruction
    private static final double MAIN_DESTRUCTION_RADIUS = 5.2;

    /**
     * With chance 1.0, a radius of 1.2 loops over r = 2 but only offsets with squared length 0 or
     * 1 pass the sphere test, so it clears the hit block and its six face neighbours.
     */
    private static final double BRANCH_DESTRUCTION_RADIUS = 1.2;

    // Jitter/Curvature strength
    private static final double MAIN_JITTER_STRENGTH = 0.8;
    /**
     * The offset per axis is (rand - 0.5) * strength * fade, so at the middle of a main bolt each
     * axis moves by at most 0.4 blocks.
     */
    private static final double BRANCH_JITTER_STRENGTH = 0.2;

    // Breakable hardness limit
    private static final float MAX_BREAKABLE_HARDNESS = 3.0f;
    private static final int EFFECT_DURATION = 40;
    /**
     * Used as the beam's densityFactor; any value below 1 also scales jitter by 0.6, draws one
     * particle per step, stops sparks and stops branch block breakage.
     */
    private static final float BEAM_PARTICLE_DENSITY = 0.5f;
    private static final float BEAM_JITTER = 0.3f;

    /**
     * Sets the charging flag only when it is 0, so a higher value already stored is kept; without
     * the capability nothing happens.
     */
    public static void chargeStart(Entity player) {
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(capability -> {
            if (capability.isTickMagic[3] == 0) {
                capability.isTickMagic[3] = 1;
            }
        });
    }

    /**
     * Clears the charging flag whatever its value.
     */
    public static void chargeEnd(Entity player) {
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(capability -> {
            capability.isTickMagic[3] = 0;
        });
    }

    /**
     * Returns true whenever count exceeds 30, even if the beam is already on; the 30 charge is
     * taken only on the change from 0 to 1. With count 31 and the flag at 0, the flag becomes 1
     * and charge drops by 30; a repeat call returns true and takes nothing.
     */
    public static boolean beamStart(Entity player, int count) {
        if (count > BEAM_TH) {
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(capability -> {
                if (capability.isTickMagic[4] == 0) {
                    capability.isTickMagic[4] = 1;
                    capability.judradjimCharge -= BEAM_TH;
                }
            });
            return true;
        }
        return false;
    }

    public static void beamEnd(Entity player) {
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(capability -> {
            capability.isTickMagic[4] = 0;
        });
    }

    /**
     * Inclusive test: a count of 500 counts as full.
     */
    public static boolean isMaxCharge(int count) {
        if (count >= MAX_COUNT) {
            return true;
        }
        return false;
    }

    /**
     * The charging flag is cleared before the count test, so a weak release still ends charging. A
     * count above TH casts the entity to Player, so callers must pass a Player then; the bolt uses
     * range 50, damage 80 and spread 0.3.
     */
    public static boolean release(Entity player, Level level, int count) {
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(capability -> {
            if (capability.isTickMagic[3] >= 1) {
                capability.isTickMagic[3] = 0;
            }
        });
        if (count > TH) {
            executeDischarging((Player) player, level, 50.0, 80.0f, 0.3f);
            return true;
        }
        return false;
    }

    // =========================================================================
    //  Public API: Charging (with Environment Destruction)
    // =========================================================================

    /**
     * Executes a random short lightning strike, including block destruction.
     */
    public static void executeCharging(Player player, Level level, double radius, float damage, float spawnChance, float spreadFactor) {
        // Only a level without this flag goes on, and the ServerLevel cast below depends on that.
        if (level.f_46443_) return;
        // With spawnChance 0.25 about one call in four goes on; since nextFloat is below 1, a
        // chance of 1.0 never returns here.
        if (random.nextFloat() > spawnChance) return;

        ServerLevel serverLevel = (ServerLevel) level;
        // Strikes come from 60% of the player's height instead of their feet.
        Vec3 center = player.m_20182_().m_82520_(0, player.m_20206_() * 0.6, 0);

        // 1. Visuals & Effects
        if (random.nextFloat() < 0.3f) {
            // The crackle plays on about 30% of strikes.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12521_, SoundSource.PLAYERS, 0.5f, 0.4f);
        }
        // The caster is inside the box too, so they also receive the effect.
        applyVisualTriggerToNearbyPlayers(serverLevel, player.m_20182_(), radius);

        // 2. Generate Random Trajectory
        Vec3 startDir = new Vec3(random.nextDouble() - 0.5, random.nextDouble() - 0.5, random.nextDouble() - 0.5).m_82541_();
        // The start is pushed 0.5 to 1.0 blocks away from the center in a random direction.
        Vec3 startPos = center.m_82549_(startDir.m_82490_(0.5 + random.nextDouble() * 0.5)); // jitter start

        Vec3 randomVec = new Vec3(random.nextDouble() - 0.5, random.nextDouble() - 0.5, random.nextDouble() - 0.5).m_82541_();
        // The end direction is the start direction bent by a random unit vector scaled by
        // spreadFactor; with 0 the strike points straight outward.
        Vec3 endDir = startDir.m_82549_(randomVec.m_82490_(spreadFactor)).m_82541_();

        // Length is uniform in [2, radius): radius 6 gives 2 to 6 blocks, and a radius below 2
        // gives a length between radius and 2.
        double length = 2.0 + random.nextDouble() * (radius - 2.0);
        Vec3 endPos = startPos.m_82549_(endDir.m_82490_(length));

        // 3. Physics Check & Impact
        HitResult hit = level.m_45547_(new ClipContext(startPos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

        // A strike that meets a block is cut at the hit point and leaves a crater of radius 1.8,
        // breaking each eligible block with chance 0.6.
        if (hit.m_6662_() != HitResult.Type.MISS) {
            endPos = hit.m_82450_();

            // Destroy a small hole or crater at the impact point
            destroyBlockArea(serverLevel, endPos, 1.8, player, 0.6f);
        }

        // 4. Recursive Lightning Generation
        // Main branch with full density
        spawnRecursiveLightning(serverLevel, player, startPos, endPos, MAX_BRANCH_DEPTH, true, damage, spreadFactor, 1.0f, false);
    }

    private static void applyVisualTriggerToNearbyPlayers(ServerLevel level, Vec3 center, double radius) {
        // The grown box is a cube, so the squared-distance test below trims it to a sphere.
        AABB area = new AABB(center, center).m_82400_(radius);
        List<Player> players = level.m_45976_(Player.class, area);

        for (Player p : players) {
            if (p.m_20182_().m_82557_(center) <= radius * radius) {
                p.m_7292_(new MobEffectInstance(ModMobEffects.JUDRADJIM.get(), 30, 0, false, false, false));
            }
        }
    }

    /**
     * Helper to destroy blocks in a sphere.
     */
    private static void destroyBlockArea(ServerLevel level, Vec3 center, double radius, Player player, float chance) {
        // Loops over a cube of half-size ceil(radius): 5.2 gives 6, so 13 × 13 × 13 = 2197
        // positions are tested.
        BlockPos centerPos = BlockPos.m_274446_(center);
        int r = (int) Math.ceil(radius);
        Random rand = new Random();

        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    // Sphere check
                    if (x*x + y*y + z*z <= radius*radius) {
                        BlockPos targetPos = centerPos.m_7918_(x, y, z);
                        BlockState state = level.m_8055_(targetPos);

                        if (state.m_60795_()) continue;

                        // Check hardness (the random roll happens for every non-negative hardness)
                        float hardness = state.m_60800_(level, targetPos);
                        // A block goes only when its hardness lies in [0, 3.0] and the roll beats
                        // chance, so negative hardness is never broken, and chance 0.9 breaks
                        // about nine in ten eligible blocks.
                        if (hardness >= 0 && (hardness <= MAX_BREAKABLE_HARDNESS & rand.nextDouble() < chance)) {
                            // Break block
                            level.m_46953_(targetPos, true, player);
                            // Block break particles
                            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                                    targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5, targetPos.m_123343_() + 0.5,
                                    3, 0.2, 0.2, 0.2, 0.1);
                        }
                    }
                }
            }
        }
    }

    // =========================================================================
    //  Public API: Discharging (Major Destruction)
    // =========================================================================

    /**
     * Fires a single long-range discharge bolt (Hit-Scan).
     */
    public static void executeDischarging(Player player, Level level, double range, float damage, float spreadFactor) {
        // Same server-only guard as the charging strike.
        if (level.f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) level;

        // Louder and lower in pitch than the charging crackle.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, 0.5f);

        // 1. Raycast Logic
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();

        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(range));

        // Check Blocks
        HitResult blockHit = level.m_45547_(new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Falls back to the full-range point when no block is hit.
        Vec3 hitLocation = (blockHit.m_6662_() != HitResult.Type.MISS) ? blockHit.m_82450_() : endPos;

        // Check Shields (Custom System)
        Vec3 shieldHitPos = getShieldIntersection(level, eyePos, hitLocation, player);
        // Shields are only tested up to the block hit, so one behind a wall does not stop the
        // bolt; when a shield stops it, no crater is made and the bolt ends on the shield surface.
        if (shieldHitPos != null) {
            endPos = shieldHitPos;
        } else {
            endPos = hitLocation;
            // --- Apply Mass Destruction on Hit ---
            if (blockHit.m_6662_() != HitResult.Type.MISS) {
                // Large craters for discharge
                destroyBlockArea(serverLevel, endPos, MAIN_DESTRUCTION_RADIUS, player, 0.9f);
                // One particle marks the impact, only when a block was actually hit.
                serverLevel.m_8767_(ParticleTypes.f_123812_, endPos.f_82479_, endPos.f_82480_, endPos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        // 2. Visuals
        // Main branch = true (Draws core), depth = 2
        // Full density = 1.0
        spawnRecursiveLightning(serverLevel, player, eyePos, endPos, MAX_BRANCH_DEPTH, true, damage, spreadFactor, 1.0f, false);
    }

    // =========================================================================
    //  Public API: Continuous Beam
    // =========================================================================

    public static void executeContinuousBeam(Player player, Level level, double range, float damage, boolean breakBlocks) {
        if (level.f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) level;

        // The beam starts 0.8 blocks ahead of the eye, and the range is counted from that shifted
        // start.
        Vec3 eyePos = player.m_146892_().m_82549_(player.m_20154_().m_82541_().m_82490_(0.8));
        Vec3 lookVec = player.m_20154_();
        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(range));

        // Every call applies the effect in a fixed 22-block radius, not the beam range.
        applyVisualTriggerToNearbyPlayers(serverLevel, player.m_20182_(), 22.0);

        // Sounds play on every 8th tick of the player's tick counter, not on each call.
        if (player.f_19797_ % 8 == 0) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11691_, SoundSource.PLAYERS, 1.0f, 2.0f);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12521_, SoundSource.PLAYERS, 0.2f, 2.0f);
        }

        HitResult blockHit = level.m_45547_(new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

        // The beam ignores shields and stops at the first block.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            endPos = blockHit.m_82450_();
            // With breakBlocks false the beam still ends at the block but leaves the terrain
            // intact.
            if (breakBlocks) {
                destroyBlockArea(serverLevel, endPos, 1.4, player, 0.4f);
                serverLevel.m_8767_(ParticleTypes.f_123762_, endPos.f_82479_, endPos.f_82480_, endPos.f_82481_, 2, 0.1, 0.1, 0.1, 0.05);
            }
        }

        // Passing true here keeps each call's hit from being swallowed by the target's hit
        // cooldown.
        spawnRecursiveLightning(serverLevel, player,
                eyePos,                           // start
                endPos,                           // end
                MAX_BRANCH_DEPTH,                 // depth
                true,                             // isMainBranch
                damage,                           // damage
                0.2f,                             // spreadFactor
                BEAM_PARTICLE_DENSITY,            // densityFactor
                true                              // ignores invulnerability
        );
        // Each call costs one charge while positive; without the capability, each orElse builds a
        // new ModVariableSystem, so the decrement only changes a temporary object.
        if (player.getCapability(ModVariableSystemProvider.VARIABLES).orElse(new ModVariableSystem()).judradjimCharge > 0) {
            player.getCapability(ModVariableSystemProvider.VARIABLES).orElse(new ModVariableSystem()).judradjimCharge--;
        }
    }


    // =========================================================================
    //  Core Engine: Recursive Lightning
    // =========================================================================

    private static void spawnRecursiveLightning(
            ServerLevel level,
            Player owner,
            Vec3 start,
            Vec3 end,
            int depth,
            boolean isMainBranch,
            float damage,
            float spreadFactor,
            float densityFactor,
            boolean ignoreInvulnerability
    ) {
        // 1. Process Damage for the entire path regardless of visuals
        double hitRadius = isMainBranch ? 2.0 : 1.0;
        // Damage covers the straight start-to-end segment before the length check, so even
        // segments too short to draw still hurt; each branch repeats this, so one entity can be
        // hit by several segments in one call.
        performRayTraceAttack(owner, level, start, end, damage, hitRadius, ignoreInvulnerability);

        // 2. Calculate Path parameters
        Vec3 direction = end.m_82546_(start);
        double totalLength = direction.m_82553_();
        // Below 0.5 blocks, nothing is drawn and no branches form.
        if (totalLength < 0.5) return; // Too short to render or branch

        Vec3 normalizedDir = direction.m_82541_();

        // 3. Calculate Step Count based on Density
        // Main branches get high density. Sub branches get lower density.
        double density = isMainBranch ? 4.0 : 2.5;
        density *= densityFactor; // Apply global density multiplier (for beam/spray effects)

        // At least 2 steps. A 50-block discharge at density 4 gives 200 steps; the beam's 0.5
        // factor gives density 2, so 100 steps.
        int steps = Math.max(2, (int)(totalLength * density));

        // 4. Setup Particle Options
        float scale = isMainBranch ? MAIN_PARTICLE_SCALE : BRANCH_PARTICLE_SCALE;
        DustParticleOptions options = new DustParticleOptions(LIGHTNING_COLOR, scale);

        // 5. Generation Loop
        Vec3 currentPos = start;

        // Starting at 1 makes the last step reach progress 1, where the base point equals end and
        // sin(π) is close to 0, so the bolt nearly lands on its target.
        for (int i = 1; i <= steps; i++) {
            // Linear progression
            double progress = (double) i / steps;

            // Ideal position on the straight line
            Vec3 baseNextPos = start.m_82549_(direction.m_82490_(progress));

            // Apply Jitter
            // Amplitude is higher in the middle of the bolt
            double jitterStrength = isMainBranch ? MAIN_JITTER_STRENGTH : BRANCH_JITTER_STRENGTH;

            // Reduced density (beam) uses less jitter
            if (densityFactor < 1.0f) jitterStrength *= 0.6;

            // Sine envelope to keep ends pinned to origin/destination
            double fade = Mth.m_14031_((float)(progress * Math.PI));

            // At progress 0.5 the fade is 1, so a main bolt shifts up to ±0.4 per axis and the
            // beam up to ±0.24 (0.8 × 0.6 / 2).
            Vec3 nextPos = baseNextPos.m_82520_(
                    (random.nextDouble() - 0.5) * jitterStrength * fade,
                    (random.nextDouble() - 0.5) * jitterStrength * fade,
                    (random.nextDouble() - 0.5) * jitterStrength * fade
            );

            // Draw Segment - Fill gaps with particles
            int segmentSteps = isMainBranch ? 3 : 2;
            // Sub-points run at j/segmentSteps from currentPos toward nextPos (0, 1/3 and 2/3 on
            // main bolts); the next step starts at nextPos, and the final nextPos is never drawn.
            if (densityFactor < 1.0f) segmentSteps = 1;

            for(int j=0; j<segmentSteps; j++) {
                double subProgress = (double)j / segmentSteps;
                Vec3 p = currentPos.m_165921_(nextPos, subProgress);

                level.m_8767_(
                        options,
                        p.f_82479_, p.f_82480_, p.f_82481_,
                        1, 0, 0, 0, 0
                );

                // Add random sparks for main bolts
                if (densityFactor >= 1.0f && isMainBranch && random.nextFloat() < 0.3f) {
                    // Sparks appear on about 30% of drawn points, and only on full-density main
                    // bolts.
                    level.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.01, 0.01, 0.01, 0.005);
                }
            }

            // 6. Recursion (Split off branches)
            // Chance to split varies by density
            float branchProb = BRANCH_PROBABILITY * densityFactor;

            // A branch gets depth - 1, so from depth 2 there can be branches of branches but no
            // deeper; a 200-step main bolt expects about 24 branches (200 × 0.12).
            if (depth > 0 && random.nextFloat() < branchProb) {
                // Generate random split vector
                Vec3 randomDir = new Vec3(random.nextDouble() - 0.5, random.nextDouble() - 0.5, random.nextDouble() - 0.5).m_82541_();
                // Branches bend away from the parent's straight direction, not from its jittered
                // path.
                Vec3 branchDir = normalizedDir.m_82549_(randomDir.m_82490_(spreadFactor)).m_82541_();

                // Branch length is shorter than parent
                double remainingLength = totalLength * (1.0 - progress);
                // A branch is 40% to 80% of the parent's remaining straight length: at progress
                // 0.75 on a 40-block bolt, 10 blocks remain, so it runs 4 to 8 blocks.
                double branchLength = remainingLength * (0.4 + random.nextDouble() * 0.4);

                // Branches start at the previous jittered point, not at the point just computed.
                Vec3 branchStart = currentPos;
                Vec3 branchEnd = branchStart.m_82549_(branchDir.m_82490_(branchLength));

                // Collision check for branches (small destruction)
                HitResult branchHit = level.m_45547_(new ClipContext(branchStart, branchEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner));
                // Branches are cut at blocks too, but break terrain only at full density.
                if (branchHit.m_6662_() != HitResult.Type.MISS) {
                    branchEnd = branchHit.m_82450_();
                    // Small breakage for branches
                    if (densityFactor >= 1.0f)
                        destroyBlockArea(level, branchEnd, BRANCH_DESTRUCTION_RADIUS, owner, 1.0f);
                }

                // Spawn the recursive branch
                spawnRecursiveLightning(level, owner, branchStart, branchEnd, depth - 1, false, damage, spreadFactor, densityFactor, ignoreInvulnerability);
            }

            // Chains the jittered points so each step draws from where the previous one ended.
            currentPos = nextPos;
        }
    }

    // =========================================================================
    //  Helpers: Collision & Damage
    // =========================================================================

    /**
     * Performs a raycast/cylinder check for the segment.
     */
    private static void performRayTraceAttack(
            Player player,
            Level level,
            Vec3 start,
            Vec3 end,
            float damage,
            double hitRadius,
            boolean ignoreInvulnerability
    ) {
        // Find candidates in Bounding Box
        AABB beamBox = new AABB(start, end).m_82400_(hitRadius);
        // Candidates are living entities in the segment's box grown by hitRadius; the cylinder
        // test below narrows them.
        List<Entity> targets = level.m_6249_(player, beamBox, e -> e instanceof LivingEntity && !e.m_5833_());

        for (Entity target : targets) {
            if (target == player) continue;

            // Perform Cylinder check
            if (checkEntityInCylinder(start, end, target, hitRadius)) {
                if (ignoreInvulnerability) {
                    // Clearing this counter before damage is what the ignore-invulnerability flag
                    // is for, letting back-to-back beam calls land.
                    target.f_19802_ = 0;
                }
                // Apply Damage
                target.m_6469_(level.m_269111_().m_269075_(player), damage);

                // Continuous beams only show hit particles every 5 ticks
                if (!ignoreInvulnerability || player.f_19797_ % 5 == 0) {
                    if (level instanceof ServerLevel serverLevel) {
                        // Hit particles appear at half the target's height.
                        serverLevel.m_8767_(ParticleTypes.f_175830_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 1, 0.2, 0.2, 0.2, 0.1);
                    }
                }
            }
        }
    }

    private static boolean checkEntityInCylinder(Vec3 start, Vec3 end, Entity target, double radius) {
        // Only the target's mid-height point is measured, not its full box.
        Vec3 entityPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

        // Standard Point-to-Segment distance check
        Vec3 dir = end.m_82546_(start);
        double lineLengthSq = dir.m_82556_();

        // A near-zero segment becomes a sphere test around start.
        if (lineLengthSq < 0.0001) return entityPos.m_82557_(start) < radius * radius;

        // Project entity pos onto line, clamped 0..1
        Vec3 startToEntity = entityPos.m_82546_(start);
        double t = startToEntity.m_82526_(dir) / lineLengthSq;
        // Clamping makes a capsule: points past either end are measured to that endpoint. For
        // start (0,0,0), end (10,0,0) and a center at (4,1.5,0), t is 0.4 and the squared distance
        // is 2.25, a hit at radius 2 and a miss at radius 1.
        double clampedT = Mth.m_14008_(t, 0.0, 1.0);

        Vec3 closestPoint = start.m_82549_(dir.m_82490_(clampedT));

        return closestPoint.m_82557_(entityPos) < (radius * radius);
    }

    // =========================================================================
    //  Helper: Shield Logic
    // =========================================================================

    private static Vec3 getShieldIntersection(Level level, Vec3 start, Vec3 end, Player owner) {
        AABB scanArea = new AABB(start, end).m_82400_(2.0);
        // Scans living players other than the owner in the path box grown by 2.
        List<Player> players = level.m_6443_(Player.class, scanArea, other -> other != owner && other.m_6084_());

        Vec3 closestHit = null;
        double minDistanceSq = Double.MAX_VALUE;

        for (Player p : players) {
            ModVariableSystem var = p.getCapability(ModVariableSystemProvider.VARIABLES).orElse(null);
            // Without the capability, or with defenceMode at 0 or below, a player gives no shield.
            if (var == null || var.defenceMode <= 0) continue;

            Vec3 shieldCenter = p.m_146892_();
            // The shield is a 1.6-radius sphere around the defender's eye.
            Vec3 hit = calculateSphereIntersection(start, end, shieldCenter, 1.6);

            if (hit != null) {
                // Mode 2 blocks from any side. Mode 1 blocks only when the defender's look faces
                // the bolt's origin with a dot product above 0.4, about 66 degrees; other positive
                // modes never block.
                boolean canBlock = (var.defenceMode == 2);
                if (var.defenceMode == 1) {
                    Vec3 toHit = start.m_82546_(shieldCenter).m_82541_();
                    if (p.m_20154_().m_82526_(toHit) > 0.4) canBlock = true;
                }
                if (canBlock) {
                    double distSq = start.m_82557_(hit);
                    // If several shields block, the one nearest the bolt's start wins.
                    if (distSq < minDistanceSq) {
                        minDistanceSq = distSq;
                        closestHit = hit;
                    }
                }
            }
        }
        return closestHit;
    }

    /**
     * Solves |f + t·dir|² = r² with a unit dir, so a is 1. Only the nearer root is used, so a bolt
     * starting inside a sphere gets a negative t1 and passes through. For start (0,0,0), end
     * (10,0,0), center (5,0,0) and r 1.6: b = -10, c = 22.44, the root of the discriminant is 3.2,
     * and t1 = 3.4, giving (3.4,0,0).
     */
    private static Vec3 calculateSphereIntersection(Vec3 start, Vec3 end, Vec3 sphereCenter, double radius) {
        Vec3 dir = end.m_82546_(start);
        double length = dir.m_82553_();
        if (length < 0.0001) return null;
        dir = dir.m_82541_();
        Vec3 f = start.m_82546_(sphereCenter);
        double a = 1.0;
        double b = 2.0 * f.m_82526_(dir);
        double c = f.m_82526_(f) - radius * radius;
        double discriminant = b * b - 4 * a * c;
        if (discriminant < 0) return null;
        discriminant = Math.sqrt(discriminant);
        double t1 = (-b - discriminant) / (2 * a);
        if (t1 >= 0 && t1 <= length) return start.m_82549_(dir.m_82490_(t1));
        return null;
    }
}
