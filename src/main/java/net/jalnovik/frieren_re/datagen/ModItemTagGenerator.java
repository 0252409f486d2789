/*
 * Declares a class with no members, fields or methods.
 */
package net.jalnovik.frieren_re.datagen;

public class ModItemTagGenerator
{
}
