/*
 * Moves a player's wand or scripture between the main hand and storage slots in the variables
 * capability, paying mana each way. A held wand or scripture is stored in its own slot, and an
 * empty main hand pulls a stored item back. Storing costs STORE_MANA and has no job check;
 * retrieving costs OUT_MANA and is allowed only for jobId 1 (wand first) and jobId 3 (scripture
 * first). Every refusal is reported on the action bar, and the variables are synced at the end.
 */
package net.jalnovik.frieren_re.custom.magic;

import net.jalnovik.frieren_re.custom.mana.ManaSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class WandVault {
    /**
     * Mana paid to store an item; taking one out costs OUT_MANA, which is twice as much.
     */
    private static final int STORE_MANA = 50;
    private static final int OUT_MANA = 100;

    /**
     * A null player is ignored; any call where the capability is present ends in sync().
     */
    public static void execute(ServerPlayer player){
        if (player !=null){
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variblesSys ->{
                //when player has wand or one hand wand
                if (player.m_21205_().m_150930_(ModItems.WAND.get()) || player.m_21205_().m_150930_(ModItems.ONE_HAND_WAND.get())){
                    if (variblesSys.isStoreWand){
                        //when a wand is already stored.
                        player.m_5661_(Component.m_237115_("actionbar.warned.have.wand"), true);
                    }else{
                        // The held stack is saved and the main hand is set to empty only after the
                        // mana payment reports success; otherwise the hand is left unchanged.
                        if (ManaSystem.manaReduceBool(player,STORE_MANA,false)){
                            variblesSys.storeWand = player.m_21205_().m_41777_();
                            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                            variblesSys.isStoreWand = true;
                        }else{
                            player.m_5661_(Component.m_237115_("actionbar.warned.LackMana"), true);
                        }
                    }
                }
                //when player has scripture
                else if (player.m_21205_().m_150930_(ModItems.SCRIPTURE.get())){
                    // Scriptures have their own slot and flag, independent of the wand slot, so a
                    // wand and a scripture can both be stored.
                    if (variblesSys.isStoreScripture){
                        //when a scripture is already stored.
                        player.m_5661_(Component.m_237115_("actionbar.warned.have.scripture"), true);
                    }else{
                        if (ManaSystem.manaReduceBool(player,STORE_MANA,false)){
                            variblesSys.storeScripture = player.m_21205_().m_41777_();
                            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                            variblesSys.isStoreScripture = true;
                        }else{
                            player.m_5661_(Component.m_237115_("actionbar.warned.LackMana"), true);
                        }
                    }
                }
                //when main hand is empty
                else if (player.m_21205_().m_41619_()){
                    // Job 1 takes out the wand before the scripture when both are stored; each
                    // call returns at most one item.
                    if (variblesSys.jobId == 1) {
                        if (variblesSys.isStoreWand){
                            //take wand
                            if (ManaSystem.manaReduceBool(player,OUT_MANA,false)){
                                // The slot is reset to the empty stack after handing the item
                                // back, so the flag and the slot stay consistent.
                                player.m_21008_(InteractionHand.MAIN_HAND, variblesSys.storeWand);
                                variblesSys.isStoreWand = false;
                                variblesSys.storeWand = ItemStack.f_41583_;
                            }else{
                                player.m_5661_(Component.m_237115_("actionbar.warned.LackMana"), true);
                            }
                        }
                        else if (variblesSys.isStoreScripture){
                            //take scripture
                            if (ManaSystem.manaReduceBool(player,OUT_MANA,false)){
                                player.m_21008_(InteractionHand.MAIN_HAND, variblesSys.storeScripture);
                                variblesSys.isStoreScripture = false;
                                variblesSys.storeScripture = ItemStack.f_41583_;
                            }else{
                                player.m_5661_(Component.m_237115_("actionbar.warned.LackMana"), true);
                            }
                        }
                        else{
                            player.m_5661_(Component.m_237115_("actionbar.warned.notanyitem"), true);
                        }
                    }
                    else if  (variblesSys.jobId == 3) {
                        // Job 3 takes out the scripture before the wand.
                        if (variblesSys.isStoreScripture){
                            //take scripture
                            if (ManaSystem.manaReduceBool(player,OUT_MANA,false)){
                                player.m_21008_(InteractionHand.MAIN_HAND, variblesSys.storeScripture);
                                variblesSys.isStoreScripture = false;
                                variblesSys.storeScripture = ItemStack.f_41583_;
                            }else{
                                player.m_5661_(Component.m_237115_("actionbar.warned.LackMana"), true);
                            }
                        }else if (variblesSys.isStoreWand){
                            //take wand
                            if (ManaSystem.manaReduceBool(player,OUT_MANA,false)){
                                player.m_21008_(InteractionHand.MAIN_HAND, variblesSys.storeWand);
                                variblesSys.isStoreWand = false;
                                variblesSys.storeWand = ItemStack.f_41583_;
                            }else{
                                player.m_5661_(Component.m_237115_("actionbar.warned.LackMana"), true);
                            }
                        }
                        else{
                            player.m_5661_(Component.m_237115_("actionbar.warned.notanyitem"), true);
                        }
                    }else {
                        // Any job other than 1 or 3 cannot take items out, although storing does
                        // not check the job.
                        player.m_5661_(Component.m_237115_("actionbar.warned.hostile_job"), true);
                    }
                }
                //when player holds any other item
                else{
                    // Holding any other item gives a warning chosen by job parity: an even jobId
                    // gets hostile_job and an odd one gets notallow_item.
                    if (variblesSys.jobId % 2 == 0){
                        player.m_5661_(Component.m_237115_("actionbar.warned.hostile_job"), true);
                    }else{
                        player.m_5661_(Component.m_237115_("actionbar.warned.notallow_item"), true);
                    }
                }
                // Runs after every branch, including those that only showed a warning.
                variblesSys.sync();
            });
        }
    }
}
