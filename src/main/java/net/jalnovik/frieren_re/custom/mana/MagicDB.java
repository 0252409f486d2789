/*
 * Enumerates every spell with its display component, a numeric id, a difficulty, a variety count
 * and a MagicTypes category; fromId maps a stored number back to its constant. The id field, not
 * declaration order, identifies a spell: JILWER is declared seventh yet carries id 11, so
 * ordinal() and getId() differ for many constants. Ids are unique and cover 0 to 31 with no gaps.
 */
package net.jalnovik.frieren_re.custom.mana;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum MagicDB {

    /**
     * NONE_MAGIC holds id 0 and is the only entry with variety 0; difficulty 0 is shared with the
     * next three spells.
     */
    NONE_MAGIC(Component.m_237113_(""), 0,0, 0, MagicTypes.MAGIC),
    MODERN_OFFENCE_MAGIC(Component.m_237115_("name.magic.modern_offence_magic"), 1,0, 1, MagicTypes.MAGIC),
    DEFENCE_MAGIC(Component.m_237115_("name.magic.defence_magic"), 2,0, 1, MagicTypes.MAGIC),
    FLYING_MAGIC(Component.m_237115_("name.magic.flying_magic"), 3, 0, 1, MagicTypes.MAGIC),
    ZOLTLAAK(Component.m_237115_("name.magic.zoltlaak"), 4, 1, 1, MagicTypes.MAGIC),
    FIRE_MAGIC(Component.m_237115_("name.magic.fire_magic"), 5, 1, 1, MagicTypes.FOLK_MAGIC),
    JILWER(Component.m_237115_("name.magic.jilwer"), 11, 1, 1, MagicTypes.MAGIC),
    PRODUCE_TO_FIELD_OF_FLOWER(Component.m_237115_("name.magic.ptff"), 6, 1, 1, MagicTypes.FOLK_MAGIC),
    SETOFF_FIREWORKS(Component.m_237115_("name.magic.fireworks"), 9, 1, 1, MagicTypes.FOLK_MAGIC),
    ESCAPE_BOG(Component.m_237115_("name.magic.escape_bog"), 8, 2, 1, MagicTypes.FOLK_MAGIC),
    LIGHTING(Component.m_237115_("name.magic.lighting"), 7, 2, 1, MagicTypes.FOLK_MAGIC),
    REELSEIDEN(Component.m_237115_("name.magic.reelseiden"), 14, 3, 1, MagicTypes.MAGIC),
    CATASTRAVIA(Component.m_237115_("name.magic.catastravia"), 13, 4, 1, MagicTypes.MAGIC),
    DORAGATE(Component.m_237115_("name.magic.doragate"), 12, 3, 1, MagicTypes.MAGIC),
    WALDGOSE(Component.m_237115_("name.magic.waldgose"), 15, 4, 1, MagicTypes.MAGIC),
    DAOSDORG(Component.m_237115_("name.magic.daosdorg"), 16, 4, 1, MagicTypes.MAGIC),
    SORGANEIL(Component.m_237115_("name.magic.sorganeil"), 10, 4, 1, MagicTypes.MAGIC),
    REAMSTROHA(Component.m_237115_("name.magic.reamstroha"), 17, 3, 1, MagicTypes.MAGIC),
    NEPHTEAR(Component.m_237115_("name.magic.nephtear"), 18, 3, 1, MagicTypes.MAGIC),
    BARGLAND(Component.m_237115_("name.magic.bargland"), 19, 4, 1, MagicTypes.MAGIC),
    JUBELADE(Component.m_237115_("name.magic.jubelade"), 20, 3, 1, MagicTypes.MAGIC),
    DIGARDNACHT(Component.m_237115_("name.magic.digardnacht"), 25, 4, 1, MagicTypes.MAGIC),
    ERILFRACHTE(Component.m_237115_("name.magic.erilfrachte"), 26, 2, 1, MagicTypes.MAGIC),
    /**
     * Difficulty runs from 0 up to 15 for FUERWEHRER, and every SPECIAL_MAGIC entry sits at 6 or
     * above.
     */
    JUDRADJIM(Component.m_237115_("name.magic.judradjim"), 24, 6, 1, MagicTypes.SPECIAL_MAGIC),
    VOLLZANBEL(Component.m_237115_("name.magic.vollzanbel"), 22, 6, 1, MagicTypes.SPECIAL_MAGIC),
    BLACK_HOLE(Component.m_237115_("name.magic.black_hole"), 21, 7, 1, MagicTypes.SPECIAL_MAGIC),
    GRAVITY(Component.m_237115_("name.magic.gravity"), 23, 7, 1, MagicTypes.SPECIAL_MAGIC),
    FUERWEHRER(Component.m_237115_("name.magic.fuerwehrer"), 27, 15, 1, MagicTypes.SPECIAL_MAGIC),

    /**
     * These four FOLK_MAGIC entries take ids 28 to 31 in order, the highest in the enum.
     */
    EXCHANGE_APPLE_TO_GREEN(Component.m_237115_("name.magic.exchange_apple"), 28, 1, 1, MagicTypes.FOLK_MAGIC),
    BETTER_POTATO(Component.m_237115_("name.magic.better_potato"), 29, 1, 1, MagicTypes.FOLK_MAGIC),
    BIRDS_CATCH(Component.m_237115_("name.magic.birds_catch"), 30,1, 1 ,MagicTypes.FOLK_MAGIC),
    SEARCH_ORE(Component.m_237115_("name.magic.search_ore"), 31,1,1 ,MagicTypes.FOLK_MAGIC);

    /**
     * One more than the highest id, 31, and equal to the number of constants, so it can size an
     * array indexed by id or bound a loop from 0 to MAGIC_ID_MAX - 1.
     */
    public static final int MAGIC_ID_MAX = 32;

    private MutableComponent component;
    private int id;
    private int difficulty;
    private int variety;
    private MagicTypes magicType;

    /**
     * The fields are assigned only here and have no setters, so each constant keeps the references
     * it was declared with.
     */
    MagicDB(MutableComponent comp, int id, int diff, int var, MagicTypes type) {
        this.component = comp;
        this.id = id;
        this.difficulty = diff;
        this.variety = var;
        this.magicType = type;
    }

    /**
     * Scans values(), which builds a new array on each call, and compares the id field; an id with
     * no constant, such as -1 or 32, returns null, so callers must check the result before using
     * it.
     */
    public static MagicDB fromId(int id) {
        for (MagicDB db : MagicDB.values()) {
            if (db.id == id) {
                return db;
            }
        }
        return null;
    }

    public MutableComponent getComponent() {
        return component;
    }

    public int getId() {
        return id;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getVariety() {
        return variety;
    }

    public MagicTypes getMagicType() {
        return magicType;
    }
}
