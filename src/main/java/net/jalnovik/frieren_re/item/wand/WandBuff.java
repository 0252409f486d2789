/*
 * Turns the buffs of a wand's materials into stat values and applies one of them to the player as
 * an attribute modifier. Each stat method first checks the stack against ModItems.WAND. It then
 * either doubles the single BUILT_IN material's buff, or weights the HEAD, GRIP and TAIL buffs by
 * AMP and averages them. The result is 0.1 × log(1 + |amount|), signed by the amount and by BIAS
 * and rounded to two decimals. Five stats sit around 1 as multipliers, while mobility and
 * stability sit around 0 and use log base 3 instead of 2. changeSpeed turns mobility into a
 * MULTIPLY_TOTAL modifier.
 */
package net.jalnovik.frieren_re.item.wand;

import java.util.UUID;

import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WandBuff {

    //通常時素材の倍数

    private static final int[] AMP = {2, 3, 1};

    //素材バフの効果方向

    private static final int[] BIAS = {1, 1, 1, -1, 1, 1, -1};


    private int speed;

    private int range;

    private int manaIncrease;

    private int manaCost;

    private int mobility;

    private int stability;

    private int overHeat;

    /**
     * True when the stack m_21205_ returns for the player is the wand item, the same check each
     * stat method starts with.
     */
    public static boolean isHand(Player player) {
        return player.m_21205_().m_150930_(ModItems.WAND.get());
    }

    /**
     * Returns a multiplier around 1, or exactly 1 for a non-wand stack. Example with a speed buff
     * of 1 on head, grip and tail: amps 2, 3 and 1 average to 2.0, log2(3) ≈ 1.585, so 1 + 0.1585
     * rounds to 1.16; with -1 on each part it gives 0.84.
     */
    public static double speed(ItemStack item) {
        if (item.m_150930_(ModItems.WAND.get())) {
            // A built-in wand has only the BUILT_IN part, so its buff is doubled instead of
            // weighted and averaged; a buff of 1 gives amp 2 and the same 1.16 as the three-part
            // example.
            if (WandItem.isBuiltIn(item)) {

                WandMaterial material = WandItem.getPartMaterial(item, WandPartType.BUILT_IN);

                //一体型なので定数二倍
                int amp = material.getBuff().getSpeed() * 2;
                int sign = (int) Math.signum(amp);

                // log1p(x) / log(2) is log2(1 + x), so each doubling of 1 + |amp| adds 0.1: amp 1
                // gives 0.1, amp 3 gives 0.2, amp 7 gives 0.3.
                double result = 1 + BIAS[0] * sign * (0.1 * Math.log1p(Math.abs(amp)) / Math.log(2));
                // Rounds half up to two decimals, e.g. 1.1585 becomes 1.16.
                result = Math.round(result * 100.0) / 100.0;
                return result;
            }

            int amp[] = new int[3];

            WandMaterial[] material =
                    {WandItem.getPartMaterial(item, WandPartType.HEAD),
                            WandItem.getPartMaterial(item, WandPartType.GRIP),
                            WandItem.getPartMaterial(item, WandPartType.TAIL)};

            //各素材からバフを取得、乗数をかける。
            for (int i = 0; i < 3; i++) {
                amp[i] = material[i].getBuff().getSpeed() * AMP[i];
            }
            // Dividing by a double keeps the fraction, e.g. amps 2 + 3 + 0 = 5 give 1.67 rather
            // than 1.
            double sumAmp = (amp[0] + amp[1] + amp[2]) / (double) (3);

            // The log term uses the absolute value, so sign restores the direction; a zero average
            // gives sign 0 and a result of exactly 1.
            int sign = (int) Math.signum(sumAmp);

            double result = 1 + BIAS[0] * sign * (0.1 * Math.log1p(Math.abs(sumAmp)) / Math.log(2));
            result = Math.round(result * 100.0) / 100.0;
            return result;

        } else return 1;
    }

    /**
     * Same computation as speed, using getRange and BIAS[1]; a non-wand stack gives 1.
     */
    public static double range(ItemStack item) {
        if (item.m_150930_(ModItems.WAND.get())) {
            if (WandItem.isBuiltIn(item)) {

                WandMaterial material = WandItem.getPartMaterial(item, WandPartType.BUILT_IN);

                int amp = material.getBuff().getRange() * 2;
                int sign = (int) Math.signum(amp);

                double result = 1 + BIAS[1] * sign * (0.1 * Math.log1p(Math.abs(amp)) / Math.log(2));
                result = Math.round(result * 100.0) / 100.0;
                return result;
            }

            int amp[] = new int[3];

            WandMaterial[] material =
                    {WandItem.getPartMaterial(item, WandPartType.HEAD),
                            WandItem.getPartMaterial(item, WandPartType.GRIP),
                            WandItem.getPartMaterial(item, WandPartType.TAIL)};

            for (int i = 0; i < 3; i++) {
                amp[i] = material[i].getBuff().getRange() * AMP[i];
            }
            double sumAmp = (amp[0] + amp[1] + amp[2]) / (double) (3);

            int sign = (int) Math.signum(sumAmp);

            double result = 1 + BIAS[1] * sign * (0.1 * Math.log1p(Math.abs(sumAmp)) / Math.log(2));
            result = Math.round(result * 100.0) / 100.0;
            return result;
        } else return 1;
    }

    /**
     * Same computation as speed, using getManaIncrease and BIAS[2].
     */
    public static double manaIncrease(ItemStack item) {
        if (item.m_150930_(ModItems.WAND.get())) {
            if (WandItem.isBuiltIn(item)) {

                WandMaterial material = WandItem.getPartMaterial(item, WandPartType.BUILT_IN);

                int amp = material.getBuff().getManaIncrease() * 2;
                int sign = (int) Math.signum(amp);

                double result = 1 + BIAS[2] * sign * (0.1 * Math.log1p(Math.abs(amp)) / Math.log(2));
                result = Math.round(result * 100.0) / 100.0;
                return result;
            }

            int amp[] = new int[3];

            WandMaterial[] material =
                    {WandItem.getPartMaterial(item, WandPartType.HEAD),
                            WandItem.getPartMaterial(item, WandPartType.GRIP),
                            WandItem.getPartMaterial(item, WandPartType.TAIL)};

            for (int i = 0; i < 3; i++) {
                amp[i] = material[i].getBuff().getManaIncrease() * AMP[i];
            }
            double sumAmp = (amp[0] + amp[1] + amp[2]) / (double) (3);

            int sign = (int) Math.signum(sumAmp);

            double result = 1 + BIAS[2] * sign * (0.1 * Math.log1p(Math.abs(sumAmp)) / Math.log(2));
            result = Math.round(result * 100.0) / 100.0;
            return result;
        } else return 1;
    }

    /**
     * Same shape as speed, but BIAS[3] is -1, so a positive buff lowers the value: a built-in buff
     * of 1 gives amp 2, then 1 - 0.1585, rounded to 0.84, while a negative buff raises it above 1.
     */
    public static double manaCost(ItemStack item) {
        if (item.m_150930_(ModItems.WAND.get())) {
            if (WandItem.isBuiltIn(item)) {

                WandMaterial material = WandItem.getPartMaterial(item, WandPartType.BUILT_IN);

                int amp = material.getBuff().getManaCost() * 2;
                int sign = (int) Math.signum(amp);

                double result = 1 + BIAS[3] * sign * (0.1 * Math.log1p(Math.abs(amp)) / Math.log(2));
                result = Math.round(result * 100.0) / 100.0;
                return result;
            }

            int amp[] = new int[3];

            WandMaterial[] material =
                    {WandItem.getPartMaterial(item, WandPartType.HEAD),
                            WandItem.getPartMaterial(item, WandPartType.GRIP),
                            WandItem.getPartMaterial(item, WandPartType.TAIL)};

            for (int i = 0; i < 3; i++) {
                amp[i] = material[i].getBuff().getManaCost() * AMP[i];
            }
            double sumAmp = (amp[0] + amp[1] + amp[2]) / (double) (3);

            int sign = (int) Math.signum(sumAmp);

            double result = 1 + BIAS[3] * sign * (0.1 * Math.log1p(Math.abs(sumAmp)) / Math.log(2));
            result = Math.round(result * 100.0) / 100.0;
            return result;
        } else return 1;
    }

    /**
     * Unlike the multiplier stats, returns an offset around 0 (and 0 for a non-wand stack) with a
     * base-3 log: a built-in buff of 1 gives amp 2 and log3(3) = 1, so 0.1; amp 8 gives 0.2.
     */
    public static double mobility(ItemStack item) {
        if (!item.m_150930_(ModItems.WAND.get())) return 0;

        if (WandItem.isBuiltIn(item)) {

            WandMaterial material = WandItem.getPartMaterial(item, WandPartType.BUILT_IN);

            int amp = material.getBuff().getMobility() * 2;
            int sign = (int) Math.signum(amp);

            double result = BIAS[4] * sign * (0.1 * Math.log1p(Math.abs(amp)) / Math.log(3));
            result = Math.round(result * 100.0) / 100.0;
            return result;
        }

        int amp[] = new int[3];

        WandMaterial[] material =
                {WandItem.getPartMaterial(item, WandPartType.HEAD),
                        WandItem.getPartMaterial(item, WandPartType.GRIP),
                        WandItem.getPartMaterial(item, WandPartType.TAIL)};


        for (int i = 0; i < 3; i++) {
            amp[i] = material[i].getBuff().getMobility() * AMP[i];
        }

        double sumAmp = (amp[0] + amp[1] + amp[2]) / (double) (3);

        int sign = (int) Math.signum(sumAmp);

        double result = BIAS[4] * sign * (0.1 * Math.log1p(Math.abs(sumAmp)) / Math.log(3));
        result = Math.round(result * 100.0) / 100.0;
        return result;
    }

    /**
     * Same shape as mobility, using getStability and BIAS[5]: an offset around 0 with a base-3
     * log, and 0 for a non-wand stack.
     */
    public static double stability(ItemStack item) {
        if (!item.m_150930_(ModItems.WAND.get())) return 0;

        if (WandItem.isBuiltIn(item)) {

            WandMaterial material = WandItem.getPartMaterial(item, WandPartType.BUILT_IN);

            int amp = material.getBuff().getStability() * 2;
            int sign = (int) Math.signum(amp);

            double result = BIAS[5] * sign * (0.1 * Math.log1p(Math.abs(amp)) / Math.log(3));
            result = Math.round(result * 100.0) / 100.0;
            return result;
        }

        int amp[] = new int[3];

        WandMaterial[] material =
                {WandItem.getPartMaterial(item, WandPartType.HEAD),
                        WandItem.getPartMaterial(item, WandPartType.GRIP),
                        WandItem.getPartMaterial(item, WandPartType.TAIL)};

        for (int i = 0; i < 3; i++) {
            amp[i] = material[i].getBuff().getStability() * AMP[i];
        }
        double sumAmp = (amp[0] + amp[1] + amp[2]) / (double) (3);

        int sign = (int) Math.signum(sumAmp);

        double result = BIAS[5] * sign * (0.1 * Math.log1p(Math.abs(sumAmp)) / Math.log(3));
        result = Math.round(result * 100.0) / 100.0;
        return result;
    }

    /**
     * A multiplier around 1 like speed, but BIAS[6] is -1, so a three-part average of 2.0 gives
     * 0.84 instead of 1.16.
     */
    public static double overHeat(ItemStack item) {
        if (item.m_150930_(ModItems.WAND.get())) {

            if (WandItem.isBuiltIn(item)) {

                WandMaterial material = WandItem.getPartMaterial(item, WandPartType.BUILT_IN);

                int amp = material.getBuff().getOverHeat() * 2;
                int sign = (int) Math.signum(amp);

                double result = 1 + BIAS[6] * sign * (0.1 * Math.log1p(Math.abs(amp)) / Math.log(2));
                result = Math.round(result * 100.0) / 100.0;
                return result;
            }

            int amp[] = new int[3];

            WandMaterial[] material =
                    {WandItem.getPartMaterial(item, WandPartType.HEAD),
                            WandItem.getPartMaterial(item, WandPartType.GRIP),
                            WandItem.getPartMaterial(item, WandPartType.TAIL)};

            for (int i = 0; i < 3; i++) {
                amp[i] = material[i].getBuff().getOverHeat() * AMP[i];
            }
            double sumAmp = (amp[0] + amp[1] + amp[2]) / (double) (3);

            int sign = (int) Math.signum(sumAmp);

            double result = 1 + BIAS[6] * sign * (0.1 * Math.log1p(Math.abs(sumAmp)) / Math.log(2));
            result = Math.round(result * 100.0) / 100.0;
            return result;
        } else return 1;
    }

    /**
     * Fixed identifier for the single modifier changeSpeed manages, so a later call can find and
     * remove it.
     */
    private static final UUID SPEED_MODIFIER_UUID =
            UUID.fromString("a1b2c3d4-e5f6-7890-abcd-1234567890ac");


    /**
     * Reads mobility from the stack m_21205_ returns, so a non-wand stack gives 0. The modifier
     * under SPEED_MODIFIER_UUID is removed before anything is added, so apply false only clears it
     * and apply true replaces it with the current value instead of adding a second one.
     */
    public static void changeSpeed(Player player, boolean apply) {
        float mul = (float) mobility(player.m_21205_());
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);
        // Does nothing when the player has no instance of this attribute.
        if (attribute != null) {
            attribute.m_22120_(SPEED_MODIFIER_UUID);
            if (apply) {
                // MULTIPLY_TOTAL scales the final attribute value by 1 + mul, so a mobility of 0.1
                // gives ten percent more and a negative mobility gives less.
                AttributeModifier modifier = new AttributeModifier(SPEED_MODIFIER_UUID, "Jilwer boost",
                        mul, AttributeModifier.Operation.MULTIPLY_TOTAL);
                attribute.m_22125_(modifier);
            }
        }
    }
}
