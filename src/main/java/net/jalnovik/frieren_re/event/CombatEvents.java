/*
 * Awards experience on the server when a living entity dies at the hands of a player, or of an
 * entity that reports a player owner. onLivingDeath takes the responsible entity from the damage
 * source and resolveOwner maps it to a player. XpCalculator and XpToLevelSytem then compute and
 * apply the amount.
 */
package net.jalnovik.frieren_re.event;

import java.util.UUID;

import javax.annotation.Nullable;

import net.jalnovik.frieren_re.custom.level.XpCalculator;
import net.jalnovik.frieren_re.custom.level.XpToLevelSytem;
import net.jalnovik.frieren_re.entity.IOwnedEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/* ---------- 统一实体死亡经验结算 ---------- */
@Mod.EventBusSubscriber(modid = "frieren_re")
public class CombatEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent evt) {

        /* 0. 仅处理 LivingEntity */
        if (!(evt.getEntity() instanceof LivingEntity killed)) return;

        /* 1. 客户端跳过 */
        if (killed.m_9236_().m_5776_()) return;

        /* 2. 拿真正的伤害来源 */
        DamageSource src = evt.getSource();
        // For a summon or other owned entity this is the summon itself, which resolveOwner then
        // follows back to its owner.
        Entity direct = src.m_7639_();      // 造成伤害的实体：玩家 or 分身等

        /* 3. 解析拥有者（玩家） */
        Player owner = resolveOwner(direct);
        if (owner == null) return;            // 不是玩家直接/间接击杀，跳过

        /* 4. 计算 & 结算经验 */
        int exp = XpCalculator.calculate(killed, owner);
        XpToLevelSytem.give(owner, exp);

        // 添加调试信息
        owner.m_5661_(Component.m_237113_("exp: " + exp), false);

    }

    /* ---------- 统一拥有者解析 ---------- */
    @Nullable
    private static Player resolveOwner(@Nullable Entity  src) {
        // 1) 玩家直接命中
        if (src instanceof Player p) return p;

        if (src instanceof IOwnedEntity owned) {
            UUID ownerId = owned.getOwnerUUID();
            // The owner is looked up by UUID among the server level's players; an owner with no
            // UUID or not found there yields null, and no experience is given.
            if (ownerId != null && src.m_9236_() instanceof ServerLevel sl) {
                return sl.m_46003_(ownerId);
            }
        }

        return null;
    }
}
