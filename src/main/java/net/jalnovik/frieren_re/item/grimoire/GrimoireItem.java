/*
 * Defines one grimoire item whose kind is chosen by the integer "grimoire_id" tag, with its
 * progress kept in the stack's tag keys "analyzed", "learned", "remaining", "analyzer_uuid" and
 * "analyzer_name". The m_7203_ override moves a stack through three states. A first call with no
 * "analyzed" key registers the player as analyzer and records research data in the player's
 * capability variables. A stack marked analyzed can then be learned once, and a learned stack only
 * reports that it is learned. The m_7373_ override turns that state into lines in the given list,
 * and createGrimoire builds a stack for a given id.
 */
package net.jalnovik.frieren_re.item.grimoire;

import java.util.List;

import net.jalnovik.frieren_re.custom.mana.MagicDB;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GrimoireItem extends Item {
    public GrimoireItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pWorld, Player player, InteractionHand hand){
        // The super result is computed first and is what the analysis and learning paths return at
        // the end; the early exits return m_19096_ or m_19100_ instead.
        InteractionResultHolder<ItemStack> result = super.m_7203_(pWorld, player, hand);
        ItemStack grimoire = player.m_21120_(hand);
        // When the level's f_46443_ flag is set, the call returns before m_41784_ runs, so the tag
        // is never read or written on that side.
        if (pWorld.f_46443_) return InteractionResultHolder.m_19096_(grimoire);
        CompoundTag tag = grimoire.m_41784_();

        // The same id indexes the player's learned table below and is the key for the GrimoireDB
        // lookup.
        int id = tag.m_128451_("grimoire_id");

        //既存研究解釈状態
        if(tag.m_128441_("learned") && tag.m_128471_("learned")){
            player.m_5661_(Component.m_237115_("actionbar.message.already_learned_grimoire"), true);
            return InteractionResultHolder.m_19100_(grimoire);
        }

        //既存解釈状態
        if(tag.m_128441_("analyzed")){
            //解釈済み
            if(tag.m_128471_("analyzed")) {
                //未習得（基本魔本 id 0 には習得する魔法がない）
                if (!tag.m_128471_("learned") && id > 0) {
                    //魔導書所持確認
                    //所持判定 true: isLearned = 1, false: isLearned = 0
                    player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variables -> {
                        // Entries are offset by one: grimoire_id 3 reads isLearnedMagicIndex[2],
                        // which is why id 0 is excluded above. Any value other than 0 or 1 gives
                        // no message and no change.
                        byte isLearned = variables.isLearnedMagicIndex[id-1];
                        if(isLearned == 0) {
                            variables.isLearnedMagicIndex[id - 1] = 1;
                            // The stack is marked learned only when the player's entry flips from
                            // 0 to 1; if the player already knows the magic, the stack stays
                            // unlearned.
                            tag.m_128379_("learned", true);
                            player.m_5661_(Component.m_237115_("actionbar.message.learning_grimoire"), true);
                        }
                        else if(isLearned == 1) {
                            player.m_5661_(Component.m_237115_("actionbar.message.already_learned_grimoire"), true);
                        }
                    });


                }
            }
            //未解釈
            else if (!tag.m_128471_("analyzed")) {
                // An "analyzed" key holding false stops here with the unanalyzed message, so the
                // analysis setup below runs only while the key is absent.
                player.m_5661_(Component.m_237115_("actionbar.message.unanalyzed_grimoire"), true);
                return InteractionResultHolder.m_19100_(grimoire);
            }
        }
        //新規解釈状態
        else {
            // A different analyzer drops "remaining", so their predecessor's partial progress does
            // not carry over; the same player keeps it.
            if (tag.m_128403_("analyzer_uuid") && !tag.m_128342_("analyzer_uuid").equals(player.m_20148_())) {
                tag.m_128473_("remaining");
            }
            tag.m_128362_("analyzer_uuid",player.m_20148_());
            tag.m_128359_("analyzer_name", player.m_7755_().getString());

            //変数に情報を格納（手にした本のみが研究対象）
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variables -> {
                // Slot 0 holds the id and slot 1 the per-tick value from GrimoireDB; each call
                // overwrites both, so only the stack handled last is tracked.
                variables.grimoireResearch[0] = id;
                variables.grimoireResearch[1] = GrimoireDB.SfromGrimoireId(id).getTickPer();
            });

            // The held grimoire and the stack in inventory slot 9 trade places, so the grimoire
            // being analyzed ends up in slot 9 and the hand receives the old slot-9 stack.
            ItemStack ninthSlot = player.m_150109_().m_8020_(9);
            player.m_150109_().m_6836_(9, grimoire);
            player.m_21008_(hand, ninthSlot);
        }



        return result;
    }

//1つのitemで複数の種類を区別するためにNBTを付与

//    指定されたgrimoire_idを持つItemStackを生成する
    public static ItemStack createGrimoire(int grimoireId) {
        // Only grimoire_id is written, so the first m_7203_ call on a new stack takes the analysis
        // branch.
        ItemStack stack = new ItemStack(ModItems.GRIMOIRE.get());
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("grimoire_id", grimoireId);
        return stack;
    }

//    ツールチッピング
    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        // When m_41783_ gives null, nothing beyond the super lines is added.
        CompoundTag tag = itemstack.m_41783_();

//        解釈状態に応じて表示
        if(tag!=null){
            list.add(Component.m_237115_(tag.m_128471_("analyzed")? "tooltip.grimoire.info.analyzed" : "tooltip.grimoire.info.unanalyzed").m_130940_(ChatFormatting.DARK_GRAY));

//            習得済みか
            if(tag.m_128471_("learned")){
                list.add(Component.m_237115_("tooltip.grimoire.info.learned").m_130940_(ChatFormatting.DARK_GRAY));
            }

            //    魔法名を表示
            int id = tag.m_128451_("grimoire_id");
            // Ids at or above GRIMOIRE_NUM fall back to magic id 0 for the name and to "undefined"
            // for the description keys, which gives tooltip.grimoire.undefined.line1 and line2.
            int dbId = id<GrimoireDB.GRIMOIRE_NUM ? GrimoireDB.SfromGrimoireId(id).getMagicId() : 0;
            String name = MagicDB.fromId(dbId).getComponent().getString();
            list.add(Component.m_237113_(name).m_130940_(ChatFormatting.DARK_AQUA));

//          要素名
            String comp;
//            36以降は未定義
            if(id<GrimoireDB.GRIMOIRE_NUM){comp  = GrimoireDB.SfromGrimoireId(id).getComp();}
            else{comp = "undefined";}
            for (int i = 1; i <= 2; i++) {
                list.add(Component.m_237115_("tooltip.grimoire." + comp + ".line" + i));
            }


//    残り（解釈中のみ表示）
            int progress = 100 - tag.m_128451_("remaining");
            if(tag.m_128441_("remaining")){list.add(Component.m_237110_("tooltip.grimoire.info.progress", progress).m_130940_(ChatFormatting.BLUE));}
//    解釈者名を表示（未解釈のみ）
            if (tag.m_128441_("analyzer_name") && !tag.m_128471_("analyzed")) {
                list.add(Component.m_237110_("tooltip.grimoire.info.analyzer", tag.m_128461_("analyzer_name")).m_130940_(ChatFormatting.BLUE));
            }

        }
    }
}
