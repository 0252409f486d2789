/*
 * Declares an empty class that holds no state and has no behavior.
 */
package net.jalnovik.frieren_re.custom.level;

public class DemonLevel {
}
