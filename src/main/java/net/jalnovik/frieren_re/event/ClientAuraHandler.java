/*
 * Draws a ring of white mana particles on the ground around the local player and nearby entities
 * each client tick, but only while the player's variable capability has isManaVisualize set.
 * onClientTick gathers the targets. spawnAuraForEntity reads each one's apparent mana and turns it
 * into a radius through AuraRadiusCalculator, and spawnCircleParticles places the particles. No
 * state is kept between ticks, so every ring is rebuilt from scratch.
 */
package net.jalnovik.frieren_re.event;

import java.util.Random;

import net.jalnovik.frieren_re.custom.mana.AuraRadiusCalculator;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.jalnovik.frieren_re.init.ModParticleTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端 Aura 可视化处理器
 * 负责根据魔法变量绘制周围实体的魔力光环
 */
@Mod.EventBusSubscriber(modid = "frieren_re", value = Dist.CLIENT)
public class ClientAuraHandler {

    /**
     * The search box grows the player's own box by 19 on each side, and DETECT_RADIUS then trims
     * its corners with a distance check.
     */
    private static final double DETECT_RANGE = 19.0;  // 检测范围 (m)
    private static final double DETECT_RADIUS = 20.0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases; acting only at END keeps the rings to
        // one set per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;

        if (player == null || level == null) return;

        // 只有当玩家开启了 mana_visualize 变量才渲染
        boolean isVisualize = player.getCapability(ModVariableSystemProvider.VARIABLES)
                .map(cap -> cap.isManaVisualize)
                .orElse(false);

        if (!isVisualize) return;

        // 渲染玩家自身
        spawnAuraForEntity(level, player);

        // 渲染周围实体
        AABB searchBox = player.m_20191_().m_82400_(DETECT_RANGE);
        for (Entity e : level.m_45933_(player, searchBox)) {
            // The player already got a ring above, so it is skipped here if the query returns it.
            if (e == player) continue;
            if (e.m_20270_(player) > DETECT_RADIUS) continue;

            spawnAuraForEntity(level, e);
        }
    }

    private static void spawnAuraForEntity(ClientLevel level, Entity entity) {
        // 与 ManaVisionClientHandler 相同的方式获取数值
        double mana = getEntityMana(entity);

        // Entities with zero, negative or no mana get no ring.
        if (mana <= 0.0) return;

        double radius = AuraRadiusCalculator.calcRadius(mana);
        spawnCircleParticles(level, entity, radius);
    }

    private static double getEntityMana(Entity e) {
        // 1. 尝试 Capability
        var cap = e.getCapability(ModVariableSystemProvider.VARIABLES).orElse(null);
        // A present capability wins even when its appearMana is zero, so the mob method and
        // persistent data are read only for entities without it.
        if (cap != null) {
            return cap.appearMana;
        }

        // 2. 尝试 BaseCharacterMob 方法
        if (e instanceof BaseCharacterMob baseMob) {
            return baseMob.getApparentMana();
        }

        // 3. 尝试 Persistent Data (保底)
        if (e.getPersistentData().m_128441_("appearMana")) {
            return e.getPersistentData().m_128459_("appearMana");
        }

        return 0.0;
    }

    private static void spawnCircleParticles(ClientLevel level, Entity entity, double radius) {
        double y = entity.m_20186_() + 0.05D;
        double cx = entity.m_20185_();
        double cz = entity.m_20189_();

        // 调整粒子密度，让周长大约每 30cm 一个点
        double step = Math.atan(0.3 / radius);
        int points = (int) Math.ceil(Math.PI * 2 / step);

        Random r = new Random();

        // Small rings skip the computed count and the random jitter, which would otherwise scatter
        // points up to half a block off a ring less than two blocks across.
        if (radius <= 0.8) {
            // 半径太小时，生成8个均匀分布的粒子
            for (int i = 0; i < 8; i++) {
                // 均匀分布8个点（0度、45度、90度...315度）
                double angle = Math.toRadians(45 * i);
                double x = cx + Math.cos(angle) * radius;
                double z = cz + Math.sin(angle) * radius;
                level.m_7106_(
                        ModParticleTypes.MANA_WHITE.get(),
                        x, y, z,
                        0, 0, 0
                );
            }
        } else {
            for (int i = 0; i < points; i++) {
                double angle = step * i;
                // 增加一点点随机偏移
                double offsetX = (r.nextDouble() - 0.5D);
                double offsetZ = (r.nextDouble() - 0.5D);

                double x = cx + Math.cos(angle) * radius + offsetX;
                double z = cz + Math.sin(angle) * radius + offsetZ;

                level.m_7106_(
                        ModParticleTypes.MANA_WHITE.get(),
                        x, y, z,
                        0, 0, 0
                );
            }
        }
    }
}
