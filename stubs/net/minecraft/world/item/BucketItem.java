// Stand-in for Minecraft's BucketItem (Forge's supplier form): a bucket holding a fluid, emptied where the player looks.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluid;

    public BucketItem(Supplier<? extends Fluid> fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    public Fluid getFluid() { return fluid.get(); }

    // places the fluid's block beside the face of the block looked at (5 blocks' reach); an empty bucket comes back unless creative
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Vec3 eye = player.m_146892_();
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20252_(1.0F).m_82490_(5.0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() != HitResult.Type.BLOCK || getFluid() == Fluids.f_76191_) return InteractionResultHolder.m_19098_(stack);
        BlockPos pos = hit.m_82425_().m_121945_(hit.m_82434_());
        BlockState there = level.m_8055_(pos);
        if (!there.m_60795_() && !there.m_247087_()) return InteractionResultHolder.m_19100_(stack);
        level.m_7731_(pos, getFluid().m_76145_().m_76188_(), 11);
        return InteractionResultHolder.m_19092_(player.m_7500_() ? stack : new ItemStack(Items.f_42446_), level.m_5776_());
    }
}
