/*
 * A fluid type built from default FluidType.Properties with nothing changed.
 */
package net.jalnovik.frieren_re.fluid.types;

import net.minecraftforge.fluids.FluidType;

public class BogFluidType extends FluidType {
    public BogFluidType() {
        super(FluidType.Properties.create());
    }
}
