// Stand-in for Minecraft's FireworkRocketEntity: rises, speeding up, and is gone when its flight time is over.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireworkRocketEntity extends Projectile {
    private int life, lifetime;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        moveTo(x, y, z);
        CompoundTag tag = stack.m_41783_();
        int flight = 1 + (tag == null ? 0 : tag.m_128469_("Fireworks").m_128445_("Flight"));
        m_20334_((f_19796_.m_188500_() - 0.5) * 0.002, 0.05, (f_19796_.m_188500_() - 0.5) * 0.002);
        lifetime = 10 * flight + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
    }

    protected void m_8097_() {}

    public void m_8119_() {
        super.m_8119_();
        m_20256_(m_20184_().m_82542_(1.15, 1.0, 1.15).m_82520_(0, 0.04, 0));
        Vec3 m = m_20184_();
        m_6034_(m_20185_() + m.f_82479_, m_20186_() + m.f_82480_, m_20189_() + m.f_82481_);
        // Only discarded when its time runs out; the game's rocket bursts then, hurting nearby
        // entities if it carries explosions.
        if (++life > lifetime && !m_9236_().m_5776_()) m_146870_();
    }
}
