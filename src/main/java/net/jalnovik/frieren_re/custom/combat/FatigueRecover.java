/*
 * Lowers a fatigue value by a step that shrinks as the value gets higher, from 100 down to 10.
 */
package net.jalnovik.frieren_re.custom.combat;

public class FatigueRecover {
    public static double Recover(double fat) {
        if (fat <= 1.0) return 0.0;
        // A value of 150 gives 50, and a value of 60 is clamped to 0.
        if (fat <= 1e3 && fat > 1) return fat-1e2<0 ? 0 : fat-1e2;
        if (fat <= 5e3 && fat > 1e3) return fat-80;
        if (fat <= 1e4 && fat > 5e3) return fat-60;
        if (fat <= 15e3 && fat > 1e4) return fat-40;
        if (fat <= 20e3 && fat > 15e3) return fat-20;
        if (fat > 20e3) return fat-1e1;
        // Only NaN gets this far, because the bands above cover every other value.
        return fat;
    }
}
