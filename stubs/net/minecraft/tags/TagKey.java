// Stand-in for Minecraft's TagKey: a tag of a registry; its members come from data/<ns>/tags/<dir>/<path>.json on the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
    private static final Map<String, Set<String>> LOADED = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    public boolean contains(ResourceLocation id) { return id != null && members(dir(), f_203868_.toString(), new HashSet<>()).contains(id.toString()); }

    private String dir() {
        String r = f_203867_.m_135782_().toString();
        r = r.substring(r.indexOf(':') + 1);
        return Set.of("block", "item", "entity_type", "fluid", "game_event").contains(r) ? r + "s" : r;
    }

    private static Set<String> members(String dir, String tag, Set<String> visiting) {
        String key = dir + "|" + tag;
        Set<String> done = LOADED.get(key);
        if (done != null) return done;
        if (!visiting.add(key)) return Set.of();
        Set<String> out = new HashSet<>();
        int c = tag.indexOf(':');
        String path = "data/" + tag.substring(0, c) + "/tags/" + dir + "/" + tag.substring(c + 1) + ".json";
        try {
            Enumeration<URL> urls = TagKey.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // All files for the tag are merged, the replace flag is never read and an
                    // object entry's required flag is ignored; Minecraft lets a replace file drop
                    // entries from lower data packs and skips optional entries that are not
                    // registered.
                    for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                        String v = e.isJsonObject() ? ((JsonObject) e).get("id").getAsString() : e.getAsString();
                        if (v.startsWith("#")) out.addAll(members(dir, norm(v.substring(1)), visiting));
                        else out.add(norm(v));
                    }
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("Couldn't read tag " + path, ex);
        }
        LOADED.put(key, out);
        return out;
    }

    private static String norm(String id) { return id.contains(":") ? id : "minecraft:" + id; }
}
