// Stand-in for Minecraft's ItemEntity: a dropped stack that falls, ages and is picked up by touching players.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int age;
    public int f_31986_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { return stack; }

    /**
     * Stacks never merge with nearby items and no ground friction is applied in this stub, unlike
     * Minecraft's ItemEntity.
     */
    public void m_8119_() {
        super.m_8119_();
        m_20256_(m_20184_().m_82520_(0, isNoGravity() ? 0 : -0.04, 0));
        move(m_20184_());
        m_20256_(m_20184_().m_82490_(0.98));
        if (m_9236_().m_5776_()) return;
        if (f_31986_ > 0) f_31986_--;
        else for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82377_(1.0, 0.5, 1.0), Player::m_6084_)) playerTouch(p);
        if (stack.m_41619_() || ++age >= 6000) m_146870_();
    }

    /**
     * Only the pickup notification is posted in this stub, whereas Forge first posts a cancellable
     * item pickup event and Minecraft checks the item's owner.
     */
    private void playerTouch(Player player) {
        int before = stack.m_41613_();
        ItemStack copy = stack.m_41777_();
        if (stack.m_41619_() || !player.m_150109_().m_36054_(stack) && stack.m_41613_() == before) return;
        copy.m_41764_(before - stack.m_41613_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, this, copy));
    }

    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {
        stack = ItemStack.m_41712_(tag.m_128469_("Item"));
        age = tag.m_128451_("Age");
        f_31986_ = tag.m_128451_("PickupDelay");
    }
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", stack.m_41739_(new CompoundTag()));
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", f_31986_);
    }
}
