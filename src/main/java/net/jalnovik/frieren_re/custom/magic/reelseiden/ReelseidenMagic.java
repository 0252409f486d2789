/*
 * Deals one fan-shaped strike in front of an entity on the server. Points along 21 directions
 * across 60 degrees of yaw are sampled outward step by step, blocks in three tags are broken, and
 * living entities at each point take damage. A shared hitEntityIds set, which also holds the
 * caster, lets each entity be hit at most once per strike. Players with a non-zero defenceMode in
 * their capability can block individual points.
 */
package net.jalnovik.frieren_re.custom.magic.reelseiden;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.init.ModSounds;
import net.jalnovik.frieren_re.tag.ModBlockTags;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ReelseidenMagic {
    private static final TagKey<Block> TARGET1 = ModBlockTags.REELSEIDEN;
    private static final TagKey<Block> TARGET2 = ModBlockTags.WOOD;
    private static final TagKey<Block> TARGET3 = ModBlockTags.WOOL;
    public static void exe(Entity entity){
        if (entity==null) return;
        Level level = entity.m_9236_();
        if (level instanceof ServerLevel serverLevel){
            // Reach is 2.5 when entity.m_20069_() is true and 5.2 otherwise, giving 5 or 10 steps
            // of 0.5, because the cast to int truncates 10.4 to 10.
            double maxDistance = entity.m_20069_()?2.5:5.2;
            double stepSize = 0.5;
            int loopCount = (int) (maxDistance / stepSize);
            Set<Integer> hitEntityIds = new HashSet<>();
            // Adding the caster's id in advance keeps the damage loop below from hitting the
            // caster itself.
            hitEntityIds.add(entity.m_19879_());
            Holder.Reference<DamageType> damageTypeHolder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268433_);
            DamageSource damageSource = new DamageSource(damageTypeHolder,entity);
            Vec3 eyePos = entity.m_20299_(1.0f);
            // The fan starts 30 degrees below the facing yaw; j from 0 to 20 adds 3 degrees each
            // time, ending 30 degrees above it.
            float startYaw = entity.m_146908_() - 30.0f;
            float pitch = entity.m_146909_();
            level.m_6263_(
                    null,
                    entity.m_20182_().f_82479_, entity.m_20182_().f_82480_, entity.m_20182_().f_82481_,
                    ModSounds.REELSEIDEN_SOUND.get(),
                    SoundSource.PLAYERS,
                    2.5f,
                    1.0f
            );
            for (int i = 0; i < loopCount; i++) {
                double length = stepSize * (i + 1);
                for (int j = 0; j <= 20; j++) {
                    float currentYaw = startYaw + (j * 3);
                    Vec3 direction = Vec3.m_82498_(pitch, currentYaw);
                    Vec3 targetVec = eyePos.m_82549_(direction.m_82490_(length));
                    BlockPos targetPos = BlockPos.m_274446_(targetVec);
                    // Another player within 0.5 of the point blocks it regardless of facing when
                    // defenceMode is 2. Other non-zero modes block only when that player's look
                    // vector and the attack direction have a dot product below -0.4: facing
                    // straight at the attack gives -1 and blocks, while side-on gives 0 and does
                    // not.
                    AABB checkShieldBox = new AABB(targetVec,targetVec).m_82400_(0.5);
                    List<Player> shieldUsers = level.m_45976_(Player.class,checkShieldBox);
                    boolean blocked = false;
                    for (Player defender : shieldUsers) {
                        if(defender.m_19879_() == entity.m_19879_())
                            continue;
                        ModVariableSystem cap = defender.getCapability(ModVariableSystemProvider.VARIABLES).orElse(null);
                        if(cap == null || cap.defenceMode == 0) continue;
                        Vec3 attackDir = targetVec.m_82546_(entity.m_20182_()).m_82541_();
                        Vec3 defenderLook = defender.m_20154_();
                        if (cap.defenceMode == 2 || defenderLook.m_82526_(attackDir) < -0.4) {
                            blocked = true;
                            break;
                        }
                    }
                    // A block cancels only this one point; farther points and other angles are
                    // still processed.
                    if (!blocked) {
                        // The state is read before any breaking, so the liquid check below uses
                        // the block as it was before m_46961_.
                        BlockState state = level.m_8055_(targetPos);
                        if (state.m_204336_(TARGET1)||state.m_204336_(TARGET2)||state.m_204336_(TARGET3)){
                            level.m_46961_(targetPos,true);
                            serverLevel.m_8767_(
                                    ParticleTypes.f_123766_,
                                    targetVec.f_82479_, targetVec.f_82480_, targetVec.f_82481_,
                                    1,
                                    0.01, 0.01, 0.01,
                                    0.0
                            );
                        }
                        if (!(state.m_60734_() instanceof LiquidBlock)) {
                            AABB searchBox = new AABB(targetVec,targetVec).m_82400_(0.5);
                            List<Entity> targets = level.m_45976_(Entity.class,searchBox);
                            for (Entity target : targets) {
                                if (target instanceof LivingEntity && !hitEntityIds.contains(target.m_19879_())) {
                                    // Each entity takes a fixed 18 damage. Its id is recorded
                                    // right after, so later points whose 0.5-radius boxes overlap
                                    // the same entity skip it.
                                    target.m_6469_(damageSource,18.0f);
                                    hitEntityIds.add(target.m_19879_());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
