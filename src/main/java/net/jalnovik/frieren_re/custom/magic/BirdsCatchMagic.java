/*
 * Toggles slot 6 of the isTickMagic flags and, as a per-tick action, puts a short, hidden
 * BIRD_CATCH effect on the living entity the player looks at within 20 blocks. tickExe does not
 * read the flag, so its caller decides when it runs. getLookingAtEntity finds the target by
 * casting a ray from the player's eyes along the view direction.
 */
package net.jalnovik.frieren_re.custom.magic;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class BirdsCatchMagic {
    public static void exe(ModVariableSystem var){
        // Any value other than 1 becomes 1, so repeated calls alternate between 1 and 0.
        if(var.isTickMagic[6] == 1){
            var.isTickMagic[6] = 0;
        } else {
            var.isTickMagic[6] = 1;
        }
    }


    public static void tickExe(Player player){
        LivingEntity livingEntity = getLookingAtEntity(player, 20);
        if(livingEntity == null) return;
        // Skips targets closer than 0.3 blocks.
        if(player.m_20270_(livingEntity) < 0.3) return;
        if(livingEntity.equals(player instanceof LivingEntity)) return;
        // Lasts 8 ticks at amplifier 0, with no ambient flag, particles or icon, so the effect
        // ends soon after the target leaves the player's view.
        livingEntity.m_7292_(new MobEffectInstance(ModMobEffects.BIRD_CATCH.get(), 8, 0, false, false, false));
    }

    public static LivingEntity getLookingAtEntity(Player player, double range) {
        // プレイヤーの視線の始点 (目の位置)
        Vec3 eyePos = player.m_20299_(1.0F);
        Vec3 viewVec = player.m_20252_(1.0F);

        // 視線の終点
        Vec3 endPos = eyePos.m_82549_(viewVec.m_82490_(range));

        // 探索範囲内でヒットするエンティティを検索
        AABB searchBox = player.m_20191_().m_82369_(viewVec.m_82490_(range)).m_82400_(1.0D);
        // The box is the player's bounding box stretched by range along the view and grown by 1 on
        // every side. The filter keeps living non-spectators, and the last argument is a squared
        // distance, so range*range keeps hits within range blocks.
        EntityHitResult hitResult = ProjectileUtil.m_37287_(
                player, // 使用者
                eyePos, // 始点
                endPos, // 終点
                searchBox, // 探索範囲
                entity -> entity instanceof LivingEntity && !entity.m_5833_(), // エンティティのフィルター
                range * range // 最大距離
        );

        if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity livingEntity) {
            return livingEntity;
        }
        return null; // 見つからなかった場合
    }
}
