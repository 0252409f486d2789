/*
 * Handles a spell cast request for an entity, where action 0 is a key press and action 1 a release
 * (sent through WorkLeave), with all per-entity state kept in the variables capability. Work turns
 * the selected grimoire slot into a magic ID and looks up that spell's cost, overheat and interval
 * in ManaDB. It then checks, in order, the interval timer, the mage level or held wand, and the
 * available mana, and only then switches to the spell's handler. A handler that reports success
 * leads to shared post-processing: mana deduction, overheat growth, experience and cooldown. While
 * an interval is running, extra presses only build the multi-cast counter that the next cast of
 * spell 1 or 4 uses.
 */
package net.jalnovik.frieren_re.custom.magic;

import net.jalnovik.frieren_re.custom.level.XpToLevelSytem;
import net.jalnovik.frieren_re.custom.magic.bargland.BarglandMagic;
import net.jalnovik.frieren_re.custom.magic.bog.bogMagic;
import net.jalnovik.frieren_re.custom.magic.catastravia.CatastraviaMagic;
import net.jalnovik.frieren_re.custom.magic.defence.ShieldSystem;
import net.jalnovik.frieren_re.custom.magic.doragate.DoragateMagic;
import net.jalnovik.frieren_re.custom.magic.fireworks.FireworksMagic;
import net.jalnovik.frieren_re.custom.magic.judradjim.JudradjimMagic;
import net.jalnovik.frieren_re.custom.magic.nephtear.NephtearMagic;
import net.jalnovik.frieren_re.custom.magic.reelseiden.ReelseidenMagic;
import net.jalnovik.frieren_re.custom.magic.sorganeil.SorganeilMagic;
import net.jalnovik.frieren_re.custom.magic.vollzanbel.VollzanbelMagic;
import net.jalnovik.frieren_re.custom.magic.waldgose.WaldgoseMagic;
import net.jalnovik.frieren_re.custom.magic.zoltlaak.ZoltlaakMagic;
import net.jalnovik.frieren_re.custom.mana.ManaConsumeBias;
import net.jalnovik.frieren_re.custom.mana.ManaDB;
import net.jalnovik.frieren_re.custom.mana.ManaSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.grimoire.GrimoireDB;
import net.jalnovik.frieren_re.item.wand.WandBuff;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Holds no state of its own; everything it reads and writes is in the entity's variables
 * capability.
 */
public class MagicSystem {
    /**
     * Release entry point. Among the spell handlers, only spell 22 and spell 24 with sub magic 0
     * or 2 act on action 1; the interval timer's -1 state also reacts to it.
     */
    public static void WorkLeave(Entity entity){
        Work(entity,1);
    }
    /**
     * Nothing happens unless the entity carries the variables capability and is in a server level.
     * Any action other than 0 or 1 still passes the gates, but no spell or timer branch acts on
     * it.
     */
    public static void Work(Entity entity, int action){
        entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variblesSys -> {
            //ソルガニールの効果中は魔法を発動できない
            if (entity instanceof LivingEntity livingEntity){
                // The return comes before any state change, so an entity under this effect also
                // gets no release handling, no interval start and no multi-cast counting.
                if (livingEntity.m_21023_(ModMobEffects.SORGANEIL.get())){
                    return;
                }
            }

            //レベルアップ時に与える経験値
            int xp = 0;
            //variablesSystemから読み取るサブ魔法ID
            int subID = variblesSys.subMagicID;
            //シフトが押されたかどうかの記録
            int shift = 0;
            //消費bias
            double manaBias = 1;
            //オーバーヒートが進む割合の計算倍率
            float overheatBias = 1;
            //魔法を発動に成功したか否か
            boolean exeResult = false;

            Level pLevel = entity.m_9236_();
            // Only a server level changes state; on a client level the lambda ends without doing
            // anything.
            if (pLevel instanceof ServerLevel SLV){
                // The grimoire ID is read again from the slot list on every call, so a change to
                // selectMagicIndex takes effect on the next press or release. selectMagicIndex
                // must be a valid index into magicIDList.
                variblesSys.selectedGrimoireID = variblesSys.magicIDList[variblesSys.selectMagicIndex];
                // The grimoire entry maps to the magic ID that both the ManaDB lookup and the
                // switch below use; shift and subID then pick which parameter set is used.
                int selectedID =GrimoireDB.SfromGrimoireId(variblesSys.selectedGrimoireID).getMagicId();
                // Shift is stored as 0 or 1 because the ManaDB lookup and several handlers take it
                // as an int.
                if (entity.m_6144_()){shift=1;}else{shift=0;}
                //検出したマジックIDに従って、該当する登録済魔法のパラメータセットを引っ張って来ます。
                ManaDB target = ManaDB.getManaDB(selectedID,subID,shift);
                // Meaning of intervalTimer here: 0 or -2 means ready to cast. -1 waits for a press
                // to start an interval, and a release moves it to -2. A positive value means an
                // interval is running, and presses then only feed multi-casting. Any other
                // negative value does nothing.
                if (variblesSys.intervalTimer <= 0) {
                    if (variblesSys.intervalTimer == 0 || variblesSys.intervalTimer == -2) {
                        //マジックが使用可能なレベルに至っているか一応確認
                        if (variblesSys.mageLv >= target.getWandLevel()) {
                            //レベルが足りていればワンドは不要
                        }
                        //レベルが足りない時、ワンドなしで魔法を起動しようとした場合は発動キャンセルします。
                        else{
                            // When the level is too low, a player or other living entity must hold
                            // the WAND item in the main hand, or the whole call ends. The one-hand
                            // wand is not accepted here, and an entity that is not living skips
                            // this check.
                            if(entity instanceof Player player) {
                                if (!player.m_21205_().m_150930_(ModItems.WAND.get())) {
                                    return;
                                }
                            }else if(entity instanceof LivingEntity livingEntity1) {
                                if (!livingEntity1.m_21205_().m_150930_(ModItems.WAND.get())) {
                                    return;
                                }
                            }
                        }
                        //最後に魔法を使ってからの時間をリセット
                        variblesSys.tFromLastMagic=0;
                        // tFromLastMagic was reset just above, before the ManaDB.NULL and mana
                        // checks, so it is cleared even when the spell is unknown or cannot be
                        // paid for. This check compares only the base cost; multipliers that the
                        // handlers set are applied when mana is deducted.
                        if (target != ManaDB.NULL) {
                            //マナが足りる場合のみ発動
                            if (target.getCost() <= variblesSys.mana) {
                                // Each case runs its handler only for the matching action and sets
                                // exeResult when the spell fired. xp, manaBias and overheatBias
                                // keep their defaults of 0, 1 and 1 unless a case changes them. An
                                // ID with no case, such as 17, falls to default and gets no
                                // post-processing.
                                switch (selectedID) {
                                    case 1 -> {
                                        if (action == 0) {
                                            //多重詠唱回数が1以上あり、シフトを押しておらずかつサブ魔法が0の場合のみ可能
                                            if (variblesSys.counters[0] > 0 && shift == 0 && subID == 0) {
                                                // Multi-cast path. counters[0] is the number of
                                                // extra presses gathered during the interval. With
                                                // counters[0] = 3: xp = 9, overheatBias = (3 + 1) /
                                                // 2 = 2.0 and manaBias = 3 * 0.8 = 2.4, so the cast
                                                // costs 2.4 times the base cost before
                                                // ManaConsumeBias.
                                                ZoltlaakMagic.Multi(SLV, entity, variblesSys.counters[0], 0);
                                                xp = 3 * variblesSys.counters[0];
                                                overheatBias = (float) (variblesSys.counters[0] + 1) / 2;
                                                manaBias = variblesSys.counters[0] * 0.8;
                                                exeResult =true;
                                            } else {
                                                // Single cast with circle variant 0. This path is
                                                // also taken whenever shift is held or a sub magic
                                                // is selected, even if multi-cast presses were
                                                // counted; the successful cast then resets the
                                                // counter.
                                                ZoltlaakMagic.magicCircle(SLV, entity, 0, shift, subID);
                                                ZoltlaakMagic.Mom(SLV, entity, shift, subID);
                                                xp = 3;
                                                exeResult =true;
                                            }
                                        }
                                    }
                                    case 2 -> {
                                        if (action == 0) {
                                            // The shield runs only for server players; for any
                                            // other entity exeResult stays false, so no cost or
                                            // overheat is applied.
                                            if (entity instanceof ServerPlayer SVPL){
                                                ShieldSystem.exe(variblesSys,subID,SVPL);
                                                exeResult =true;
                                            }
                                        }
                                    }
                                    case 3 -> {
                                        if (action == 0) {
                                            //飛行状態を切り替え、開始時にマナが足りなければ解除
                                            if (variblesSys.isTickMagic[0]==0) {
                                                variblesSys.isTickMagic[0] = 1;
                                                exeResult = true;
                                            } else if (variblesSys.isTickMagic[0] == 1) {
                                                variblesSys.isTickMagic[0] = 2;
                                            } else {
                                                variblesSys.isTickMagic[0] = 0;
                                            }
                                            // Entering state 1 also pays the flying cost at once,
                                            // and if that payment fails the state drops back to 0.
                                            // The cast requires the entity to be a ServerPlayer.
                                            if (variblesSys.isTickMagic[0]==1) {
                                                if (!ManaSystem.manaReduceBool((ServerPlayer) entity, ManaDB.FLYING_MAGIC.getCost(),false)) {
                                                    variblesSys.isTickMagic[0] = 0;
                                                }
                                            }

                                        }
                                    }
                                    case 4 -> {
                                        //ゾルトラークに同じく。
                                        if (action == 0) {
                                            if (variblesSys.counters[0] > 0 && shift == 0 && subID == 0) {
                                                // Same flow as spell 1, with circle variant 1,
                                                // higher xp and a manaBias equal to the counter.
                                                // With counters[0] = 2: xp = 8, overheatBias = 1.5
                                                // and manaBias = 2.
                                                ZoltlaakMagic.Multi(SLV, entity, variblesSys.counters[0], 1);
                                                xp = 4 * variblesSys.counters[0];
                                                overheatBias = (float) (variblesSys.counters[0] + 1) / 2;
                                                manaBias = variblesSys.counters[0];
                                                exeResult =true;
                                            } else {
                                                ZoltlaakMagic.magicCircle(SLV, entity, 1, shift, subID);
                                                ZoltlaakMagic.Zoltlaak(SLV, entity, shift, subID);
                                                xp = 4;
                                                exeResult =true;
                                            }
                                        }
                                    }
                                    case 5 -> {
                                        if (action == 0) {
                                            // Sub magic 0 selects fire and sub magic 1 selects
                                            // flame; exeResult is set no matter which sub magic
                                            // ran.
                                            if (subID == 0) {
                                                FireMagic.fire(entity);
                                            }else if (subID == 1) {
                                                FireMagic.flame(entity);
                                            }
                                            exeResult =true;
                                        }
                                    }
                                    case 6 -> {
                                        if (action == 0) {
                                            FlowerMagic.execute(entity);
                                            exeResult =true;
                                        }
                                    }
                                    case 7 -> {
                                        if (action == 0) {
                                            if (entity instanceof Player player) {
                                                LightingMagic.exe(player);
                                            }
                                            exeResult =true;
                                        }
                                    }
                                    case 8 -> {
                                        if (action == 0) {
                                            bogMagic.give(pLevel, entity, 7.0);
                                            exeResult =true;
                                        }
                                    }
                                    case 9 -> {
                                        if (action == 0) {
                                            if (entity instanceof Player player) {
                                                FireworksMagic.exe(SLV, player);
                                            }
                                            exeResult =true;
                                        }
                                    }
                                    case 10 -> {
                                        if (action == 0) {
                                            SorganeilMagic.exe(variblesSys);
                                            exeResult =true;
                                            xp=2;
                                        }
                                    }
                                    case 11 -> {
                                        if (action == 0) {
                                            JilwerMagic.set(entity);
                                            exeResult =true;
                                            xp=1;
                                        }
                                    }
                                    case 12 -> {

                                        if (action == 0) {
                                            // Success comes from the handler's return value, and
                                            // the cast requires the entity to be a Player. xp is
                                            // assigned on both outcomes but is only granted when
                                            // exeResult is true.
                                            exeResult =DoragateMagic.exe(SLV,(Player) entity);
                                            xp=2;
                                        }
                                    }
                                    case 13 -> {
                                        if (action == 0) {
                                            exeResult =CatastraviaMagic.exe(SLV,(Player) entity);
                                            xp=4;
                                        }
                                    }
                                    case 14 -> {
                                        if (action == 0) {
                                            ReelseidenMagic.exe(entity);
                                            exeResult =true;
                                            xp=2;
                                        }
                                    }
                                    case 15 -> {
                                        if (action == 0) {
                                            // The cast requires the entity to be a Player.
                                            WaldgoseMagic.exe(pLevel,(Player) entity);
                                            exeResult =true;
                                        }
                                    }
                                    case 16 -> {
                                        if (action == 0) {
                                            if (entity instanceof ServerPlayer ply) {
                                                // Runs only for server players, passing the fixed
                                                // value 20 to the handler.
                                                WaldgoseMagic.daosdorg(pLevel,ply,20);
                                                exeResult =true;
                                            }
                                        }
                                    }
                                    case 18 -> {
                                        // Sub magic 0 always counts as a success, while sub magic
                                        // 1 reports success through iceSpear's return value. Only
                                        // action 0 does anything for either.
                                        if (subID == 0){
                                            if (action == 0) {
                                                NephtearMagic.execute(entity);
                                                exeResult =true;
                                            }
                                        }else if (subID == 1) {
                                            if (action == 0) {
                                                exeResult =NephtearMagic.iceSpear(pLevel, entity);
                                            }
                                        }

                                    }
                                    case 19 -> {
                                        //接地している時のみ発動
                                        if (entity.m_20096_()) {
                                            if (subID == 0){
                                                if (action == 0) {
                                                    BarglandMagic.valChange(entity,shift);
                                                    exeResult =true;
                                                }
                                            }
                                            else if (subID == 1) {
                                                if (action == 0) {
                                                    // The land-lift cost scales with its area: manaBias
                                                    // = (2 * rangeHeight[0] + 1)^2 * rangeHeight[1],
                                                    // truncated to int. With rangeHeight = {2, 3}: 5^2 *
                                                    // 3 = 75, so the lift needs 75 times the base cost
                                                    // in mana. The post-processing then deducts that
                                                    // amount multiplied by ManaConsumeBias.
                                                    manaBias = (int)(Math.pow((double)variblesSys.rangeHeight[0]*2 + 1,2)*variblesSys.rangeHeight[1]);
                                                    if(target.getCost()*manaBias <= variblesSys.mana){
                                                        BarglandMagic.landLift(entity, SLV);
                                                        exeResult =true;
                                                    }
                                                }
                                            }
                                            else if (subID == 2) {
                                                if (action == 0) {
                                                    exeResult =BarglandMagic.landWall(entity, SLV);
                                                }
                                            }
                                            else if (subID == 3){

                                                if (action == 0) {
                                                    exeResult =BarglandMagic.landSpina(entity, SLV);
                                                }
                                            }
                                        }
                                    }
                                    case 22 -> {
                                        if (action == 0) {
                                            // The charge timer and the tick flag isTickMagic[5]
                                            // are set before the recoil. Because exeResult is
                                            // true, the shared post-processing then sets
                                            // ChargeTimer to -1 within this same call.
                                            variblesSys.ChargeTimer = 0;
                                            variblesSys.isTickMagic[5] = 1;
                                            VollzanbelMagic.applyInitialRecoil(entity, 1.5);
                                            exeResult=true;
                                            xp=10;
                                        }else if (action == 1) {
                                            // A release clears the tick flag and the charge.
                                            // exeResult stays false on this path, so the release
                                            // costs no mana and the xp value set here is not
                                            // granted.
                                            variblesSys.isTickMagic[5] = 0;
                                            variblesSys.ChargeTimer = -1;
                                            xp=10;
                                        }
                                    }
                                    case 24 -> {
                                        if (subID == 0){
                                            if (action == 0){
                                                // Sub magic 0 charges while the key is held and ends
                                                // on release; only the press counts as a cast for
                                                // cost and overheat.
                                                JudradjimMagic.chargeStart(entity);
                                                exeResult=true;
                                            }else if (action == 1){
                                                JudradjimMagic.chargeEnd(entity);
                                                xp=8;
                                            }
                                        }else if(subID == 1){
                                            if (action == 0) {
                                                // Fires with the stored judradjimCharge and, on
                                                // success, spends 100 of it; for example, a charge
                                                // of 250 leaves 150.
                                                if(JudradjimMagic.release(entity, pLevel, variblesSys.judradjimCharge)){
                                                    variblesSys.judradjimCharge = variblesSys.judradjimCharge - 100;
                                                    exeResult=true;
                                                    xp=8;
                                                }
                                            }
                                        }else if (subID == 2){
                                            if (action == 0){
                                                // The beam starts on a press if the handler accepts
                                                // the current charge, and it ends on release without
                                                // counting as a cast.
                                                exeResult= JudradjimMagic.beamStart(entity, variblesSys.judradjimCharge);
                                            }else if (action == 1){
                                                JudradjimMagic.beamEnd(entity);
                                                xp=6;
                                            }
                                        }
                                    }
                                    case 25 ->{
                                        if (subID == 0){
                                            if (action == 0){
                                                if (entity instanceof Player player) {
                                                    DigardnachtMagic.makeWing(variblesSys, SLV, player);
                                                    exeResult = true;
                                                    xp=1;
                                                }
                                            }
                                        }else
                                        if (subID == 1){
                                            if (action == 0){
                                                if (entity instanceof Player player) {
                                                    // Success comes from the handler, but xp is assigned
                                                    // even for a non-player; it is granted only when
                                                    // exeResult is true.
                                                    exeResult = DigardnachtMagic.recoverWing(variblesSys,SLV,player);
                                                }
                                                xp=2;
                                            }

                                        }else if (subID == 2){
                                            if (action == 0) {
                                                // shoot returns the number of projectiles fired, and
                                                // that count becomes manaBias, so 3 shots cost three
                                                // times the base cost. With 0 shots exeResult stays
                                                // false and nothing is charged.
                                                int count = DigardnachtMagic.shoot(entity, variblesSys,SLV);
                                                if (count > 0) {
                                                    xp=2;
                                                    exeResult = true;
                                                }
                                                manaBias = count;

                                            }
                                        }
                                    }
                                    case 28 ->{
                                        if (action == 0){
                                            if (entity instanceof Player player) {
                                                // Success is whatever the conversion handler
                                                // returns; a non-player leaves exeResult false.
                                                exeResult =FolkMagic.appleToGreenApple(player);
                                            }
                                        }
                                    }
                                    case 29 ->{
                                        if (action == 0){
                                            if (entity instanceof Player player) {
                                                exeResult =FolkMagic.potatoToBetter(player);
                                            }
                                        }
                                    }
                                    case 30 -> {
                                        if (action == 0) {
                                            BirdsCatchMagic.exe(variblesSys);
                                            exeResult =true;
                                            xp=2;
                                        }
                                    }
                                    default -> {}
                                }
                                //後処理です。
                                if (exeResult) {
                                    //重要な所のマナ減少処理です。
                                    if (entity instanceof ServerPlayer SPLA) {
                                        // Only server players pay mana: the base cost times the
                                        // case's manaBias times this player's ManaConsumeBias
                                        // factor.
                                        ManaSystem.manaReduceBool(SPLA, target.getCost() * manaBias * ManaConsumeBias.cal(variblesSys, SPLA), false);
                                    }
                                    if (entity instanceof Player pl) {
                                        // Overheat grows by the base overheat times overheatBias
                                        // times the main-hand factor from WandBuff. For example,
                                        // overheat 10 with bias 2.0 and a factor of 0.5 adds 10.
                                        // XP is granted with the case's xp value, which is 0 if
                                        // the case set none.
                                        variblesSys.OverHeatScore = variblesSys.OverHeatScore + target.getOverheat() * overheatBias * WandBuff.overHeat(pl.m_21205_());
                                        XpToLevelSytem.give(pl,xp);
                                    }
                                    //成功時はチャージをキャンセル
                                    variblesSys.ChargeTimer = -1;
                                    //オーバーヒートしたらクールダウンに入る
                                    if (variblesSys.OverHeatScore>variblesSys.OverHeatMaxScore){variblesSys.CooldownTimer = (int) variblesSys.OverHeatMaxScore / 2;}
                                    // A successful cast uses up any gathered multi-cast presses,
                                    // whichever spell fired. The cooldown set just above is (int)
                                    // OverHeatMaxScore / 2 using integer division, so a maximum of
                                    // 101.5 gives 101 / 2 = 50.
                                    variblesSys.counters[0]=0;
                                }
                            }
                        }
                    }
                    //-1の間は押下でインターバルを開始、離すと-2にする
                    else if (variblesSys.intervalTimer == -1) {
                        // A press starts an interval of the current spell's length; a release
                        // moves the timer to -2, which the branch above treats as ready to cast.
                        if (action == 0) {
                            variblesSys.intervalTimer = target.getInterval();
                        } else if (action == 1) {
                            variblesSys.intervalTimer = -2;
                        }
                    }

                } else {
                    //インターバル期間中は多重詠唱のカウントのみ進める
                    if (action == 0 && target.getMultiplable() > 0 && target.getMultiplable() - 1 > variblesSys.counters[0]) {
                        // Each qualifying press during the interval restarts it and adds one to
                        // counters[0], up to getMultiplable() - 1. With multiplable 4 the counter
                        // goes 0, 1, 2, 3 and stops; a multiplable of 0 or 1 allows no extra
                        // presses.
                        variblesSys.intervalTimer = target.getInterval();
                        variblesSys.counters[0]++;
                    }
                }
            }
        });
    }
}
