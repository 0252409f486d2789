// Stand-in for Minecraft's EnderDragonPart: a part entity that belongs to a parent mob.
package net.minecraft.world.entity.boss;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class EnderDragonPart extends Entity {
    public final Mob parentMob;

    public EnderDragonPart(Mob parent) {
        super(parent.m_6095_(), parent.m_9236_());
        parentMob = parent;
    }

    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}
}
