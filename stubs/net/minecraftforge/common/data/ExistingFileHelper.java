// Stand-in for Forge's ExistingFileHelper: passed to data providers; no existing-file checks are made here.
package net.minecraftforge.common.data;

public class ExistingFileHelper {}
