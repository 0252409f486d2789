package net.jalnovik.frieren_re.entity.behavior;

// 目标锁定模式
public enum TargetingType {
    PLAYER_HOSTILE, // 只要是玩家就打 (默认)
    MONSTER_HOSTILE, // 打所有实现 Enemy 的生物，但不打盟友
    BERSERK         // 疯子模式：除了同类和盟友，见谁打谁
}
