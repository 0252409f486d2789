// Stand-in for Forge's DatapackBuiltinEntriesProvider: runs the bootstraps of data-driven registries and writes the mods' entries as JSON.
package net.minecraftforge.common.data;

import java.lang.reflect.RecordComponent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    /**
     * The registries future is ignored; Forge builds the lookup the bootstraps see from it, while
     * here the lookups come from the context made in run.
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompletableFuture<?> m_213708_(CachedOutput out) {
        builder.entries.forEach((registry, bootstrap) -> {
            Map<ResourceKey<?>, Object> values = new LinkedHashMap<>();
            ((RegistrySetBuilder.RegistryBootstrap) bootstrap).m_254882_(new BootstapContext<Object>() {
                public void m_255272_(ResourceKey<Object> key, Object value) { values.put(key, value); }

                public <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> lookup) {
                    return new HolderGetter<>() {
                        public Holder.Reference<S> m_255043_(ResourceKey<S> key) { return Holder.Reference.m_254896_(this, key); }

                        public HolderSet.Named<S> m_254956_(TagKey<S> tag) { return new HolderSet.Named<>(tag); }
                    };
                }
            });
            ResourceLocation dir = registry.m_135782_();
            PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK,
                    dir.m_135827_().equals("minecraft") ? dir.m_135815_() : dir.m_135827_() + "/" + dir.m_135815_());
            values.forEach((key, value) -> {
                if (modIds.contains(key.m_135782_().m_135827_())) DataProvider.m_253162_(out, encode(value), paths.json(key.m_135782_()));
            });
        });
        return CompletableFuture.completedFuture(null);
    }

    /**
     * Encodes by reflection instead of the registry codecs, so a record's JSON keys come from its
     * component names even where the game's codec uses other field names.
     */
    private static JsonElement encode(Object value) {
        if (value instanceof HolderSet.Named<?> named) return new JsonPrimitive("#" + named.key().f_203868_());
        if (value instanceof HolderSet.Direct<?> direct) {
            if (direct.contents().size() == 1) return encode(direct.contents().get(0));
            JsonArray array = new JsonArray();
            direct.contents().forEach(h -> array.add(encode(h)));
            return array;
        }
        if (value instanceof Holder.Reference<?> reference) return new JsonPrimitive(reference.m_205785_().m_135782_().toString());
        if (value instanceof Enum<?> e) return new JsonPrimitive(e.name().toLowerCase(Locale.ROOT));
        if (value instanceof Number n) return new JsonPrimitive(n);
        if (value instanceof TagKey<?> tag) return new JsonPrimitive(tag.f_203868_().toString());
        if (value instanceof BlockState state) {
            JsonObject json = new JsonObject();
            // Writes only Name; the game's BlockState codec also writes a Properties object for a
            // state that has properties.
            json.addProperty("Name", ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString());
            return json;
        }
        if (value instanceof List<?> list) {
            JsonArray array = new JsonArray();
            list.forEach(v -> array.add(encode(v)));
            return array;
        }
        if (value instanceof Record) {
            JsonObject json = new JsonObject();
            if (value instanceof BiomeModifier modifier) json.addProperty("type", modifier.type());
            try {
                // each component under its name in snake case, as the game's codecs write them
                for (RecordComponent c : value.getClass().getRecordComponents())
                    json.add(c.getName().replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT), encode(c.getAccessor().invoke(value)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }
        // Any other value becomes its toString text, where the game's codec would encode its
        // content.
        return new JsonPrimitive(String.valueOf(value));
    }

    @Override
    public String m_6055_() { return "Registries: " + modIds; }
}
