/*
 * Runs a player's per-tick logic from a Forge player tick event. On the client's END phase it only
 * refreshes RangeMarker every fourth tick. On the server's END phase it reads and changes the
 * player's VARIABLES capability inside one lambda: timers and counters count down, and work is
 * scheduled off playerTickSec on every tick, on odd ticks, on every fourth tick or once per 20.
 * Magic handlers run according to the isTickMagic flags, and the final state is written to NBT and
 * sent to the client. The private helpers cover grimoire research, mana detection, a high-speed
 * collision blast and mana sync to watchers.
 */
package net.jalnovik.frieren_re.event;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Arrays;
import java.util.List;

import net.jalnovik.frieren_re.custom.combat.FatigueRecover;
import net.jalnovik.frieren_re.custom.flower.scanFlowerInventory;
import net.jalnovik.frieren_re.custom.level.XpToLevelSytem;
import net.jalnovik.frieren_re.custom.magic.BirdsCatchMagic;
import net.jalnovik.frieren_re.custom.magic.DigardnachtMagic;
import net.jalnovik.frieren_re.custom.magic.FlowerMagic;
import net.jalnovik.frieren_re.custom.magic.MagicSystem;
import net.jalnovik.frieren_re.custom.magic.bargland.RangeMarker;
import net.jalnovik.frieren_re.custom.magic.flying.FlyingMagic;
import net.jalnovik.frieren_re.custom.magic.judradjim.JudradjimMagic;
import net.jalnovik.frieren_re.custom.magic.nephtear.NephtearMagic;
import net.jalnovik.frieren_re.custom.magic.sorganeil.SorganeilMagic;
import net.jalnovik.frieren_re.custom.magic.vollzanbel.VollzanbelMagic;
import net.jalnovik.frieren_re.custom.mana.ChargeMaxCheck;
import net.jalnovik.frieren_re.custom.mana.ManaDB;
import net.jalnovik.frieren_re.custom.mana.ManaSystem;
import net.jalnovik.frieren_re.custom.mana.TickManaConsume;
import net.jalnovik.frieren_re.custom.mana.manaShieldSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.grimoire.GrimoireDB;
import net.jalnovik.frieren_re.item.wand.WandBuff;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.DetectManaPacket;
import net.jalnovik.frieren_re.networking.packet.SyncEntityManaS2CPacket;
import net.jalnovik.frieren_re.networking.packet.SyncModVariableS2CPacket;
import net.jalnovik.frieren_re.tag.ModBlockTags;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

public class PlayerTick {

    /**
     * Compared with the length of the motion vector each server tick; above it, a tick where
     * f_19862_ or f_19863_ is true triggers the block blast and the entity impact.
     */
    private static final double SPEED_THRESHOLD = 2.5; // 高速移動とみなす速度

    /**
     * Rounded up to 4, it bounds a 9×9×9 cube around the blast center, and only positions within
     * this distance inside that cube are considered.
     */
    private static final double BREAK_RADIUS = 4.0; // 破壊範囲
    private static final float MAX_HARDNESS = 5.0f; // 壊せる最大硬度
    /**
     * Used only in the outer shell beyond 80% of BREAK_RADIUS (distances above 3.2), where a block
     * is skipped when the level's random draw exceeds this value.
     */
    private static final float EDGE_CHANCE = 0.8f; // 端の方で破壊されにくい確率

    public static void execute(Player player, TickEvent.PlayerTickEvent event) {
        // Client work runs only in the END phase and only when f_19797_ is a multiple of 4, so
        // RangeMarker.tickExe runs every fourth tick.
        if (event.side.isClient() && event.phase == TickEvent.Phase.END) {
            Level level = player.m_9236_();
            if (player.f_19797_ % 4 == 0) {
                RangeMarker.tickExe(player, level);
            }
        }

        if (event.side.isServer() && event.phase == TickEvent.Phase.START) {
            event.player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {

                CompoundTag nbt = new CompoundTag();
                Var.saveNBTData(nbt);

            });
        }

        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
            // The server side of a player tick carries a ServerPlayer, which MagicSystem,
            // TickManaConsume and the packet senders below need.
            ServerPlayer sPlayer = (ServerPlayer) event.player;

            ManaSystem.restraining(sPlayer);

            event.player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {

                CompoundTag nbt = new CompoundTag();
                Var.saveNBTData(nbt);

                // Half-width of the 7×7×7 cube scanned once per second for MAIC_NULLIFYING blocks.
                int RANGE = 3;
                double add_mana = Var.mana + manaAddWidth(Var)*WandBuff.manaIncrease(player.m_21205_());
                // Captured before this tick's manaMax bonus; the bonus only fires when
                // playerTickSec is 0, which never reaches the recovery branch (playerTickSec % 4
                // == 3).
                double Max_mana = Var.manaMax;
                double red_mana = 0;
                int range = 0;
                // Digit count of the integer part of manaMax, e.g. 12345 gives 5, so with
                // restrainingLv 1 the range below becomes 10^(5-1-2) = 100.
                int fig = String.valueOf((int)Var.manaMax).length();
                int appearFig = String.valueOf((int)Var.appearMana).length();
                int lv = Var.detectManaLv;

                Level level = player.m_9236_();
                ServerLevel sLevel = (ServerLevel) level;
                // Counts 1 to 20 within a second and is reset to 0 on the 20th tick, so every
                // modulo schedule below keys off it.
                Var.playerTickSec++;

                // Recomputed before the double-jump check so that a jump request is honoured only
                // if the flight state or mageLv allows it on this tick.
                beAbleWJump(Var, player);
                // keyTimeCount[0..2] count the ticks each fly key has been held; holding fly-up
                // for more than 15 ticks while isTickMagic[0] is 2 and m_20096_ is false switches
                // it to 1.
                if (Var.keyFlyUp) Var.keyTimeCount[0]++;
                if (Var.keyFlyPowerUp) Var.keyTimeCount[1]++;
                if (Var.keyFlyPowerDown) Var.keyTimeCount[2]++;
                if (Var.keyFlyUp && (Var.keyTimeCount[0] > 15 && Var.isTickMagic[0] == 2)) if (!player.m_20096_()) Var.isTickMagic[0] = 1;





                // A pending isDoubleJump that isn't allowed stays set and fires on a later tick
                // once canDoubleJump is true; both flags are cleared after one push.
                if (Var.isDoubleJump && Var.canDoubleJump) {
                    player.m_5997_(0, 1.5, 0);
                    player.f_19864_ = true;
                    Var.isDoubleJump = false;
                    Var.canDoubleJump = false;
                }
                // counters[3] drops to 0 when m_20096_ is true; otherwise it decays by one per
                // tick down to 1 while fly-up isn't held.
                if (player.m_20096_() && Var.counters[3] != 0) Var.counters[3] = 0;

                if (Var.CooldownTimer > 0) Var.CooldownTimer--;
                // Counts down to 0, calls Work with 0 on that tick and then settles at -1, e.g. 2
                // → 1 → 0 → Work and -1 on the third tick; -2 is a separate one-shot trigger for
                // Work with 1.
                if (Var.intervalTimer > -1) {
                    if (Var.intervalTimer == 0) {
                        MagicSystem.Work(sPlayer, 0);
                    }
                    Var.intervalTimer--;
                }
                if (Var.intervalTimer == -2) {
                    MagicSystem.Work(sPlayer, 1);
                    Var.intervalTimer = -1;
                }
                // Overheat cools by 1 per tick only while no cooldown is running, and a remainder
                // below 1 is zeroed so it never goes negative.
                if (Var.OverHeatScore > 0 && Var.CooldownTimer <= 0) {
                    if (Var.OverHeatScore < 1) Var.OverHeatScore = 0;
                    else Var.OverHeatScore -= 1;
                }
                if (Var.durationTimer > 0) Var.durationTimer--;

                if (Var.isTickMagic[5] == 1) {
                    VollzanbelMagic.shootFlame(level, player);
                }

                if (Var.counters[4] > 0) Var.counters[4]--;

                if (Var.counters[5] > 0) Var.counters[5]--;

                if (Var.isTickMagic[7] == 1) {
                    player.f_19789_ = 0;
                }
                if (Var.isTickMagic[7] == 2 || Var.isTickMagic[7] == 3) {
                    DigardnachtMagic.wing_flight(Var, sLevel, player);
                }

                // Index 0 holds the grimoire id under study, 1 the ticks per step and 2 the tick
                // counter; with index 1 at 20, researchGrimoire runs once per second.
                if (Var.grimoireResearch[0] != 0) {
                    Var.grimoireResearch[2]++;
                    if (Var.grimoireResearch[1] <= Var.grimoireResearch[2]) {
                        Var.grimoireResearch[2] = 0;
                        researchGrimoire(player, Var);
                    }
                }

                if (Var.counters[3] > 1 && !Var.keyFlyUp) Var.counters[3]--;

                Vec3 motion = player.m_20184_();
                double speed = motion.m_82553_();

                if (speed > SPEED_THRESHOLD && (player.f_19862_ || player.f_19863_)) {
                    player.m_20256_(Vec3.f_82478_); // 衝突で停止
                    player.f_19864_ = true;

                    // 球状にブロック破壊＋表面を柔らかくする
                    executeSphericalBlockBlast(level, player);

                    // 周囲の生き物にもダメージ
                    executeEntityImpact(level, player, player.m_20191_().m_82400_(1.0));
                }

                // Fires on the 20th tick and restarts the count, so everything inside runs once
                // per second.
                if (Var.playerTickSec >= 20) {
                    Var.playerTickSec = 0;
                    Var.playerTimer++;
                    Var.tFromLastMagic++;

                    //杖の合成効果である速度アップをリフレッシュ。
                    WandBuff.changeSpeed(player, true);

                    // Without active charging (isTickMagic[3] == 0) the judradjim charge bleeds
                    // off by 1 per second.
                    if (Var.judradjimCharge > 0 && Var.isTickMagic[3] == 0) Var.judradjimCharge--;
                    judge(lv, player, sPlayer);
                    scanFlowerInventory.exe(player);

                    //魔力を消費している場合は経験値を付与
                    if (Var.manaConsumePerSec > 0) XpToLevelSytem.give(player, 1);

                    //魔法を無効化するブロックが周囲にないかをチェック
                    boolean foundBlock = false;
                    BlockPos playerPos = player.m_20183_();
                    // Each loop level breaks once the flag is set, so the scan stops at the first
                    // nullifying block among at most 343 positions.
                    for (int x = -RANGE; x <= RANGE; x++) {
                        for (int y = -RANGE;    y <= RANGE;   y++) {
                            for (int z = -RANGE; z <= RANGE; z++) {
                                BlockPos targetPos = playerPos.m_7918_(x, y, z);
                                BlockState block = level.m_8055_(targetPos);
                                if (block.m_204336_(ModBlockTags.MAIC_NULLIFYING)) {
                                    foundBlock = true;
                                    break;
                                }
                            }
                            if (foundBlock) break;
                        }
                        if (foundBlock) break;
                    }
                    if (foundBlock) {
                        // 25 ticks outlasts the 20-tick scan period, so the effect stays unbroken
                        // while the player remains near such a block; mana recovery below checks
                        // for this effect.
                        player.m_7292_(new MobEffectInstance(ModMobEffects.MANA_DISABLE.get(), 25, 0, true, false, false));
                    }


                }

                FlowerMagic.tickProcess(sPlayer.m_9236_(), player);
                NephtearMagic.tickIced(level, player);

                //どれだけ戦わずに居れたかで最大魔力へのボーナスを設定
                if ((Var.playerTimer%10 == 9) && (Var.playerTickSec%20 == 0)) {
                    if (Var.tFromLastMagic < 60) {
                        Var.manaMax+=5;
                    } else if (Var.tFromLastMagic < 600) {
                        Var.manaMax += 4;
                    } else if (Var.tFromLastMagic < 1200) {
                        Var.manaMax += 1;
                    }
                }

                // Runs on ticks 3, 7, 11, 15 and 19 of each second, five times per second.
                if (Var.playerTickSec % 4 == 3) {
                    //魔力の回復処理
                    if (Var.mana != Var.manaMax && !player.m_21023_(ModMobEffects.MANA_DISABLE.get())) {
                        add_mana = Var.mana + manaAddWidth(Var)*WandBuff.manaIncrease(player.m_21205_()); // 同じtick内の詠唱による消費を打ち消さない
                        // When add_mana exceeds the cap, mana is set to manaMax.
                        if (add_mana <= Max_mana) Var.mana = add_mana;
                        else Var.mana = Var.manaMax;
                    }

                    if (Var.isTickMagic[2] == 1) {
                        SorganeilMagic.tickExe(player);
                    }

                    if (Var.isTickMagic[6] == 1) {
                        BirdsCatchMagic.tickExe(player);
                    }

                    manaShieldSystem.effect(player, Var.mana);
                    // The power is truncated to an int, so a negative exponent yields 0, e.g.
                    // manaMax 500 (fig 3) with restrainingLv 2 gives 0.
                    range = (int)Math.pow(10, fig - Var.restrainingLv - 2);
                    red_mana = TickManaConsume.amountPerCount((ServerPlayer) player);
                    // Upkeep is subtracted after recovery and whether or not MANA_DISABLE is
                    // active, so mana can fall while recovery is blocked.
                    Var.mana -= red_mana;

                    //疲労度の回復処理
                    Var.fatigue = FatigueRecover.Recover(Var.fatigue);

                    //ゆらぎの揺らぎを生成する処理
                    if (Var.restrainingLv != 0) {
                        // With no restraint the wave is 0; a one-digit appearMana passes a fixed
                        // 1.0 instead of range.
                        if (appearFig == 1) {
                            Var.wave = ManaSystem.getRandom(1.0);
                        }else Var.wave = ManaSystem.getRandom(range);
                    } else Var.wave = 0;

                    //見た目の魔力数値を同期
                    syncManaToWatchers(player, Var.appearMana);

                }

                //通常発動魔法の処理
                int id = GrimoireDB.SfromGrimoireId(Var.selectedGrimoireID).getMagicId();

                // Odd ticks, ten times per second.
                if (Var.playerTickSec % 2 == 1) {
                    FlyingMagic.output(player);
                    // ChargeTimer grows only while it is non-negative and ChargeMaxCheck.isMax
                    // returns true for this magic id.
                    if (Var.ChargeTimer >= 0 && ChargeMaxCheck.isMax(player, id, Var.ChargeTimer)) Var.ChargeTimer++;

                    if (Var.isTickMagic[3] > 0) {
                        // Charge grows by 2 per odd tick (20 per second) until isMaxCharge reports
                        // the cap.
                        if (!JudradjimMagic.isMaxCharge(Var.judradjimCharge)) {
                            Var.judradjimCharge+=2;
                        }
                        JudradjimMagic.executeCharging(player, level, 22.0, 8.0F, 0.25F, 2.5F);
                    }

                    if (Var.isTickMagic[4] > 0) {
                        JudradjimMagic.executeContinuousBeam(player, level, 32.0, 3.0F, true);
                        // The beam flag is cleared once the charge is at or below 0.
                        if (Var.judradjimCharge <= 0) Var.isTickMagic[4] = 0;
                    }
                }


                //同期 このtickの変更後の値を送る
                Var.saveNBTData(nbt);
                ModMessages.sendToPlayer(new SyncModVariableS2CPacket(nbt),(ServerPlayer) event.player);

            });
        }
    }

    /**
     * Pushes harder (2) than the tick-driven double jump (1.5); a null player is ignored.
     */
    public static void wJump(Player player) {
        if (player != null) {
            player.m_5997_(0, 2, 0);
        }
    }

    /**
     * Floors mageLv/10 + ln(manaMax) - 9 to one decimal, with a minimum of 1; e.g. mageLv 10 and
     * manaMax 10000 give 1 + 9.21 - 9 = 1.21 → 1.2, while manaMax 1000 gives a negative value and
     * so 1, and manaMax 0 drives the log to negative infinity, which also ends at 1.
     */
    public static double manaAddWidth(ModVariableSystem Var) {
        return Math.max(Math.floor((Var.mageLv / 10.0 + Math.log((Var.manaMax)) - 9)*10.0)/10.0, 1);
    }

    /**
     * One research step on the item at index 9 of player.m_150109_(): the first matching step
     * writes remaining = 99 and each later one lowers it by one, so learning takes 100 steps;
     * another item, a missing tag or a different grimoire_id changes nothing.
     */
    private static void researchGrimoire(Player player, ModVariableSystem Var) {
        boolean success;
        ItemStack grimoire = player.m_150109_().m_8020_(9);
        if (grimoire.m_150930_(ModItems.GRIMOIRE.get())) {
            if (grimoire.m_41783_() != null) {
                CompoundTag tag = grimoire.m_41783_();
                int id = Var.grimoireResearch[0];
                if (tag.m_128451_("grimoire_id") == id) {
                    success = true;
                    if (tag.m_128423_("remaining") == null) {
                        tag.m_128405_("remaining", 99);
                    } else {
                        int per = tag.m_128451_("remaining") - 1;
                        if (per < 0) per = 0;
                        tag.m_128405_("remaining", per);

                        if (per == 0) {
                            tag.m_128379_("analyzed", true);
                            tag.m_128379_("learned", true);
                            // Only ids below GRIMOIRE_NUM set isLearnedMagicIndex (id 1 maps to
                            // index 0) and clear grimoireResearch, which stops further steps
                            // because index 0 becomes 0; otherwise steps keep running with
                            // remaining at 0.
                            if (id < GrimoireDB.GRIMOIRE_NUM) {
                                Var.isLearnedMagicIndex[id-1] = 1;
                                Arrays.fill(Var.grimoireResearch, 0);
                                player.m_5661_(Component.m_237115_("actionbar.message.learned_grimoire"), true);
                            }
                        }
                    }
                } else success = false;
            } else success = false;
        } else success = false;
    }

    public static void beAbleWJump(ModVariableSystem Var, Player player) {
        // Because of the grouping, a mageLv at or above either flying wand level grants the double
        // jump by itself; otherwise it needs isTickMagic[7] == 1, or isTickMagic[0] of 1 or 2
        // together with WandBuff.isHand.
        if (Var.isTickMagic[7] == 1 || ((Var.isTickMagic[0] == 1 && WandBuff.isHand(player)) || Var.mageLv >= ManaDB.FLYING_MAGIC.getWandLevel()) || ((Var.isTickMagic[0] == 2 && WandBuff.isHand(player)) || Var.mageLv >= ManaDB.FLYING_MAGIC_AUTO.getWandLevel())) {
            Var.canDoubleJump = true;
        } else Var.canDoubleJump = false;
    }

    /**
     * Level 0 skips detection; levels 1 to 3 set the radius, box margin and threshold, and any
     * other level keeps the 30/32/10 defaults.
     */
    private static void judge(int lv, Player player, ServerPlayer sPlayer) {
        double detectRadius = 30.0;
        double detectrange = 32.0;
        double manaTh = 10;

        if (lv == 0) return;
        else if (lv == 1) {
            detectRadius = 20;
            detectrange = 18;
            manaTh = 500;
        }
        else if (lv == 2) {
            detectRadius = 30.0;
            detectrange = 28.0;
            manaTh = 1000;
        }else if (lv == 3) {
            detectRadius = 50;
            detectrange = 48;
            manaTh = 10000;
        }

        ServerLevel level = (ServerLevel) player.m_9236_();

        AABB box = player.m_20191_().m_82400_(detectrange);

        IntList result = new IntArrayList();

        for (Entity entity : level.m_45933_(player, box)) {
            // 半径チェック
            if (entity.m_20270_(player) > detectRadius) continue;
            // An entity passes on its persistent appearMana, on its capability appearMana (a new
            // ModVariableSystem is used when the capability is absent), or as a BaseCharacterMob
            // through getApparentMana; each entity adds its id at most once.
            if (entity.getPersistentData().m_128459_("appearMana") >= manaTh || entity.getCapability(ModVariableSystemProvider.VARIABLES).orElse(new ModVariableSystem()).appearMana >= manaTh) result.add(entity.m_19879_());
            else if (entity instanceof BaseCharacterMob baseMob && baseMob.getApparentMana() >= manaTh) result.add(entity.m_19879_());
        }

        // Sent once per second, even when the list is empty.
        ModMessages.sendToPlayer(new DetectManaPacket(result), sPlayer);
    }

    /**
     * Called five times a second from the server tick with appearMana; per the sender's name, the
     * entity itself is included.
     */
    public static void syncManaToWatchers(Entity entity, double newMana) {
        // サーバーサイドだけ実行する
        if (entity.m_9236_().f_46443_) return;

        // その entity を見ている全プレイヤーにも同期
        ModMessages.sendToPlayersTrackingEntityAndSelf(
                new SyncEntityManaS2CPacket(entity.m_19879_(),newMana),
                entity
        );
    }

    private static void executeSphericalBlockBlast(Level level, Player player) {
        // The cube spans ±4 on each axis around this center.
        BlockPos centerPos = player.m_20183_().m_7494_(); // 少し上から
        int intRadius = (int) Math.ceil(BREAK_RADIUS);

        for (BlockPos pos : BlockPos.m_121940_(
                centerPos.m_7918_(-intRadius, -intRadius, -intRadius),
                centerPos.m_7918_(intRadius, intRadius, intRadius))) {

            double distance = Math.sqrt(pos.m_123331_(centerPos));
            if (distance <= BREAK_RADIUS) {
                BlockState state = level.m_8055_(pos);
                float hardness = state.m_60800_(level, pos);

                // 壊してはいけないブロックや硬すぎるものはスキップ
                if (state.m_60795_() || hardness < 0 || hardness > MAX_HARDNESS) continue;

                // 表面は破壊されにくい演出（確率で壊れない）
                if (distance > BREAK_RADIUS * 0.8 && level.f_46441_.m_188501_() > EDGE_CHANCE) {
                    continue;
                }

                level.m_46953_(pos, true, player);
            }
        }
    }

    private static void executeEntityImpact(Level level, Player player, AABB area) {
        List<Entity> targets = level.m_6249_(player, area, e -> e instanceof LivingEntity);
        for (Entity target : targets) {
            // The predicate already limits targets to LivingEntity; the instanceof here only
            // supplies the typed variable.
            if (target instanceof LivingEntity livingTarget) {
                livingTarget.m_6469_(level.m_269111_().m_269075_(player), 10);
                livingTarget.m_147240_(1.5, -player.m_20184_().f_82479_, -player.m_20184_().f_82481_);
            }
        }
    }

}
