// Stand-in for Forge's FMLClientSetupEvent: the client set-up step of loading.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
