/*
 * Grows flowers in a ring around a player, and the ring widens by one block each tick. execute
 * toggles a countdown in counters[1] of the entity's capability variables. tickProcess reads that
 * countdown each tick and turns it into a radius. At points around the player's block column it
 * searches up or down for a support block with an open cell beside it, then sets a ground block
 * and a flower there. flowerSet supplies the flower, taken from the capability's discovery flags
 * or from the held item depending on m_6144_.
 */
package net.jalnovik.frieren_re.custom.magic;

import net.jalnovik.frieren_re.custom.flower.flowerDB;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FlowerMagic {
    // 最大生成範囲定義
    private static final int MAX_RANGE = 20;

    // 花魔法のカウンタを切り替える(停止中なら開始、実行中なら停止)
    public static void execute(Entity player) {
        // Any positive count, even partway through growth, drops to 0 and stops the ring on the
        // next tick; 0 or a negative count restarts it at MAX_RANGE.
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
            if (vars.counters[1] <= 0){
                vars.counters[1] = MAX_RANGE;
            } else vars.counters[1] = 0;
        });
    }

    // カウンタが残っている間、毎tick範囲を広げながら花を咲かせる
    public static void tickProcess(Level level, Player player){
        // Without the capability this check reads a freshly built ModVariableSystem, and the
        // ifPresent below then does nothing.
        if (player.getCapability(ModVariableSystemProvider.VARIABLES).orElse(new ModVariableSystem()).counters[1] <= 0) return;
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {

            BlockState grass = Blocks.f_50016_.m_49966_();
            BlockState flower = Blocks.f_50117_.m_49966_();

            // 現在の範囲を距離に変換
            int dis = MAX_RANGE - vars.counters[1];

            // 基準点
            Vec3 locate = new Vec3(Math.floor(player.m_20185_())+0.5,Math.floor(player.m_20186_())+1, Math.floor(player.m_20189_())+0.5);

            // 半径
            Vec3 circle = Vec3.m_82498_(0.0F, 0.0F).m_82490_(dis);

            // どのくらいの密度で処理するか
            int roop=0;
            // The count starts at 20 and drops by one per tick, so dis runs 0, 1, ... 19 over 20
            // ticks. Wider rings get more sample points: dis 12 gives 128 points, stepping 360/128
            // = 2.8125 degrees, while dis 10 alone gets 256.
            if (dis <= 3) roop = 16;
            else if (dis <= 5) roop = 32;
            else if (dis <= 9) roop = 64;
            else if (dis == 10) roop = 256;
            else if (dis <= 16) roop = 128;
            else roop = 256;
            double dr = (double) 360/roop;
            double rotate = 0;

            for (int i = 0; i < roop; i++) {
                // rn picks the ground block for this point: up to 5 gives one state, 6 another, 7
                // to 9 a third, and anything else a fourth.
                int rn = Mth.m_216271_(RandomSource.m_216327_(),1,10);
                if (rn <= 5) grass = Blocks.f_50440_.m_49966_();
                else if (rn == 6) grass = Blocks.f_50493_.m_49966_();
                else if (rn>=7 && rn<=9) grass=Blocks.f_50599_.m_49966_();
                else grass=Blocks.f_50546_.m_49966_();

                // 基準点を取り直す
                locate = new Vec3(Math.floor(player.m_20185_())+0.5,Math.floor(player.m_20186_()),Math.floor(player.m_20189_())+0.5);
                // 角度付ける
                circle=circle.m_82524_(0.017453292F*(float) rotate);
                // circle keeps the turn from earlier passes, so each pass turns it a further
                // rotate degrees (0.017453292 converts degrees to radians). The offset is added to
                // a base at the player's foot level, not the +1 used above.
                locate = locate.m_82549_(circle);
                // 探索した段数
                int l = 1;
                // 探索方向(上:1, 下:-1)
                int searchDir = 0;
                // 仮の座標
                Vec3 searchPos = locate;
                // 基準位置のブロックで探索方向を決める
                BlockState target1 = level.m_8055_(BlockPos.m_274446_(locate));
                // If the base cell passes m_60795_ the search walks down (-1), otherwise up (1);
                // each placement branch below only fires for its own direction.
                if (target1.m_60795_()) searchDir = -1;
                else searchDir = 1;
                // 探索方向に設置できる位置を探す
                l = 1;
                // Only offsets 1 to 9 are tried, and the first match ends the loop; if nothing
                // matches, this point gets no flower.
                while (l<10) {
                    searchPos = locate.m_82520_(0, l*searchDir, 0);
                    BlockState target2 = level.m_8055_(BlockPos.m_274446_(searchPos));
                    // targetPlus is the cell one step back toward the base point, so at l = 1 it
                    // is the base cell itself.
                    BlockState targetPlus = level.m_8055_(BlockPos.m_274446_(searchPos.m_82520_(0, -1* searchDir, 0)));

                    // 花を置く処理

                    // 上向きに伸びるとき
                    if ((target2.m_60795_() || target2.m_204336_(BlockTags.f_13041_)) && (targetPlus.m_204336_(BlockTags.f_144274_)||targetPlus.m_204336_(BlockTags.create(new ResourceLocation("frieren_re:stone"))))&& searchDir==1) {
                        // Upward match: the cell reached passes m_60795_ or is in tag f_13041_,
                        // and the cell below it is in tag f_144274_ or the frieren_re:stone tag.
                        flower = flowerSet(player);
                        // パーティクル出す
                        if (level instanceof ServerLevel serverLevel) serverLevel.m_8767_(
                                ParticleTypes.f_123749_,                     // 粒子タイプ
                                searchPos.f_82479_, searchPos.f_82480_ + 1.5, searchPos.f_82481_, // 座標(少し高めにする)
                                3,                                           // 粒子数
                                0.1, 0.1, 0.1,      // offsets: 拡散範囲
                                0                                            // speed: 拡散速度
                        );
                        level.m_7731_(BlockPos.m_274446_(searchPos.m_82520_(0,-1* searchDir, 0)), grass, 3);
                        level.m_7731_(BlockPos.m_274446_(searchPos), flower, 3);
                        break;
                        // 下向きに伸びるとき 処理抜け合った場合下向きで設置する
                    } else if ((target2.m_204336_(BlockTags.f_144274_)||target2.m_204336_(BlockTags.create(new ResourceLocation("frieren_re:stone")))) && ((targetPlus.m_60795_() || targetPlus.m_204336_(BlockTags.f_13041_))&&searchDir == -1)){
                        // Downward match mirrors the upward one: the cell reached is in the stone
                        // tags and the cell above it passes m_60795_ or f_13041_. Again the ground
                        // block goes low and the flower goes in the cell above.
                        flower = flowerSet(player);
                        // パーティクル出す
                        if (level instanceof ServerLevel serverLevel) serverLevel.m_8767_(
                                ParticleTypes.f_123749_,                     // 粒子タイプ
                                searchPos.f_82479_, searchPos.f_82480_ + 1.5, searchPos.f_82481_, // 座標(少し高めにする)
                                3,                                           // 粒子数
                                0.1, 0.1, 0.1,      // offsets: 拡散範囲
                                0                                            // speed: 拡散速度
                        );
                        level.m_7731_(BlockPos.m_274446_(searchPos), grass, 3);
                        level.m_7731_(BlockPos.m_274446_(searchPos.m_82520_(0,-1* searchDir, 0)), flower, 3);
                        break;
                    }
                    l++;
                }
                rotate += dr;
            }
            // カウンタを減らして次のtickへ
            vars.counters[1]--;
        });
    }

    // 花選択のメソッド
    private static BlockState flowerSet(Entity entity){
        if (entity == null) return Blocks.f_50016_.m_49966_();
        BlockState flower = Blocks.f_50016_.m_49966_();
        // スニークなしの時リストから選択
        if (!entity.m_6144_()) {
            int rand = 0;
            int i=0;
            // 最大15回試行する
            while (i<15){
                // 花取得のランダム化
                rand = Mth.m_216271_(RandomSource.m_216327_(), 0, 16);
                // A roll of 16 ends the search with the f_50626_ state, without checking any
                // discovery flag.
                if (rand>=16){
                    flower = Blocks.f_50626_.m_49966_();
                    break;
                }
                // rand花が取得された歴があるか確認する 番号は変数管理どおり
                byte fByte = entity.getCapability(ModVariableSystemProvider.VARIABLES).orElse(new ModVariableSystem()).isFlowerGot[rand];
                // A flag of 1 at index rand makes that entry usable; otherwise flower becomes
                // f_50112_ and another roll is made, so 15 misses in a row return f_50112_.
                if (fByte == 1){
                    // 13番は除外
                    if (rand == 13 || flowerDB.getFlowerFromID(rand)==null) break;
                    flower = flowerDB.getFlower(rand).m_49966_();
                    break;
                } else flower = Blocks.f_50112_.m_49966_();
                i++;
            }
            // スニーク中、手持ちの花に合わせる
        }else if(entity instanceof LivingEntity living){
            // The main-hand item is tried first, then the off hand; with both hands empty the
            // result is f_50112_.
            ItemStack item = living.m_21205_();
            if (item.m_41619_()){
                item = living.m_21206_();
                if (item.m_41619_()){
                    return Blocks.f_50112_.m_49966_();
                }
            }
            // An item in tag f_13149_ gives its block's default state only if it is a BlockItem,
            // otherwise flower stays f_50016_; an untagged item gives f_50112_.
            if (item.m_204117_(ItemTags.f_13149_)){
                if (item.m_204117_(ItemTags.f_13149_) && (item.m_41720_() instanceof BlockItem blockItem)) {
                    flower = blockItem.m_40614_().m_49966_();
                }
            } else return Blocks.f_50112_.m_49966_();
        }
        return flower;
    }
}
