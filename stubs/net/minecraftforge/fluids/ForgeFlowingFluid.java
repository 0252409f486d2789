// Stand-in for Forge's ForgeFlowingFluid: a source or flowing fluid made from Properties; it keeps its block (flow is not simulated).
package net.minecraftforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

public abstract class ForgeFlowingFluid extends FlowingFluid {
    private final Supplier<? extends LiquidBlock> block;

    protected ForgeFlowingFluid(Properties properties) { block = properties.block; }

    /**
     * Forge sets LEVEL from the fluid state; here every state gives the block's default state.
     */
    @Override protected BlockState m_5804_(FluidState state) { return block == null ? Blocks.f_50016_.m_49966_() : block.get().m_49966_(); }

    public static class Flowing extends ForgeFlowingFluid {
        public Flowing(Properties properties) { super(properties); }
    }

    public static class Source extends ForgeFlowingFluid {
        public Source(Properties properties) { super(properties); }
    }

    public static class Properties {
        private Supplier<? extends LiquidBlock> block;

        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {}

        /**
         * Forge keeps this bucket; here it is dropped.
         */
        public Properties bucket(Supplier<? extends Item> bucket) { return this; }

        public Properties block(Supplier<? extends LiquidBlock> block) { this.block = block; return this; }
    }
}
