/*
 * Names the wand part categories and gives each one two strings: its JSON key and its model bone
 * name. The bone name also serves as its NBT key.
 */
package net.jalnovik.frieren_re.item.wand;

/**
 * 杖の構造パーツカテゴリと、JSONのキーを定義
 */
public enum WandPartType {
    HEAD("heads", "head"),
    GRIP("grips", "grip"),
    TAIL("tails", "tail"),
    /**
     * BUILT_IN uses one string for both keys. The other types use a plural JSON key and a singular
     * bone name.
     */
    BUILT_IN("built_in", "built_in");

    private final String jsonKey;
    private final String boneName;

    WandPartType(String jsonKey, String boneName) {
        this.jsonKey = jsonKey;
        this.boneName = boneName;
    }

    // JSON上のキー名 ("heads", "grips"...)
    public String getJsonKey() {
        return jsonKey;
    }

    // Geoモデル内のボーン名 ("head", "grip"...)
    public String getBoneName() {
        return boneName;
    }

    // NBTキー (boneNameと同じ)
    public String getNbtKey() {
        return this.boneName;
    }
}
