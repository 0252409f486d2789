/*
 * Keeps a client-side table of wand part definitions, keyed by part type and then by part id, and
 * refills it from one JSON resource each time client resources reload. The reload listener clears
 * the table and reparses the file on the game executor. All accessors read the same static map and
 * fall back to WandPartData.createDefault when a type or id is absent. getTextureLocation builds a
 * texture path from a part's stored prefix plus the names of the chosen material, color, gem and
 * sub-material.
 */
package net.jalnovik.frieren_re.item.wand;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "frieren_re", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class WandPartRegistry {

    private static final Logger LOGGER = LoggerFactory.getLogger(WandPartRegistry.class);
    private static final Gson GSON = new Gson();

    // 各部位タイプごとのパーツIDマップ
    private static final Map<WandPartType, Map<String, WandPartData>> PARTS = new EnumMap<>(WandPartType.class);

    static {
        // Gives every part type an empty inner map up front, so loading and lookups can call
        // PARTS.get(type) without null checks; later reloads clear these same maps rather than
        // replacing them.
        for (WandPartType type : WandPartType.values()) {
            PARTS.put(type, new HashMap<>());
        }
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // Loading is chained after the future returned by stage.m_6769_(null) and runs on
        // gameExecutor, so the map is rewritten on that executor rather than on the background
        // one.
        event.registerReloadListener((stage, resourceManager, preparationsProfiler, reloadProfiler, backgroundExecutor, gameExecutor) ->
                        stage.m_6769_(null).thenRunAsync(() -> loadPartsFromJson(resourceManager), gameExecutor)
        );
    }

    private static void loadPartsFromJson(ResourceManager resourceManager) {
        // Clearing happens before anything is read, so a missing or unparsable file leaves every
        // type empty and lookups return defaults instead of parts from the previous reload.
        PARTS.values().forEach(Map::clear);

        ResourceLocation jsonLocation = new ResourceLocation("frieren_re", "models/item/wand_part/wand_parts.json");

        try {
            Optional<Resource> resourceOpt = resourceManager.m_213713_(jsonLocation);
            if (resourceOpt.isEmpty()) {
                LOGGER.warn("wand_parts.json not found at: {}", jsonLocation);
                return;
            }

            try (Reader reader = new InputStreamReader(resourceOpt.get().m_215507_())) {
                JsonObject root = GSON.fromJson(reader, JsonObject.class);
                // Gson yields null for an empty stream; in that case nothing is loaded and the
                // table stays empty.
                if (root == null) return;

                for (WandPartType type : WandPartType.values()) {
                    String jsonKey = type.getJsonKey();

                    // A type whose key is absent from the file keeps an empty map, so every lookup
                    // for it returns the default.
                    if (root.has(jsonKey)) {
                        JsonObject typeObj = root.getAsJsonObject(jsonKey);
                        Map<String, WandPartData> partMap = PARTS.get(type);

                        for (String partId : typeObj.keySet()) {
                            try {
                                JsonObject partObj = typeObj.getAsJsonObject(partId);

                                // A part without both required keys is skipped, with a warning,
                                // and never stored.
                                if (!partObj.has("model") || !partObj.has("texture_prefix")) {
                                    LOGGER.warn("Part {} / {} is missing 'model' or 'texture_prefix'", type, partId);
                                    continue;
                                }

                                String modelStr = partObj.get("model").getAsString();
                                String texturePrefixStr = partObj.get("texture_prefix").getAsString();
                                // The model string is parsed as a resource location; a malformed
                                // string throws and is handled by the per-part catch below.
                                ResourceLocation modelPath = new ResourceLocation(modelStr);

                                int mat = 0, col = 0, gem = 0, subMat = 0, subCol = 0;
                                // Each missing cost key defaults to 0 on its own. For example,
                                // {"material": 2} gives PartCost(2, 0, 0, 0, 0), and an absent
                                // costs object gives all zeros.
                                if (partObj.has("costs")) {
                                    JsonObject costsObj = partObj.getAsJsonObject("costs");
                                    mat = costsObj.has("material") ? costsObj.get("material").getAsInt() : 0;
                                    col = costsObj.has("color") ? costsObj.get("color").getAsInt() : 0;
                                    gem = costsObj.has("gem") ? costsObj.get("gem").getAsInt() : 0;
                                    subMat = costsObj.has("sub_material") ? costsObj.get("sub_material").getAsInt() : 0;
                                    subCol = costsObj.has("sub_color") ? costsObj.get("sub_color").getAsInt() : 0;
                                } else {
                                    LOGGER.warn("Part {} / {} is missing 'costs' definition. Assuming 0.", type, partId);
                                }
                                WandPartData.PartCost cost = new WandPartData.PartCost(mat, col, gem, subMat, subCol);

                                Set<String> bannedMaterials = new HashSet<>();
                                if (partObj.has("banned_materials")) {
                                    JsonArray banArray = partObj.getAsJsonArray("banned_materials");
                                    for (JsonElement el : banArray) {
                                        bannedMaterials.add(el.getAsString());
                                    }
                                }

                                // ソケットの読み込み
                                // GRIPパーツの場合のみ 'sockets' 定義を読み込む（指定がなければ Head と Tail をデフォルトで許可）
                                // 他のパーツ（HEAD, TAILなど）はソケットを持たない（空リスト）
                                Set<WandPartType> sockets = new HashSet<>();
                                if (type == WandPartType.GRIP) {
                                    if (partObj.has("sockets")) {
                                        JsonArray socketArray = partObj.getAsJsonArray("sockets");
                                        for (JsonElement el : socketArray) {
                                            try {
                                                // 文字列("head", "tail") を Enum に変換
                                                // JSONでは小文字でも大文字に変換して比較
                                                String socketName = el.getAsString().toUpperCase(Locale.ROOT);
                                                // valueOf throws for names that are not enum
                                                // constants, so only that entry is dropped and the
                                                // rest are kept. An explicit empty array leaves the
                                                // grip with no sockets, unlike an absent key, which
                                                // grants HEAD and TAIL.
                                                WandPartType socketType = WandPartType.valueOf(socketName);
                                                sockets.add(socketType);
                                            } catch (IllegalArgumentException e) {
                                                LOGGER.warn("Invalid socket type in {} / {}: {}", type, partId, el.getAsString());
                                            }
                                        }
                                    } else {
                                        // 定義がない場合はフルアクセス
                                        sockets.add(WandPartType.HEAD);
                                        sockets.add(WandPartType.TAIL);
                                    }
                                }

                                WandPartData data = new WandPartData(modelPath, texturePrefixStr, cost, bannedMaterials, sockets);
                                partMap.put(partId, data);

                            } catch (Exception e) {
                                // This per-part catch means that one malformed entry, such as a
                                // non-object value or a non-numeric cost, is logged and skipped
                                // while the other parts of the same type still load.
                                LOGGER.error("Failed to load part {} / {}", type, partId, e);
                            }
                        }
                    }
                }
                LOGGER.info("Loaded wand parts with extended specs.");
            }
        } catch (Exception e) {
            // Errors outside a single part, such as an unreadable stream, invalid root JSON or a
            // type value that is not an object, end the whole load. Types already filled before
            // the failure keep their parts.
            LOGGER.error("Failed to load wand_parts.json", e);
        }
    }

    // --- API Accessors ---
    public static ResourceLocation getModel(WandPartType type, String partId) {
        // Unknown ids resolve through getPartData to the type's default data, so this returns the
        // default model rather than failing.
        return getPartData(type, partId).getModelLocation();
    }

    public static WandPartData.PartCost getCost(WandPartType type, String partId) {
        return getPartData(type, partId).getCost();
    }

    public static boolean isMaterialBanned(WandPartType type, String partId, String materialId) {
        return getPartData(type, partId).isMaterialBanned(materialId);
    }

    /**
     * 指定したGripが、指定したソケットを持っているか確認
     */
    public static boolean hasSocket(String gripId, WandPartType targetSocket) {
        // An unknown grip id resolves to the default GRIP data, so the answer then depends on that
        // default's sockets.
        WandPartData data = getPartData(WandPartType.GRIP, gripId);
        return data.hasSocket(targetSocket);
    }

    public static WandPartData getPartData(WandPartType type, String partId) {
        Map<String, WandPartData> partMap = PARTS.get(type);
        // The static block fills every enum constant, so this branch is reached only when type is
        // null.
        if (partMap == null) return WandPartData.createDefault(type);
        WandPartData data = partMap.get(partId);
        if (data == null) return WandPartData.createDefault(type);
        return data;
    }

    public static Set<String> getPartIds(WandPartType type) {
        Map<String, WandPartData> map = PARTS.get(type);
        if (map == null) return java.util.Collections.emptySet();
        // This returns the inner map's live key view, not a copy, so it reflects later reloads,
        // and removing from it removes parts.
        return map.keySet();
    }

    public static int[] getCostArray(WandPartType type, String partId) {
        WandPartData.PartCost cost = getCost(type, partId);
        // The element order is material, color, gem, sub-material, sub-color, the same order as
        // the JSON cost keys and the PartCost constructor.
        return new int[]{cost.material, cost.color, cost.gem, cost.subMaterial, cost.subColor};
    }

    public static ResourceLocation getTextureLocation(
            WandPartType type,
            String partId,
            WandMaterial material,
            WandColor color,
            WandGem gem,
            WandMaterial subMaterial,
            WandColor subColor)
    {
        WandPartData data = getPartData(type, partId);
        String prefix = data.getTexturePrefix();
        StringBuilder sb = new StringBuilder(prefix);

        // A real color takes precedence over the material name, so material must be non-null
        // whenever color is null or has no color. Example: prefix "p", color "red", a HEAD part
        // with gem "ruby", and sub-material "silver" with no sub-color give
        // "p_red_ruby_sub_silver.png".
        if (color != null && color.hasColor()) {
            sb.append("_").append(color.getName());
        } else {
            sb.append("_").append(material.getName());
        }

        // Only HEAD and BUILT_IN textures vary by gem; for other types the gem is ignored even
        // when set.
        if ((type == WandPartType.HEAD || type == WandPartType.BUILT_IN) && gem != null && gem != WandGem.NONE) {
            sb.append("_").append(gem.getName());
        }

        // Sub-material and sub-color follow the same precedence as the main pair, behind a "_sub_"
        // marker, and are omitted entirely when the sub-material is null or NONE.
        if (subMaterial != null && subMaterial != WandMaterial.NONE) {
            if (subColor != null && subColor.hasColor()) {
                sb.append("_sub_").append(subColor.getName());
            } else {
                sb.append("_sub_").append(subMaterial.getName());
            }
        }

        sb.append(".png");
        // The whole string is parsed as one resource location, so any namespace has to come from
        // the stored prefix.
        return new ResourceLocation(sb.toString());
    }
}
