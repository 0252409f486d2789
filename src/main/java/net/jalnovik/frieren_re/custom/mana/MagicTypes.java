/*
 * Lists four categories of magic, each with an id from 0 to 3 and a component built from a
 * name.magic_type key string.
 */
package net.jalnovik.frieren_re.custom.mana;

import net.minecraft.network.chat.Component;

public enum MagicTypes {

    MAGIC(0, Component.m_237115_("name.magic_type.magic")),
    DEMON_MAGIC(1, Component.m_237115_("name.magic_type.demon_magic")),
    FOLK_MAGIC(2, Component.m_237115_("name.magic_type.folk_magic")),
    SPECIAL_MAGIC(3, Component.m_237115_("name.magic_type.special_magic"));


    private int id;
    private Component typeName;


    MagicTypes(int id, Component type) {
        this.id = id;
        this.typeName = type;
    }


}
