/*
 * Runs a per-tick flight spell from the player's capability variables. Fly branches on
 * isTickMagic[0]. In mode 1, active flight, the up key climbs, or hovers while crouching. An
 * airborne player without that key falls fast when crouching or is held to a slow fall, and
 * Forward steers horizontally. Mode 2, passive flight, only resets fall damage, and only with a
 * wand in hand or enough mage level. output moves flyingOutput within -100 to 100 from the power
 * keys, and Forward turns that value into horizontal speed. Every helper fetches the capability
 * again and calls sync.
 */
package net.jalnovik.frieren_re.custom.magic.flying;

import net.jalnovik.frieren_re.custom.mana.ManaDB;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.item.wand.WandBuff;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class FlyingMagic {
    //向上速度向量
    static final Vec3 UP_MOVE = new Vec3(0, 0.06, 0);
    static final double MAX_UP = 0.6;
    static final double SLOW = -0.4;
    static final double FAST = -0.7;
    static final int SPRING = 3;

    public static void Fly(Player player){
        //获取玩家Y轴初速度
        Entity entity = player;
        // Velocity is read once before the branches, so the slow-fall test below uses the speed at
        // the start of this call.
        double x = entity.getDeltaMovement().x;
        double y = entity.getDeltaMovement().y;
        double z = entity.getDeltaMovement().z;

        if (player != null) {
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {
                //玩家处于飞行状态
                if (Var.isTickMagic[0] == 1) {
                    //取消飞行摔落伤害
                    entity.f_19789_ = 0;
                    //按下上升键
                    if (Var.keyFlyUp) {
                        //潜行时为悬浮
                        if (player.isCrouching()) {
                            Hover(player);
                        } else {
                            //向上飞行
                            Up(player);
                        }
                    } else {
                        //空中按下潜行时下落更快
                        if (!player.onGround()) {
                            // Crouching takes priority. Otherwise speed is clamped only when
                            // falling at 0.4 or faster: y = -0.55 becomes -0.4, while y = -0.2 is
                            // left to gravity.
                            if (player.isCrouching()) {
                                Fastfall(player);
                            } else if (y <= SLOW) {
                                //设置缓慢下落
                                Slowfall(player);
                            }
                        }
                    }
                    //方向移动
                    if (!player.onGround()) {
                        // Forward replaces horizontal velocity on every airborne tick, so an
                        // output of 0 stops sideways drift.
                        Forward(player);
                    }
                } else if (Var.isTickMagic[0] == 2) {//若被动飞行已激活
                    if (WandBuff.isHand(player) || Var.mageLv >= ManaDB.FLYING_MAGIC_AUTO.getWandLevel()) {//若玩家手持法杖 或 玩家满足被动飞行条件
                        //取消所有跌落伤害
                        entity.f_19789_ = 0.0F;
                    }
                }
                // Sync runs on every call, whether or not any variable changed.
                Var.sync();
            });
        }
    }

    public static void Up(Entity entity) {
        if (entity != null) {
            entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {
                //若向上速度未达上限则加速
                if (entity.getDeltaMovement().y < MAX_UP) {
                    entity.m_5997_(UP_MOVE.x, UP_MOVE.y, UP_MOVE.z);
                }
                Var.sync();
            });
        }
    }

    public static void Slowfall(Entity entity) {
        if (entity != null) {
            entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {
                //设置缓慢下落
                entity.setDeltaMovement(entity.getDeltaMovement().x, SLOW, entity.getDeltaMovement().z);
                Var.sync();
            });
        }
    }

    public static void Fastfall(Entity entity) {
        if (entity != null) {
            entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {
                entity.setDeltaMovement(entity.getDeltaMovement().x, FAST, entity.getDeltaMovement().z);
                Var.sync();
            });
        }
    }

    public static void Hover(Entity entity) {
        if (entity != null) {
            entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {
                entity.setDeltaMovement(entity.getDeltaMovement().x, 0, entity.getDeltaMovement().z);
                Var.sync();
            });
        }
    }

    public static void Forward(Entity entity){
        if (entity != null) {
            entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {
               int out = Var.flyingOutput;
               // Only the horizontal parts of the view vector are used, so speed drops as the
               // player looks up or down. For example, output 100 facing straight along x gives
               // 100 × 0.0125 = 1.25, and a negative output flies backwards.
               double x = entity.getViewVector(1.0F).x;
               double z = entity.getViewVector(1.0F).z;
               //按输出值沿视线方向设定水平速度
               entity.setDeltaMovement(x * out * 0.0125, entity.getDeltaMovement().y, z * out * 0.0125);
               Var.sync();
            });
        }
    }

    //按键输出读取
    public static void output(Entity entity){
        if (entity != null){
            entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var ->{
                 boolean Up = Var.keyFlyPowerUp;
                 boolean Down = Var.keyFlyPowerDown;
                 //非接触地面
                if (!entity.onGround()){
                    if (Up) {
                        // Up adds 2 from 0 to 49 and 1 otherwise below 100. So 48 goes to 50 and
                        // then 51, 99 stops at 100, and a negative value such as -30 climbs by
                        // only 1.
                        if (Var.flyingOutput < 50 && Var.flyingOutput >= 0) {
                            Var.flyingOutput += 2;
                        } else if (Var.flyingOutput < 100) {
                            Var.flyingOutput += 1;
                        } else if (Var.flyingOutput >= 100) {
                            Var.flyingOutput = 100;
                        }
                    }

                    if (Down) {
                        // Down mirrors this: it subtracts 2 from 0 down to -49 and 1 further down,
                        // and never goes below -100.
                        if (Var.flyingOutput > -50 && Var.flyingOutput <= 0) {
                            Var.flyingOutput -= 2;
                        } else if (Var.flyingOutput > -100) {
                            Var.flyingOutput -= 1;
                        } else if (Var.flyingOutput <= -100){
                            Var.flyingOutput = -100;
                        }
                    }

                    // With both keys or neither pressed, the value decays by 3 per tick toward 0
                    // and snaps to 0 within ±2, for example 10 → 7 → 4 → 1 → 0. With both pressed,
                    // the key steps run first, so 10 goes to 12, then 11, then 8.
                    if (Up == Down) {
                        if (Var.flyingOutput > 2) {
                            Var.flyingOutput -= 3;
                        } else if (Var.flyingOutput < -2) {
                            Var.flyingOutput += 3;
                        } else if (Math.abs(Var.flyingOutput) <= 2 && Math.abs(Var.flyingOutput) >= 0) {
                            Var.flyingOutput = 0;
                        } else {
                            Var.flyingOutput = 0;
                        }
                    }
                } else {
                    // Landing clears the output at once.
                    Var.flyingOutput = 0;//复位
                }
                Var.sync();
            });
        }
    }
}
