// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag; use, tooltip and damage go to the item as in the game.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null), EMPTY = f_41583_;
    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag t) {
        ItemStack s = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(t.m_128461_("id"))), t.m_128445_("Count"));
        if (t.m_128425_("tag", Tag.TAG_COMPOUND)) s.tag = t.m_128469_("tag").m_6426_();
        return s;
    }

    public CompoundTag m_41739_(CompoundTag t) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        t.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        t.m_128344_("Count", (byte) count);
        if (tag != null) t.m_128365_("tag", tag.m_6426_());
        return t;
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int c) { count = c; }

    public void m_41769_(int n) { count += n; }

    public void m_41774_(int n) { count -= n; }

    public ItemStack m_41620_(int n) {
        int k = Math.min(n, m_41613_());
        ItemStack part = m_255036_(k);
        m_41774_(k);
        return part;
    }

    public ItemStack m_41777_() { return m_255036_(count); }

    public ItemStack m_255036_(int c) {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, c);
        if (tag != null) s.tag = tag.m_6426_();
        return s;
    }

    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }

    @Nullable public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag t) { tag = t; }

    public int m_41741_() { return m_41720_().m_41459_(); }

    public boolean m_41753_() { return m_41741_() > 1; }

    public boolean m_150930_(Item i) { return m_41720_() == i; }

    public boolean m_204117_(TagKey<Item> t) { return t.contains(ForgeRegistries.ITEMS.getKey(m_41720_())); }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    public int m_41609_() { return tag != null && tag.m_128425_("RepairCost", Tag.TAG_INT) ? tag.m_128451_("RepairCost") : 0; }

    /**
     * Unlike Minecraft, the Unbreakable tag and the Unbreaking enchantment are not checked here,
     * so every point of amount is added to Damage, and no broken-item statistic is awarded on
     * breaking.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        int max = m_41720_().m_41462_();
        if (max <= 0 || entity.m_9236_().f_46443_ || entity instanceof Player p && p.m_150110_().f_35937_) return;
        int damage = m_41784_().m_128451_("Damage") + amount;
        tag.m_128405_("Damage", damage);
        if (damage >= max) {
            onBroken.accept(entity);
            m_41774_(1);
            tag.m_128405_("Damage", 0);
        }
    }

    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) { m_41622_(amount, entity, onBroken); }

    /**
     * Always the item's own name; a display Name in the tag, which Minecraft shows, is ignored.
     */
    public Component m_41786_() { return m_41720_().m_7626_(this); }

    /**
     * Only the name plus the item's appendHoverText lines, without the enchantment, attribute and
     * advanced lines Minecraft adds.
     */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(m_41786_()));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); }

    /**
     * Goes straight to the item, skipping the adventure-mode CanPlaceOn check and use statistic
     * that Minecraft applies.
     */
    public InteractionResult m_41661_(UseOnContext context) { return m_41720_().m_6225_(context); }

    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (!m_41619_()) m_41720_().m_6883_(this, level, entity, slot, selected);
    }

    public boolean isEmpty() { return m_41619_(); }

    public int getCount() { return m_41613_(); }

    public void setCount(int c) { m_41764_(c); }

    public boolean is(Item i) { return m_150930_(i); }

    public boolean is(TagKey<Item> t) { return m_204117_(t); }

    public CompoundTag getOrCreateTag() { return m_41784_(); }

    @Override public String toString() { return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
