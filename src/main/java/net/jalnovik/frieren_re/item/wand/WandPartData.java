/*
 * Holds one wand part's loaded data: its model location, texture prefix, cost, banned material ids
 * and the part types it has sockets for. The constructor keeps the sets it is given, and the
 * getters return those same sets. isMaterialBanned and hasSocket are membership checks on them.
 * createDefault builds a zero-cost fallback for a part type that has no loaded data.
 */
package net.jalnovik.frieren_re.item.wand;

import java.util.Collections;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * JSONから読み込まれた1つのパーツデータを保持するクラス
 */
public class WandPartData {

    private final ResourceLocation modelLocation;
    private final String texturePrefix;
    private final PartCost cost;
    private final Set<String> bannedMaterials;
    private final Set<WandPartType> sockets; // このパーツが持つソケットリスト

    /**
     * No argument is checked, so the two membership checks need non-null sets.
     */
    public WandPartData(ResourceLocation model, String prefix, PartCost cost, Set<String> bannedMaterials, Set<WandPartType> sockets) {
        this.modelLocation = model;
        this.texturePrefix = prefix;
        this.cost = cost;
        this.bannedMaterials = bannedMaterials;
        this.sockets = sockets;
    }

    public ResourceLocation getModelLocation() {
        return modelLocation;
    }

    public String getTexturePrefix() {
        return texturePrefix;
    }

    public PartCost getCost() {
        return cost;
    }

    public Set<String> getBannedMaterials() {
        return bannedMaterials;
    }

    public Set<WandPartType> getSockets() {
        return sockets;
    }

    public boolean isMaterialBanned(String materialId) {
        return bannedMaterials.contains(materialId);
    }

    /**
     * 指定されたソケットが存在するか確認
     */
    public boolean hasSocket(WandPartType type) {
        // Sockets name the part types this part can accept. For example, the default GRIP returns
        // true for HEAD and TAIL and false for GRIP or BUILT_IN.
        return sockets.contains(type);
    }

    // デフォルト値生成メソッド
    public static WandPartData createDefault(WandPartType type) {
        // Every part type gets the same default model and texture prefix. Only the socket set
        // depends on the type.
        ResourceLocation defaultModel = new ResourceLocation("frieren_re", "geo/wand/default.geo.json");
        // GRIPの場合はhead, tailのソケットを持たせ、それ以外はソケットなし
        return new WandPartData(
                defaultModel,
                "frieren_re:textures/default",
                new PartCost(0, 0, 0, 0, 0),
                java.util.Collections.emptySet(),
                type == WandPartType.GRIP ? Set.of(WandPartType.HEAD, WandPartType.TAIL) : java.util.Collections.emptySet()
        );
    }

    /**
     * Five independent integer costs. The default part sets all five to zero.
     */
    public static class PartCost {
        public final int material;
        public final int color;
        public final int gem;
        public final int subMaterial;
        public final int subColor;

        public PartCost(int material, int color, int gem, int subMaterial, int subColor) {
            this.material = material;
            this.color = color;
            this.gem = gem;
            this.subMaterial = subMaterial;
            this.subColor = subColor;
        }
    }
}
