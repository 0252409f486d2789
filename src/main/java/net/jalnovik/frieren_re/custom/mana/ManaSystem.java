/*
 * Reads and changes a player's mana through the VARIABLES capability: it adds mana up to the
 * maximum, tests or takes a cost rounded to two decimals, and computes the mana shown while
 * restrained. Each check runs inside an ifPresent lambda, so its outcome is written to a static
 * field and returned after the lambda. Those fields are shared by all players and calls. getRandom
 * gives a symmetric random offset from one shared Random.
 */
package net.jalnovik.frieren_re.custom.mana;

import java.util.Random;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.server.level.ServerPlayer;

public class ManaSystem {
    /**
     * Static result carriers written inside the capability lambdas, where a local could not be
     * assigned; each method returns the value left here.
     */
    static boolean success=false;
    static boolean canReduce=false;
    static double reducedAmount=0.0d;
    static double ratio=0.0;
    private static final java.util.Random rand = new java.util.Random();


    /**
     * With manaMax 100 and mana 95, adding 10 does not fit, so mana is set to 100 and true is
     * returned; a second call then finds mana equal to max and returns false.
     */
    public static boolean manaAdd(ServerPlayer player,double add){
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars->{
            if(vars.manaMax-vars.mana>=add){
                vars.mana+=add;
                success=true;
            }else if(vars.mana==vars.manaMax){
                success=false;
            }else{
                vars.mana=vars.manaMax;
                success=true;
            }
        });
        return success;
    }
    public static boolean isCanManaReduce(ServerPlayer player,double red){
        // Rounds the cost to two decimals before comparing, e.g. 3.14159 becomes 314.159, rounds
        // to 314 and ends as 3.14; the copy exists because the lambda can capture only an
        // effectively final value.
        red= (double) Math.round(red*100)/100;
        double finalRed = red;
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars->{
            if(vars.mana>= finalRed){
                canReduce=true;
            }else{
                canReduce=false;
            }
        });
        return canReduce;
    }

    /**
     * With force, a cost larger than the mana drains it to 0 yet still returns false; without
     * force, mana is left as it was.
     */
    public static boolean manaReduceBool(ServerPlayer player,double red,boolean force){
        red= (double) Math.round(red*100)/100;
        double finalRed = red;
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars->{
            if(vars.mana>= finalRed){
                vars.mana-= finalRed;
                success=true;
            }else{
                if(force){
                    vars.mana=0.0d;
                    success=false;
                }else{
                    success=false;
                }
            }
        });
        return success;
    }
    /**
     * Returns the fraction of the cost that was paid: with mana 30, cost 120 and force, mana
     * becomes 0 and the result is 30/120 = 0.25; without force the result is 0 and mana is
     * untouched.
     */
    public static double manaReduceDouble(ServerPlayer player,double red,boolean force){
        red= (double) Math.round(red*100)/100;
        double finalRed = red;
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars->{
            if(vars.mana>= finalRed){
                vars.mana-= finalRed;
                reducedAmount=1.0d;
            }else{
                if(force){
                    reducedAmount=vars.mana/ finalRed;
                    vars.mana=0.0d;
                }else{
                    reducedAmount=0.0d;
                }
            }
        });
        return reducedAmount;
    }

    // When restrained, the shown mana is capped at the max mana divided by 10^restrainingLv
    public static void restraining(ServerPlayer player){
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars->{
            int fig=0;
            double manaMax=vars.manaMax;
            int restManaMax=0;
            // fig is the digit count of the integer part, e.g. manaMax 12345 gives 5; a
            // restrainingLv of fig or more leaves appearMana unchanged.
            fig=String.valueOf((int)manaMax).length();
            Random rand=new Random();
            rand.nextDouble();
            if(vars.restrainingLv==0){
                vars.appearMana=vars.mana;
            }else if(vars.restrainingLv<fig){
                // For manaMax 12345 at level 2 this is (int)123.45 = 123; mana of 500 then shows
                // as 123 plus wave, while mana of 100 shows as 100.
                restManaMax=(int)(manaMax/(Math.pow(10,vars.restrainingLv)));
                if(restManaMax>vars.mana){
                    vars.appearMana=vars.mana;
                }else{
                    vars.appearMana=restManaMax+vars.wave;
                }
            }
        });
    }
    /**
     * nextDouble lies in [0,1), so the result is in [-y, y): y = 2 with a draw of 0.75 gives -2 +
     * 3 = 1.
     */
    public static double getRandom(double y) {
        return -y + rand.nextDouble() * (2.0 * y);
    }
}
