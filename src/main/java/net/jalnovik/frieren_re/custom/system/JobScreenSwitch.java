/*
 * Opens a job-specific screen for the player entity read from f_91074_ of the client instance,
 * choosing it from the jobId in that entity's ModVariableSystemProvider.VARIABLES capability.
 * Nothing opens when that entity is null, the capability is absent, or jobId is not 1 to 4.
 */
package net.jalnovik.frieren_re.custom.system;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.gui.screen.MageJobScreen;
import net.jalnovik.frieren_re.gui.screen.PriestJobScreen;
import net.jalnovik.frieren_re.gui.screen.WarriorJobScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class JobScreenSwitch {
    public static void exe(){
        Entity player = Minecraft.m_91087_().f_91074_;
        if(player != null) {
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(modData -> {
                int jobID = modData.jobId;
                if(jobID == 1) {
                    Minecraft.m_91087_().m_91152_(new MageJobScreen());
                } else if(jobID == 3) {
                    Minecraft.m_91087_().m_91152_(new PriestJobScreen());
                } else if(jobID == 2 || jobID == 4) {
                    Minecraft.m_91087_().m_91152_(new WarriorJobScreen());
                }
            });
        }
    }
}
