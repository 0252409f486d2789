/*
 * Base item for grimoires that teach a magic when used on the server. The stack's NBT carries the
 * magic's id and difficulty, an analyzed flag and a learned flag. The player's learned state is
 * read and written only through the VARIABLES capability array. One use moves a stack forward from
 * unanalyzed, to analyzed, to learned, and the result each step returns tells the caller whether
 * the use counted.
 */
package net.jalnovik.frieren_re.item.grimoire;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstructGrimoireItem extends Item {

    /**
     * Supplies the magicId and difficulty that are copied into a stack's tag the first time it is
     * used, and after that the tag's own values are what count.
     */
    protected GrimoireData grimoireData;

    public AbstructGrimoireItem(Item.Properties pProperties, GrimoireData data) {
        super(pProperties);
        grimoireData = data;
    }

    // 右クリックしたら、学習
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

        // 現時点では、初期習得魔法の難易度が変動する可能性を考慮
        // かつ、ファイアマジックなどのバリエーションにも対応可能
        // NBTに直接データを入れるようにする
        // apiを使うのは、学習済み判定のみ

        ItemStack stack = player.m_21120_(hand);
        // The client side returns at once without touching NBT, so all tag changes and capability
        // writes happen on the server.
        if (level.f_46443_) return InteractionResultHolder.m_19096_(stack);
        // Gets or creates the stack's tag. Right after this, a grimoire whose difficulty is 0 and
        // that has no analyzed key yet is marked analyzed, so it can be learned on its first use
        // without being taken apart.
        final CompoundTag tag = stack.m_41784_();

        // 初期の解析チェック
        if(!tag.m_128441_("analyzed") && grimoireData.difficulty == 0)
            tag.m_128379_("analyzed", true);

        // データ構築(既に構築済みの場合は無視)
        if(!tag.m_128441_("magic_id")) {
            // Written only when magic_id is missing, so a stack keeps the id and difficulty it was
            // first given even if grimoireData differs later.
            tag.m_128405_("magic_id", grimoireData.magicId);
            tag.m_128405_("difficulty", grimoireData.difficulty);
        }

        // エラーチェック（既に学習済みか）
        if(tag.m_128471_("learned")) {
            player.m_5661_(Component.m_237115_("message.learned.grimoire"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        // Read from the tag, not from grimoireData, and used directly as an index into
        // isLearnedMagicIndex, so it must be smaller than that array's length.
        final int magicId = tag.m_128451_("magic_id");
        if(tag.m_128471_("analyzed")) {
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(variableSystem -> {
                // 0 means not yet learned and 1 means learned. For example, the first use of an
                // analyzed stack whose magicId is 3 finds slot 3 at 0, sets it to 1, and marks the
                // stack learned.
                byte islearned = variableSystem.isLearnedMagicIndex[magicId];
                if(islearned == 0) {
                    variableSystem.isLearnedMagicIndex[magicId] = 1;
                    tag.m_128379_("learned", true);
                    player.m_5661_(Component.m_237115_("message.learning.grimoire"), true); // 習得し始めた
                }
                else if(islearned == 1) {
                    // The player already knows this magic, so the stack is explicitly left
                    // unlearned and can still be given to someone else.
                    tag.m_128379_("learned", false);
                    player.m_5661_(Component.m_237115_("message.already.learned.grimoire"), true); // 習得済み
                }
            });
            // If the capability is absent, or the slot held a value other than 0, learned is still
            // false here and the use is reported as m_19100_.
            if(!tag.m_128471_("learned")) {
                return InteractionResultHolder.m_19100_(stack);
            }
        }
        else if(!tag.m_128471_("analyzed")) {
            player.m_5661_(Component.m_237115_("message.unanalyzed.grimoire"), true); // 未だ、分解されていない
            return InteractionResultHolder.m_19100_(stack);
        }

        // Reached only when the stack was newly learned during this call.
        return InteractionResultHolder.m_19090_(stack);
    }
}
