/*
 * Runs at login for players only: it fills unset capability values with defaults, stamps the
 * version and grants a beginning scroll on the first login. It then prints five chat lines, the
 * last one blue, with hover text and a click action that opens an external site.
 */
package net.jalnovik.frieren_re.event;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class WorldLoginEvent {

    /**
     * Written into versionID on every login.
     */
    protected static final int VERSION = 1;

    public static void statusCheck(LevelAccessor world, Entity entity) {
        if (entity == null) return;

        if (entity instanceof Player player) {
            entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(Var -> {

                //現状、3ことする
                if (Var.maxIndex <= 0) Var.maxIndex = 3;
                // maxIndex and OverHeatMaxScore are reset when zero or negative.
                if (Var.OverHeatMaxScore <= 0) Var.OverHeatMaxScore = 300;

                // Levels are repaired only when exactly 0; negative values pass through.
                if (Var.mageLv == 0) Var.mageLv = 1;
                if (Var.combatLv == 0) Var.combatLv = 1;
                if (Var.priestLv == 0) Var.priestLv = 1;

                // Flowers 0 and 1 are marked as obtained on every login.
                Var.isFlowerGot[0] = 1;
                Var.isFlowerGot[1] = 1;

                if (Var.versionID != VERSION) {
                }
                Var.versionID = VERSION;

                // Once isFirst is true, the greeting and the scroll are skipped on later logins.
                if (!Var.isFirst) {
                    Var.isFirst = true;
                    entity.m_213846_(Component.m_237115_("message.login.first.line1"));
                    ItemStack begin = new ItemStack(ModItems.BEGINNING_SCROLL.get(), 1);
                    player.m_150109_().m_36054_(begin);
                }

                // Keys message.login.line1 to line4 are sent in order before the styled line5.
                for (int i = 1; i <= 4; i++) {
                    entity.m_213846_(Component.m_237115_("message.login.line" + i));
                }

                entity.m_213846_(Component.m_237115_("message.login.line5")
                        .m_130938_(style -> style.m_131140_(ChatFormatting.BLUE)
                                .m_131162_(true)
                                .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://channel.example/"))
                                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("クリックで外部サイトへ移動")))));
            });
        }

    }

}
