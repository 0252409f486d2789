/*
 * Declares the bog fluid type in a deferred register under the frieren_re namespace; the entry
 * exists only once FLUID_TYPES is attached to the mod event bus.
 */
package net.jalnovik.frieren_re.init;

import net.jalnovik.frieren_re.fluid.types.BogFluidType;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFluidTypes {
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "frieren_re");

    public static final RegistryObject<FluidType> BOG_TYPE = FLUID_TYPES.register("bog",
            () -> new BogFluidType());
}
