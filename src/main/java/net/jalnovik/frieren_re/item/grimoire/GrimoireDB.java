/*
 * Static table of every grimoire, one constant per grimoireId. Each constant gives the magic it
 * teaches, its variant slot, difficulty, option count, tick interval and a component name. Lookups
 * scan values() in declaration order, so when several entries share a magicId, their order decides
 * which one a search returns first. GRIMOIRE_NUM has to be raised by hand whenever an entry is
 * added.
 */
package net.jalnovik.frieren_re.item.grimoire;

public enum GrimoireDB {

    // grimoireId マジックID バリエーション最大値 バリエーションID 難易度 オプション最大値 tick間隔 使用コンポーネント
    GRIMOIRE_BASE(0, 0, 0, 0, 0, 0, 20,  "basic"), // 基本魔本
    GRIMOIRE_MOM(1, 1, 1, 0, 1, 1, 20,  "MOM"),
    GRIMOIRE_DM(2, 2, 1, 0, 1, 1, 20,  "dm"),
    GRIMOIRE_FRYINGMAGIC(3, 3, 0, 0, 2, 0, 20, "flying_magic"), // 飛行魔法
    GRIMOIRE_ZOLTLAAK(4, 4,  1, 0, 2, 1, 20, "zoltlaak"),
    GRIMOIRE_FIREMAGIC_BASIC(5, 5, 1, 0, 1, 0, 20, "fire_magic_basic"), // 初級ファイアマジック基礎魔法
    GRIMOIRE_FIREMAGIC_ADVANCE(6, 5, 2, 1, 2, 1, 20, "fire_magic_advanced"), // ファイアマジック応用
    GRIMOIRE_FOLK_PTFF(7, 6, 0, 0, 1, 0, 1, "ptff"), // 民間魔法
    GRIMOIRE_FOLK_LIGHTING(8, 7, 0, 0, 1, 0, 1, "lighting"),
    GRIMOIRE_FOLK_ESCAPE_FROM_BOG(9, 8, 0, 0, 1, 0, 1, "escape_bog"),
    GRIMOIRE_FOLK_FIREWORKS(10, 9, 0, 0, 1, 0, 1, "fireworks"),
    GRIMOIRE_SORGANEIL(11, 10, 0, 0, 1, 0, 20, "sorganeil"),
    GRIMOIRE_JILWER(12, 11, 0, 0, 1, 0, 20, "jilwer"),
    GRIMOIRE_DORAGATE(13, 12, 0, 0, 1, 0, 20, "doragate"),
    GRIMOIRE_CATASTRAVIA(14, 13, 0, 0, 1, 0, 20, "catastravia"),
    GRIMOIRE_REELSEIDEN(15, 14, 0, 0, 1, 0, 20, "reelseiden"),
    GRIMOIRE_WALDGOSE(16, 15, 0, 0, 1, 0, 20, "waldgose"),
    GRIMOIRE_DAOSDORG(17, 16, 0, 0, 1, 0, 20, "daosdorg"),
    GRIMOIRE_REAMSTROHA_BASIC(18, 17, 1, 0, 1, 0, 20, "reamstroha_basic"),
    GRIMOIRE_REAMSTROHA_ADVANCED(19, 17, 1, 1, 1, 1, 20, "reamstroha_advanced"),
    GRIMOIRE_NEPHTEAR_BASIC(20, 18, 1, 0, 1, 1, 20, "nephtear_basic"),
    GRIMOIRE_NEPHTEAR_ADVANCED(21, 18, 1, 1, 1, 2, 20, "nephtear_advanced"),
    GRIMOIRE_BARGLAND_BASIC(22, 19, 1, 0, 1, 1, 20, "bargland_basic"),
    GRIMOIRE_BARGLAND_ADVAMCED(23, 19, 1, 1, 1, 3,  20, "bargland_advanced"),
    GRIMOIRE_JUBELADE(24, 20, 0, 0, 1, 1, 20, "jubelade"),
    GRIMOIRE_BLACKHOLE(25, 21, 0, 0, 10, 0, 60, "black_hole"),
    GRIMOIRE_VOLLZANBEL(26, 22, 0, 0, 10, 0, 60,  "vollzanbel"),
    GRIMOIRE_GRAVITY(27, 23, 0, 0, 10, 0, 60, "gravity"),
    GRIMOIRE_JUDRADJIM(28, 24, 0, 0, 10, 2, 60, "judradjim"),
    GRIMOIRE_DIGARDNAHAT(29, 25, 0, 0, 4, 2, 20, "digardnacht"),
    GRIMOIRE_ERILFRACHTE(30, 26, 0, 0, 2, 0, 20, "erilfrachte"),
    GRIMOIRE_FUERWEHRER(31, 27, 0, 0, 15, 0, 100, "fuerwehrer"),
    GRIMOIRE_FOLK_EXCHANGE_APPLE(32, 28, 0, 0, 1, 0, 5, "exchange_apple_to_green"),
    GRIMOIRE_FOLK_BETTER_POTATO(33, 29, 0, 0, 1, 0, 5, "better_potato"),
    GRIMOIRE_FOLK_BIRDS_CATCH(34, 30, 0, 0, 1, 0, 5, "birds_catch"),
    GRIMOIRE_FOLK_SEARCH_ORE(35, 31, 0, 0, 1, 0, 5, "search_ore")

    ;

    /**
     * Equals the count of constants, 36, covering grimoireIds 0 to 35. GrimoireIdConverter relies
     * on it as the exclusive upper bound for ids.
     */
    public static final int GRIMOIRE_NUM = 36;

    private final int grimoireId;
    private final int magicId;
    private final int varMax;
    private final int varId;
    private final int difficultyLv;
    private final int optMax;
    private final int tickPer;
    private final String comp;

    GrimoireDB(int grimoireId, int magicId, int varMax, int varId, int difficultyLv, int optMax, int tickPer, String comp) {
        this.grimoireId = grimoireId;
        this.magicId = magicId;
        this.varMax = varMax;
        this.varId = varId;
        this.difficultyLv = difficultyLv;
        this.optMax = optMax;
        this.tickPer = tickPer;
        this.comp = comp;
    }

    public int GrimoireIdFromMagicId(int id, int opt) {
        // まだインデックスは作ってないからね！
        return 0;
    }

    /**
     * Returns the first entry with this magicId when var is 0 or greater than that entry's varMax,
     * and otherwise the entry whose varId equals var. For magic 5 with var 1, FIREMAGIC_BASIC has
     * varMax 1 and varId 0, so the search moves on to FIREMAGIC_ADVANCE, whose varId is 1. For
     * magic 5 with var 3, 3 is greater than 1, so the search returns BASIC. An unknown magicId
     * gives null.
     */
    public static GrimoireDB SfromMagicId(int id, int var) {
        for (GrimoireDB status : values()) {
            if (status.getMagicId() == id) {
                int max = status.getVarMax();
                if(var == 0) return status;
                if(var > max) return status;
                if(status.getVarId() == var) return status;
            }
        }
        return null;
    }

    /**
     * Linear search that returns null when no entry carries this id.
     */
    public static GrimoireDB SfromGrimoireId(int id) {
        for (GrimoireDB status : values()) {
            if (status.getGrimoireId() == id) {
                return status;
            }
        }
        return null;
    }

    /**
     * Counts the entries one by one, so the result always equals values().length. It can be
     * checked against GRIMOIRE_NUM.
     */
    public static int getMaxNum() {
        int num = 0;
        for (GrimoireDB status : values()) {
            num++;
        }
        return num;
    }


    public int getGrimoireId() {
        return grimoireId;
    }

    public int getMagicId() {
        return magicId;
    }

    public int getVarId() {
        return varId;
    }

    public int getVarMax() {
        return varMax;
    }

    public int getDifficultyLv() {
        return difficultyLv;
    }

    public int getOptMax() {
        return optMax;
    }

    public String getComp() {
        return comp;
    }

    public int getTickPer() {
        return tickPer;
    }
}
