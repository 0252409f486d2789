/*
 * Registers the source and flowing forms of the bog fluid under frieren_re, typed as FlowingFluid
 * so either form can be used where flow behaviour is needed.
 */
package net.jalnovik.frieren_re.init;

import net.jalnovik.frieren_re.fluid.BogFluid;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFluids {
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "frieren_re");

    /**
     * The constructor references run only when the registry event fires, so calling get() earlier
     * throws.
     */
    public static final RegistryObject<FlowingFluid> BOG =
            FLUIDS.register("bog", BogFluid.Source::new);
    public static final RegistryObject<FlowingFluid> FLOWING_BOG =
            FLUIDS.register("flowing_bog", BogFluid.Flowing::new);
}
