/*
 * Item that raises the player's job number by one each time m_7203_ runs, after the superclass
 * handling, and shows a creative-only tooltip. The current job number is read from the player's
 * variables capability and handed to JobSystem.Change.
 */
package net.jalnovik.frieren_re.item;

import java.util.List;

import net.jalnovik.frieren_re.custom.job.JobSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class JobSelectorItem extends Item {

    public JobSelectorItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }

    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(ItemStack itemstack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(itemstack, world, tooltip, flag);
        itemstack.m_41609_();
        // The line comes from a translation key and is appended after any lines the superclass
        // added.
        tooltip.add(Component.m_237115_("tooltip.creative_only"));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = super.m_7203_(world, player, hand);
        // Without the capability, a new ModVariableSystem supplies its default jobId; with jobId
        // 2, Change receives 3.
        int jobid = player.getCapability(ModVariableSystemProvider.VARIABLES).orElse(new ModVariableSystem()).jobId;
        JobSystem.Change(player,jobid+1);
        // The superclass result is returned unchanged, whatever the job change did.
        return result;
    }

}
