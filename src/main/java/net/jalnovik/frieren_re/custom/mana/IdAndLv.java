/*
 * Pairs a MagicDB entry with a level; record equality makes it usable as a map key.
 */
package net.jalnovik.frieren_re.custom.mana;

record IdAndLv(MagicDB id, int level) {
}
