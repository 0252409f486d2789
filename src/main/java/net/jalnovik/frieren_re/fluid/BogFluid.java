/*
 * Gives the bog source and flowing fluids one shared ForgeFlowingFluid.Properties that links the
 * fluid type, both fluid registry entries, the bucket item and the bog block. The field is built
 * when the class loads, from registry objects. The block is cast to LiquidBlock inside a supplier,
 * so ModBlocks.BOG is read only when that supplier is called.
 */
package net.jalnovik.frieren_re.fluid;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.init.ModFluidTypes;
import net.jalnovik.frieren_re.init.ModFluids;
import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraftforge.fluids.ForgeFlowingFluid;

public class BogFluid {
    public static final ForgeFlowingFluid.Properties PROPERTIES = new ForgeFlowingFluid.Properties(ModFluidTypes.BOG_TYPE, ModFluids.BOG, ModFluids.FLOWING_BOG)
            .bucket(ModItems.BOG_BUCKET)
            .block(() -> (LiquidBlock) ModBlocks.BOG.get());

    public static class Source extends ForgeFlowingFluid.Source {
        public Source() {
            super(PROPERTIES);
        }
    }

    public static class Flowing extends ForgeFlowingFluid.Flowing {
        public Flowing() {
            super(PROPERTIES);
        }
    }
}
