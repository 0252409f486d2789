/*
 * Lists every NBT key that holds a wand part's customisation. Each constant ties a part type, an
 * attribute index and a main-or-sub index to its key string. WandItem's getters and setPartInfo
 * call getKey to find where each attribute is read and written.
 */
package net.jalnovik.frieren_re.item.wand;

public enum WandPartCustomType {
    HEAD_MATERIAL(WandPartType.HEAD,0,0,"head_material"),
    HEAD_COLOR(WandPartType.HEAD,1,0,"head_color"),
    HEAD_GEM(WandPartType.HEAD,2,0,"head_gem"),
    HEAD_SUB_MATERIAL(WandPartType.HEAD,0,1,"head_sub_material"),
    HEAD_SUB_COLOR(WandPartType.HEAD,1,1,"head_sub_color"),

    GRIP_MATERIAL(WandPartType.GRIP,0,0,"grip_material"),
    GRIP_COLOR(WandPartType.GRIP,1,0,"grip_color"),
    GRIP_SUB_MATERIAL(WandPartType.GRIP,0,1,"grip_sub_material"),
    GRIP_SUB_COLOR(WandPartType.GRIP,1,1,"grip_sub_color"),

    TAIL_MATERIAL(WandPartType.TAIL,0,0,"tail_material"),
    TAIL_COLOR(WandPartType.TAIL,1,0,"tail_color"),
    TAIL_SUB_MATERIAL(WandPartType.TAIL,0,1,"tail_sub_material"),
    TAIL_SUB_COLOR(WandPartType.TAIL,1,1,"tail_sub_color"),

    BUILT_IN_MATERIAL(WandPartType.BUILT_IN,0,0,"built_in_material"),
    BUILT_IN_COLOR(WandPartType.BUILT_IN,1,0,"built_in_color"),
    BUILT_IN_GEM(WandPartType.BUILT_IN,2,0,"built_in_gem"),
    BUILT_IN_SUB_MATERIAL(WandPartType.BUILT_IN,0,1,"built_in_sub_material"),
    BUILT_IN_SUB_COLOR(WandPartType.BUILT_IN,1,1,"built_in_sub_color");

    // 0: material , 1: color . 2: gem
    private final WandPartType type;
    /**
     * Attribute index: 0, 1 or 2 across the constants.
     */
    private final int customId;
    /**
     * 0 for the main entry, 1 for the sub entry.
     */
    private final int subId;
    private final String key;

    WandPartCustomType(WandPartType type, int customId,int subId, String key) {
        this.type = type;
        this.customId = customId;
        this.subId = subId;
        this.key = key;
    }

    /**
     * 获取对应部件和属性的 NBTkey
     * @param type : 0/部件类型
     * @param custom : 定制类型  0材料 1颜色 2宝石
     * @param sub : 主材料还是副材料  0主 1副
     * @return NBTkey
     */
    public static String getKey(WandPartType type, int custom,int sub) {
         // Gem keys ignore sub. HEAD and BUILT_IN have their own gem key, and every other type
         // maps to the head gem key.
         if (custom == 2) {
             return switch (type) {
                 case HEAD -> HEAD_GEM.key;
                 case BUILT_IN -> BUILT_IN_GEM.key;
                 default -> HEAD_GEM.key;
             };
         }

        // Linear scan over all 18 constants. Each part type has all four combinations of attribute
        // 0 or 1 with sub 0 or 1, so getKey(GRIP,1,1) returns "grip_sub_color".
        for (WandPartCustomType ct: WandPartCustomType.values()) {
            if (ct.type == type && ct.customId == custom && ct.subId == sub) {
                return ct.key;
            }
        }
        // Reached only when custom or sub is outside 0 and 1. The key is then built from the part
        // type's NBT key plus suffixes.
        String cus_name = "", sub_name = "" ;
        if (custom == 0) cus_name = "material";
        else if (custom == 1) cus_name = "color";
        else if (custom == 2) cus_name = "gem";

        if (sub == 0) sub_name = "_sub";
        else if (sub == 1) sub_name = "";

        return type.getNbtKey() + sub_name + "_" +cus_name;
    }

        /**
         * Returns the constant's key string, the same value getKey returns when it matches this
         * constant.
         */
        public String getNBTkey() {
            return key;
        }

}
