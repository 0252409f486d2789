// Stand-in for Forge's ForgeFlowingFluid: a source or flowing fluid made from Properties (flow is not simulated, so they are not kept).
package net.minecraftforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

public abstract class ForgeFlowingFluid extends FlowingFluid {
    protected ForgeFlowingFluid(Properties properties) {}

    public static class Flowing extends ForgeFlowingFluid {
        public Flowing(Properties properties) { super(properties); }
    }

    public static class Source extends ForgeFlowingFluid {
        public Source(Properties properties) { super(properties); }
    }

    public static class Properties {
        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {}

        public Properties bucket(Supplier<? extends Item> bucket) { return this; }

        public Properties block(Supplier<? extends LiquidBlock> block) { return this; }
    }
}
