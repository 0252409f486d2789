package net.jalnovik.frieren_re.entity.behavior;

public enum CombatState {
    PEACEFUL, // 巡逻
    COMBAT,   // 战斗 (激活战术大脑)
    CAUTIOUS  // 谨慎
}
