// Stand-in for Forge's FMLCommonSetupEvent: the common set-up step of loading.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
