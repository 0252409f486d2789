/*
 * While the mob is PEACEFUL and its cooldown is spent, m_8036_ finds entities of targetClass
 * within searchRange and keeps the first. m_8056_ paths to it. m_8037_ re-paths each tick and
 * fires action once within 2 blocks, then m_8041_ clears the target and starts a 200 cooldown.
 * TacticalBrainGoal switches the mob to COMBAT, so fighting blocks new interactions.
 */
package net.jalnovik.frieren_re.entity.behavior;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class SpecificInteractionGoal<T extends LivingEntity> extends Goal {
    private final AbstractTacticalMob mob;
    private final Class<T> targetClass;
    private final float searchRange;
    private final Consumer<T> action;

    private T targetEntity;
    /**
     * Counts down only inside m_8036_, one step per call while it is positive, so the 200 drains
     * only as the goal is polled.
     */
    private int cooldown = 0;

    public SpecificInteractionGoal(AbstractTacticalMob mob, Class<T> targetClass, float range, Consumer<T> action) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.searchRange = range;
        this.action = action;
        // 占用 移动 和 视线，表示我在干活，别来烦我
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // 只有在 和平(PEACEFUL) 且冷却结束时才干活
        if (this.mob.getCombatState() == CombatState.PEACEFUL && this.cooldown <= 0) {
            // 搜索目标
            List<T> list = this.mob.m_9236_().m_45976_(this.targetClass, this.mob.m_20191_().m_82400_(this.searchRange));
            if (list.isEmpty()) return false;

            // 取第一个
            this.targetEntity = list.get(0);
            return true;
        }
        // 冷却时间
        if (this.cooldown > 0) {
            this.cooldown--;
        }
        return false;
    }

    @Override
    public void m_8056_() {
        // 开始时导航到目标
        this.mob.m_21573_().m_5624_(this.targetEntity, 1.0D);
    }

    @Override
    public void m_8041_() {
        this.targetEntity = null;
        // 设置冷却，做完一次休息会儿
        this.cooldown = 200; // 冷却 10秒
    }

    @Override
    public void m_8037_() {
        if (this.targetEntity == null) return;

        // 看向目标，并跟着目标（可能已移动或已换人）重新导航
        this.mob.m_21563_().m_24960_(this.targetEntity, 30.0F, 30.0F);
        this.mob.m_21573_().m_5624_(this.targetEntity, 1.0D);

        // 距离判定 (距离平方小于 4)
        if (this.mob.m_20280_(this.targetEntity) < 4.0D) {
            // 到达了！执行回调
            this.action.accept(this.targetEntity);
            // 完成一次后就不再执行了，直到冷却结束
            this.m_8041_();
        }
    }
}
