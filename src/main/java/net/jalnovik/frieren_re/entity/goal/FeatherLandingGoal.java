/*
 * Goal that, once the mob is airborne with fall distance of at least 3, zeroes that fall distance
 * on each m_8037_ call. It also casts a block-collider ray four blocks straight down. When the ray
 * hits a block, any downward speed faster than 0.1 is clamped to -0.1 while horizontal speed is
 * kept. No flags are set.
 */
package net.jalnovik.frieren_re.entity.goal;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 羽のような着地：
 * 高所から落下中に地面を認識すると、減速して「舞うように」着地する。
 */
public class FeatherLandingGoal extends Goal {
    private final BaseCharacterMob mob;
    private final float triggerFallDistance = 3.0F;

    public FeatherLandingGoal(BaseCharacterMob mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        // 地面にいなくて、かつ一定以上落下している場合に発動
        return !this.mob.m_20096_() && this.mob.f_19789_ >= this.triggerFallDistance;
    }

    @Override
    public void m_8037_() {
        // 落下ダメージを無効化
        this.mob.f_19789_ = 0.0F;

        // 着地予測地点を「真下」に設定
        Vec3 start = this.mob.m_20182_();
        // 現在位置から真下4ブロック先までを検知対象とする
        Vec3 end = start.m_82520_(0, -4.0D, 0);

        // マイクラ標準の衝突判定を呼び出し
        BlockHitResult hit = this.mob.m_9236_().m_45547_(new ClipContext(
                start, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this.mob));

        Vec3 currentMotion = this.mob.m_20184_();

        // 着地まで「あと僅か」の場合に減速を開始
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            // 実際に地面に衝突する直前まで、落下速度を強制的に 0.1 に制限し続ける
            // これによりゲーム的な高速落下を無効化し、ふわふわと着地させる
            if (currentMotion.f_82480_ < -0.1D) {
                // Example: motion (0.2, -0.6, 0.1) becomes (0.2, -0.1, 0.1). Motion with y of
                // -0.05 is left unchanged.
                this.mob.m_20334_(currentMotion.f_82479_, -0.1D, currentMotion.f_82481_);
            }
        }
    }

    /**
     * Continuation ignores fall distance, so zeroing it in m_8037_ does not end the goal. Only
     * m_20096_ does.
     */
    @Override
    public boolean m_8045_() {
        // 地面に接地するまでループを続ける
        return !this.mob.m_20096_();
    }
}
