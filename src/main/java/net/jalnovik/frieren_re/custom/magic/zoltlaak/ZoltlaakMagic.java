/*
 * Server-side casting helpers for a beam spell in two strengths, its magic-circle visuals, and a
 * volley of emitter entities. Mom and Zoltlaak share one flow. Each takes a start point 1.5 units
 * ahead of the eyes along the look vector and scales range and speed by WandBuff values read from
 * the Player's m_21205_ item. Each then picks fixed BeamShooter arguments from the sub and shift
 * codes. magicCircle sends a matching MagicCircleSpawnPacket through ModMessages. Multi spawns
 * magicEmitterEntity instances that all aim at the point getTargetVec3 finds along the caster's
 * view.
 */
package net.jalnovik.frieren_re.custom.magic.zoltlaak;

import java.util.Random;

import net.jalnovik.frieren_re.entity.magicEmitterEntity;
import net.jalnovik.frieren_re.item.wand.WandBuff;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.MagicCircleSpawnPacket;
import net.jalnovik.frieren_re.util.VectorUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ZoltlaakMagic {

    /**
     * Range and speed stay at 1 for a caster that is not a Player. Only sub and shift values of 0
     * or 1 fire anything. Shift 1 uses a higher speed factor (7 instead of 5) and a smaller last
     * argument (0.6 instead of 1 on sub 0, 1.8 instead of 2 on sub 1). Example: a wand range buff
     * of 1.2 gives 75 * 1.2 = 90 as the range argument.
     */
    public static void Mom(ServerLevel sLevel, Entity player, int shift, int sub) {
        Vec3 look = player.m_20252_(1.0F);
        Vec3 pos = player.m_146892_().m_82549_(look.m_82490_(1.5));
        float speed = 1f;
        float range = 1f;
        if (player instanceof Player) {
            range = (float) WandBuff.range(((Player) player).m_21205_());
            speed = (float) WandBuff.speed(((Player) player).m_21205_());
        }
        if (sub == 0) {
            if(shift == 0) {
                if(player instanceof LivingEntity)
                    BeamShooter.shoot(sLevel, (LivingEntity) player, pos, look, 75f*range, 5f*speed, 32f, 1f);
            } else if (shift == 1) {
                if(player instanceof LivingEntity)
                    BeamShooter.shoot(sLevel, (LivingEntity) player, pos, look, 75f*range, 7f*speed, 32f, 0.6f);
            }
        } else if (sub == 1) {
            if(shift == 0) {
                if(player instanceof LivingEntity)
                    BeamShooter.shoot(sLevel, (LivingEntity) player, pos, look, 75f*range, 5f*speed, 32f, 2f);
            } else if (shift == 1) {
                if(player instanceof LivingEntity)
                    BeamShooter.shoot(sLevel, (LivingEntity) player, pos, look, 75f*range, 7f*speed, 32f, 1.8f);
            }
        }
    }

    /**
     * Uses the same branching as Mom with larger bases: range is 100 times the buff and speed is 4
     * or 6. Sub 1 raises the third argument from 50 to 70 or 80 and the last one to 3 or 2.5.
     */
    public static void Zoltlaak(ServerLevel sLevel, Entity player, int shift, int sub) {
        Vec3 look = player.m_20252_(1.0F);
        Vec3 pos = player.m_146892_().m_82549_(look.m_82490_(1.5));
        float speed = 1f;
        float range = 1f;
        if (player instanceof Player) {
            range = (float) WandBuff.range(((Player) player).m_21205_());
            speed = (float) WandBuff.speed(((Player) player).m_21205_());
        }
        if (sub == 0) {
            if(shift == 0) {
                if(player instanceof LivingEntity)
                    BeamShooter.shoot(sLevel, (LivingEntity) player, pos, look, 100f*range, 4f*speed, 50f, 1f);
            } else if (shift == 1) {
                if(player instanceof LivingEntity)
                    BeamShooter.shoot(sLevel, (LivingEntity) player, pos, look, 100f*range, 6f*speed, 50f, 0.9f);
            }
        } else if (sub == 1) {
            if(shift == 0) {
                if(player instanceof LivingEntity)
                    BeamShooter.shoot(sLevel, (LivingEntity) player, pos, look, 100f*range, 4f*speed, 70f, 3f);
            } else if (shift == 1) {
                if(player instanceof LivingEntity)
                    BeamShooter.shoot(sLevel, (LivingEntity) player, pos, look, 100f*range, 6f*speed, 80f, 2.5f);
            }
        }
    }

    /**
     * type is passed as the packet's last field, and only 0 or 1 sends anything. The position is
     * the caster's coordinates plus m_20192_ on the y axis plus 1.5 times m_20156_. The angles
     * come from m_6080_ and m_146909_. Across the branches only the size changes, from 3 up to 6,
     * and 70 is passed every time. The caster is cast to ServerPlayer.
     */
    public static void magicCircle(ServerLevel sLevel,Entity player,int type,int shift,int sub)
    {
        if (type == 0)
        {
            if(sub == 0) {
                if(shift == 0)
                    ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(player.m_20185_()+player.m_20156_().f_82479_*1.5,player.m_20186_()+player.m_20192_()+player.m_20156_().f_82480_*1.5,player.m_20189_()+player.m_20156_().f_82481_*1.5,player.m_6080_(),player.m_146909_(),3f,70,0),(ServerPlayer)player);
                else if (shift == 1)
                    ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(player.m_20185_()+player.m_20156_().f_82479_*1.5,player.m_20186_()+player.m_20192_()+player.m_20156_().f_82480_*1.5,player.m_20189_()+player.m_20156_().f_82481_*1.5,player.m_6080_(),player.m_146909_(),3.2f,70,0),(ServerPlayer)player);}
            else if (sub == 1) {
                if(shift == 0)
                    ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(player.m_20185_()+player.m_20156_().f_82479_*1.5,player.m_20186_()+player.m_20192_()+player.m_20156_().f_82480_*1.5,player.m_20189_()+player.m_20156_().f_82481_*1.5,player.m_6080_(),player.m_146909_(),3.2f,70,0),(ServerPlayer)player);
                else if (shift == 1)
                    ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(player.m_20185_()+player.m_20156_().f_82479_*1.5,player.m_20186_()+player.m_20192_()+player.m_20156_().f_82480_*1.5,player.m_20189_()+player.m_20156_().f_82481_*1.5,player.m_6080_(),player.m_146909_(),3.6f,70,0),(ServerPlayer)player);
            }
        }
        else if (type == 1)
        {
            if(sub == 0) {
                if(shift == 0)
                    ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(player.m_20185_()+player.m_20156_().f_82479_*1.5,player.m_20186_()+player.m_20192_()+player.m_20156_().f_82480_*1.5,player.m_20189_()+player.m_20156_().f_82481_*1.5,player.m_6080_(),player.m_146909_(),3f,70,1),(ServerPlayer)player);
                else if (shift == 1)
                    ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(player.m_20185_()+player.m_20156_().f_82479_*1.5,player.m_20186_()+player.m_20192_()+player.m_20156_().f_82480_*1.5,player.m_20189_()+player.m_20156_().f_82481_*1.5,player.m_6080_(),player.m_146909_(),4f,70,1),(ServerPlayer)player);}
            else if (sub == 1) {
                if(shift == 0)
                    ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(player.m_20185_()+player.m_20156_().f_82479_*1.5,player.m_20186_()+player.m_20192_()+player.m_20156_().f_82480_*1.5,player.m_20189_()+player.m_20156_().f_82481_*1.5,player.m_6080_(),player.m_146909_(),5f,70,1),(ServerPlayer)player);
                else if (shift == 1)
                    ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(player.m_20185_()+player.m_20156_().f_82479_*1.5,player.m_20186_()+player.m_20192_()+player.m_20156_().f_82480_*1.5,player.m_20189_()+player.m_20156_().f_82481_*1.5,player.m_6080_(),player.m_146909_(),6f,70,1),(ServerPlayer)player);
            }
        }
    }
    /**
     * Spawns counter emitters, or none when counter is 0 or less or the caster is not a Player.
     * zol sets the target distance (100 for 0, 160 for 1, otherwise 80) and is forwarded to every
     * packet and emitter.
     */
    public static void Multi(ServerLevel sLevel, Entity player, int counter, int zol) {

        double radius = 1.5;
        int  bean= 1;
        double range = 80;
        Vec3 look = player.m_20252_(1.0F);
        Vec3 pos = player.m_146892_().m_82549_(look.m_82490_(1.5));
        if (player instanceof Player player2) {
            if (zol == 0) range = 100;
            else if (zol == 1) range = 160;

            // The target is computed once before the loop, so every emitter aims at the same
            // point.
            Vec3 targetPos = getTargetVec3(player2, range);
            Random rand = new Random();
            for(int i = 0; i < counter; i++) {
                // Index 0 keeps the original start point and the caster's own view direction.
                if (i == 0)
                    pos = pos;
                else {
                    if (i % 2 == 0)
                        bean = -1;
                    else
                        bean = 1;
                    float deg = (float) Math.ceil((float)i/2f*30f);
                    // extra emitters spawn at a random offset around the caster and aim at the shared target
                    Vec3 randVec = new Vec3(rand.nextDouble() * 2.0, rand.nextDouble() * 1.5, 0);
                    pos = player.m_146892_().m_82549_(look.m_82490_(radius)).m_82549_(randVec.m_82524_((float) Math.toRadians(-player.m_146908_())));
                    // Normalized direction from this emitter's position to the shared target.
                    look =  targetPos.m_82546_(pos).m_82541_();
                }

                // Rotations are passed as element 1 and then element 0 of getRotationsFromVector.
                // The 50+i here and 5+i on the emitter are staggered by index: i = 2 gives 52 and
                // 7.
                ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_,
                     VectorUtils.getRotationsFromVector(look)[1], VectorUtils.getRotationsFromVector(look)[0], 2f,50+i,zol), (ServerPlayer)player);

                magicEmitterEntity emitter = new magicEmitterEntity(sLevel, pos.f_82479_, pos.f_82480_, pos.f_82481_, 5+i, player2, look,zol,true);
                sLevel.m_7967_(emitter);
            }
        }
    }

    /**
     * Unlike WaldgoseMagic's lookup, this uses Block.OUTLINE shapes and returns the hit point only
     * for BLOCK hits. In every other case it returns the point maxDistance along the view. Fluids
     * are ignored.
     */
    public static Vec3 getTargetVec3(Player player, double maxDistance) {
        Level level = player.m_9236_();
        Vec3 eyePosition = player.m_146892_();
        Vec3 lookVector = player.m_20252_(1.0F);
        Vec3 endPosition = eyePosition.m_82549_(lookVector.m_82490_(maxDistance));

        ClipContext context = new ClipContext(
                eyePosition,
                endPosition,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        );

        BlockHitResult hitResult = level.m_45547_(context);

        if (hitResult.m_6662_() == HitResult.Type.BLOCK)
            return hitResult.m_82450_();
        else
            return endPosition;
    }
}
