/*
 * Totals what one update of a player's sustained magics costs in mana and records that total. It
 * shuts magics down when the player cannot pay, is over the overheat limit or is on cooldown.
 * amountPerCount first lets tickMagicCancel drop defence and flying below the wand threshold, then
 * fills one slot of a shared twelve-slot array per magic from ManaDB tick costs. It scales the
 * total by ManaConsumeBias.cal and adds overheat. The capability is changed in place and synced
 * once, and the total is returned, since mana is only checked here, never taken.
 */
package net.jalnovik.frieren_re.custom.mana;

import java.util.Arrays;

import net.jalnovik.frieren_re.custom.magic.JilwerMagic;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.PacketSyncDefenceMode;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TickManaConsume {
    /**
     * Slots: 0 flying, 1 defence, 2 full defence, 3 Jilwer, 4 PTFF, 5 Sorganeil, 6 and 7 Judradjim
     * charge and beam, 8 Vollzanbel, 9 Nephtear iced, 10 Digardnacht wings, 11 birds catch; static
     * and reused, so each call clears it first.
     */
    static double[] amount=new double[12];
    static double sum=0.0d;
    public static double amountPerCount(ServerPlayer player) {
        Arrays.fill(amount,0.0d);
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars->{
            // Runs before costs are read, so a mode cancelled here costs nothing in this call.
            tickMagicCancel(vars,player);
            // Flying costs only while player.m_20096_() is false; state 1 uses FLYING_MAGIC at 7,
            // any other positive state FLYING_MAGIC_AUTO at 14.
            if(vars.isTickMagic[0]>0&&!player.m_20096_()){
                if(vars.isTickMagic[0]==1){
                    amount[0]=ManaDB.FLYING_MAGIC.getTickCost();
                }else{
                    amount[0]=ManaDB.FLYING_MAGIC_AUTO.getTickCost();
                }
            }else amount[0]=0.0d;
            if(vars.defenceMode==1){
                amount[1]=ManaDB.DEFENCE_MAGIC.getTickCost();
            }else amount[1]=0.0d;
            if(vars.defenceMode==2){
                amount[2]=ManaDB.FULL_DEFENCE_MAGIC.getTickCost();
            }else amount[2]=0.0d;
            if(vars.isTickMagic[1]==1){
                amount[3]=ManaDB.JILWER.getTickCost();
            }else amount[3]=0.0d;
            if(vars.counters[1]>0){
                amount[4]=ManaDB.PTFF.getTickCost();
            }else amount[4]=0.0d;
            if(vars.isTickMagic[2]==1){
                amount[5]=ManaDB.SORGANEIL.getTickCost();
            }else amount[5]=0.0d;
            if(vars.isTickMagic[3]==1){
                amount[6]=ManaDB.JUDRADJIM_CHARGE.getTickCost();
            }else amount[6]=0.0d;
            if(vars.isTickMagic[4]==1){
                amount[7]=ManaDB.JUDRADJIM_BEAM.getTickCost();
            }else amount[7]=0.0d;
            if(vars.isTickMagic[5]==1){
                amount[8]=ManaDB.VOLLZANBEL.getTickCost();
            }else amount[8]=0.0d;
            if(vars.counters[2]>0){
                amount[9]=ManaDB.NEPHTEAR_ICED.getTickCost();
            }else amount[9]=0.0d;
            if(vars.isTickMagic[7]>0){
                // Base 2, plus 3 in state 3 and 7 while counters[4] is positive, so at most 12.
                amount[10]=ManaDB.DIGARDNACHT_MAKEWINGS.getTickCost();
                if(vars.isTickMagic[7]==3){
                    amount[10]+=3;
                }
                if(vars.counters[4]>0){
                    amount[10]+=7;
                }
            }else amount[10]=0.0d;
            if(vars.isTickMagic[6]==1){
                amount[11]=ManaDB.BIRDS_CATCH.getTickCost();
            }else amount[11]=0.0d;
            // E.g. flying 7 plus full defence 16 gives 23; with a factor of 1, overheat then grows
            // by min(max(13,5),18) = 13.
            sum=Arrays.stream(amount).sum()*ManaConsumeBias.cal(vars,player);
            if(sum>0){
                vars.tFromLastMagic=0;
            }
            if(sum>10){
                // Each call over 10 adds between 5 and 18: a sum of 11 adds 5, a sum of 40 adds
                // 18.
                vars.OverHeatScore=vars.OverHeatScore+Math.min(Math.max(sum-10.0,5.0),18.0);
            }
            // Stored before the checks below, so it keeps the computed total even if they cancel
            // magics.
            vars.manaConsumePerSec=sum;
            // Not enough mana for the whole total stops every sustained magic, zeroes the counters
            // and defence mode, and sends the new defence mode through ModMessages.sendToTracking;
            // the returned total becomes 0.
            if(!ManaSystem.isCanManaReduce(player,sum)){
                vars.isTickMagic[0]=0;
                JilwerMagic.forceOff(player);
                Arrays.fill(amount,0d);
                sum=0.0d;
                Arrays.fill(vars.counters,(byte)0);
                init(vars,2,7);
                vars.ChargeTimer=-1;
                vars.defenceMode=0;
                ModMessages.sendToTracking(player,new PacketSyncDefenceMode(player.m_19879_(),vars.defenceMode));
            }
            // Overheat past the maximum and an active cooldown each stop Jilwer and
            // isTickMagic[2..7] and reset ChargeTimer, but leave flying, defence mode and counters
            // as they are.
            if(vars.OverHeatScore>vars.OverHeatMaxScore){
                JilwerMagic.forceOff(player);
                Arrays.fill(amount,0d);
                init(vars,2,7);
                vars.ChargeTimer=-1;
            }
            if(vars.CooldownTimer>0){
                JilwerMagic.forceOff(player);
                Arrays.fill(amount,0d);
                init(vars,2,7);
                vars.ChargeTimer=-1;
            }

            // One sync after every change, including the forced shutdowns above.
            vars.sync();
        });
        return sum;
    }
    /**
     * Zeros isTickMagic[start..end] inclusive, returning once an index reaches the array length,
     * so a short array is not overrun.
     */
    private static void init(ModVariableSystem vars,int start,int end){
        int i=0;
        for(i=start;i<end+1;i++){
            if(vars.isTickMagic.length<=i){
                return;
            }
            vars.isTickMagic[i]=0;
        }
    }
    private static void tickMagicCancel(ModVariableSystem vars, Entity entity){
        // Only players are checked; other entities leave vars unchanged.
        if(entity instanceof Player player){
            // With DEFENCE_MAGIC's wand level 60 the threshold is 55: at mageLv 54 defence mode 1
            // survives only while m_21205_() passes m_150930_ for ModItems.WAND.
            if(vars.defenceMode==1&&vars.mageLv<ManaDB.DEFENCE_MAGIC.getWandLevel()-5&&!player.m_21205_().m_150930_(ModItems.WAND.get())){
                vars.defenceMode=0;
            }
            if(vars.defenceMode==2&&vars.mageLv<ManaDB.FULL_DEFENCE_MAGIC.getWandLevel()-5&&!player.m_21205_().m_150930_(ModItems.WAND.get())){
                vars.defenceMode=0;
            }
            if(vars.isTickMagic[0]>0){
                // Flying uses the same rule with 100 - 5 = 95 as its threshold.
                if(vars.mageLv<ManaDB.FLYING_MAGIC.getWandLevel()-5&& !player.m_21205_().m_150930_(ModItems.WAND.get())){
                    vars.isTickMagic[0]=0;
                }
            }
        }
    }
}
