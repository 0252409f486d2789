// Stand-in for Minecraft's MutableComponent: text or a translation key with args, appended siblings and a style.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> lang;
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_7220_(Component c) {
        siblings.add(c);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting f) { return m_130938_(s -> s.m_131140_(f)); }

    @Override public Style m_7383_() { return style; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(text != null ? text : translate());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    /**
     * Accepts %d as well as %s, and an argument index past the end becomes an empty string;
     * Minecraft's TranslatableContents supports only %s and %% and rejects both cases as a format
     * error.
     */
    private String translate() {
        String format = language().getOrDefault(key, key);
        Matcher m = ARG.matcher(format);
        StringBuilder b = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String r = "%";
            if (!m.group(2).equals("%")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i < args.length ? args[i] : "";
                r = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(b, Matcher.quoteReplacement(r));
        }
        return m.appendTail(b).toString();
    }

    /**
     * The table is always en_us, whichever language the game would select, and is built once and
     * never reloaded; a key found in two files keeps the value from the file loaded last.
     */
    private static synchronized Map<String, String> language() {
        if (lang == null) {
            lang = new HashMap<>();
            try {
                for (URL root : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                    if (root.getProtocol().equals("jar")) {
                        JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                        for (var e : Collections.list(jar.entries()))
                            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) load(jar.getInputStream(e));
                    } else try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                        for (Path f : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) load(Files.newInputStream(f));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read language files", e);
            }
        }
        return lang;
    }

    private static void load(InputStream in) throws Exception {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, String> m = new Gson().fromJson(r, new TypeToken<Map<String, String>>() {}.getType());
            if (m != null) lang.putAll(m);
        }
    }

    @Override public String toString() { return getString(); }
}
