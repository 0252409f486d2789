/*
 * Holds one blueprint, DEFAULT_HEAD, which pairs the HEAD part type and id "default_head" with the
 * values 4, 2, 0, 0, 0 for material, color, gem, sub-material and sub-color.
 */
package net.jalnovik.frieren_re.item.wand;

/**
 * Stores the materials needed for each part.
 */

public enum WandBlueprintDB {
    DEFAULT_HEAD(WandPartType.HEAD, "default_head", 4,2,0,0,0);

    private WandPartType type;
    private String id;
    private int mat;
    private int col;
    private int gem;
    private int subMat;
    private int subCol;

    WandBlueprintDB(WandPartType type, String id, int mat, int col, int gem, int subMat, int subCol) {
        this.type = type;
        this.id = id;
        this.mat = mat;
        this.col = col;
        this.gem = gem;
        this.subMat = subMat;
        this.subCol = subCol;
    }
}
