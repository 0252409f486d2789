/*
 * Pairs each job with a fixed numeric id and a translatable display name, and looks a job up by id
 * by scanning every value in declaration order.
 */
package net.jalnovik.frieren_re.custom.job;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum JobType {
    None(0,Component.m_237115_("name.job.none")),
    Mage(1,Component.m_237115_("name.job.mage")),
    Warrior(2,Component.m_237115_("name.job.warrior")),
    Priest(3,Component.m_237115_("name.job.priest")),
    Hero(4,Component.m_237115_("name.job.hero")),
    Demon(5,Component.m_237115_("name.job.demon"));

    private int job_id;
    private MutableComponent job_name;

    JobType(int id, MutableComponent job_name){
        this.job_id = id;
        this.job_name = job_name;
    }

    public int getJob_id() {
        return job_id;
    }

    public MutableComponent getJobName() {
        return job_name;
    }
    public static MutableComponent getJobName(int id) {
        return getJob(id).getJobName();
    }
    public static JobType getJob(int id){
        for(JobType type : JobType.values()){
            if(type.job_id == id){
                return type;
            }
        }
        // An id with no matching job, such as 6 or -1, returns null here, so getJobName(int) needs
        // an id from 0 to 5.
        return null;
    }
}
