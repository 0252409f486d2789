/*
 * Switches a player's job by storing a new jobId in their capability data and syncing it, then
 * passes the job's name to the player; returns false, changing nothing, when that job is already
 * set.
 */
package net.jalnovik.frieren_re.custom.job;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class JobSystem {
    public static boolean Change(Player player, int ID){
        int crntJob = player.getCapability(ModVariableSystemProvider.VARIABLES).orElse(new ModVariableSystem()).jobId;
        // Any ID above 5 becomes 0, so Change(p, 9) selects job 0.
        if(ID > 5) ID = 0;
        if(crntJob == ID) return false;
        // The lambda needs this copy because ID is reassigned above and so is not effectively
        // final.
        int finalID = ID;
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent((Var) -> {
            //final Save
            CompoundTag nbt = new CompoundTag();
            Var.saveNBTData(nbt);
            //Set
            Var.jobId = finalID;
            Var.sync();
        });
        player.m_5661_(JobType.getJob(ID).getJobName(), true);
        return true;
    }
}
