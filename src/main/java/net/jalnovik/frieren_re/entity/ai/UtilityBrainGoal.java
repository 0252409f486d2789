/*
 * While the mob has a live target, this goal runs the highest-scoring UtilityAction and re-scores
 * every 10 calls of m_8037_. currentAction and recalculateTimer carry state between calls; a
 * switch stops the old action before starting the new one, and m_8041_ stops and clears whatever
 * is running.
 */
package net.jalnovik.frieren_re.entity.ai;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.jalnovik.frieren_re.entity.CustomAnimeMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class UtilityBrainGoal extends Goal {

    private final CustomAnimeMob mob;
    private final List<UtilityAction> availableActions = new ArrayList<>();
    private UtilityAction currentAction = null;
    private int recalculateTimer = 0;

    public UtilityBrainGoal(CustomAnimeMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));

        // With one action whose score never drops below zero, the first evaluation always selects
        // it.
        availableActions.add(new MeleeApproachAction(mob));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_5448_() != null && mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        // With the timer at zero, the first m_8037_ call decrements it to -1 and re-scores at
        // once.
        recalculateTimer = 0;
        // 1. 初回評価
        evaluateAndSwitchAction();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;

        // 毎フレーム視線を合わせる
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // 2. 評価の定期更新
        if (--recalculateTimer <= 0) {
            recalculateTimer = 10; // 0.5秒ごとに戦況を再評価
            evaluateAndSwitchAction();
        }

        // 3. アクションの実行
        if (currentAction != null) {
            currentAction.tick(target);
        }

        // 攻撃の発動
        if (mob.m_20280_(target) < 4.0) {
            // Runs on every tick the distance check passes, whichever action is current.
            mob.startActionTimeline(20, 10, "animation.attack.slash", 15, "slash");
        }
    }

    private void evaluateAndSwitchAction() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;

        UtilityAction bestAction = null;
        // Starting below zero lets a score of exactly 0 still win; ties keep the earlier action
        // because the test is strictly greater.
        float highestScore = -1.0f;

        // 全アクションをスコアリングし、最も高いものを選ぶ
        for (UtilityAction action : availableActions) {
            float score = action.calculateScore(target);
            if (score > highestScore) {
                highestScore = score;
                bestAction = action;
            }
        }

        // アクションが変わったらクリーンアップ（stop）とセットアップ（start）
        if (bestAction != null && bestAction != currentAction) {
            if (currentAction != null) currentAction.stop();
            currentAction = bestAction;
            currentAction.start(target);
        }
    }

    @Override
    public void m_8041_() {
        if (currentAction != null) {
            currentAction.stop();
            currentAction = null;
        }
    }
}
