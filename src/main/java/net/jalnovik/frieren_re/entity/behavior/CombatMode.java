package net.jalnovik.frieren_re.entity.behavior;

// 战斗模式定义
public enum CombatMode {
    MELEE_RUSH,     // 强制突脸
    RANGED_KITE,    // 强制走位
    HYBRID,         // 混合
    TURRET          // 固定
}
