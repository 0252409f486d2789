/*
 * Static entity hooks: spawn writes appearMana 100000 into persistent data, which
 * AbstractTacticalMob reads for magical threat; forTick does nothing.
 */
package net.jalnovik.frieren_re.entity.behavior;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class FrierenEntityBehavior {

    public static void spawn(LivingEntity entity) {
        // 赋予所有生物 10W Mana
        entity.getPersistentData().m_128347_("appearMana", 100000.0);
    }

    public static void forTick(Entity entity) {

    }
}
