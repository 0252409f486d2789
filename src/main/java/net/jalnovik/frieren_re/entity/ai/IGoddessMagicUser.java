/*
 * Marker type adding nothing beyond the IMagicCaster default.
 */
package net.jalnovik.frieren_re.entity.ai;

public interface IGoddessMagicUser extends IMagicCaster {
}
