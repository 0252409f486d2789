/*
 * Radius grows with the square root of mana: 150 gives 0.15 + 0.25 × 1 = 0.4, and 600 gives 0.65.
 */
package net.jalnovik.frieren_re.custom.mana;

public class AuraRadiusCalculator {
    public static double calcRadius(double appearMana) {
        double minRadius = 0.15;

        double fullManaAt = 150.0;
        double growCurve = 0.25;

        double progress = Math.sqrt(appearMana / fullManaAt);

        double radius = minRadius + growCurve * progress;

        return Math.min(50, radius);
    }
}
