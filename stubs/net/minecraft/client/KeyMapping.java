// Stand-in for Minecraft's KeyMapping (with Forge's conflict context): name, category, key, held state and click count.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
    private final String name;
    private final String category;
    private final KeyConflictContext context;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.key = type.m_84895_(keyCode);
        this.category = category;
        ALL.put(name, this);
        MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
    }

    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping k : MAP.getOrDefault(key, List.of())) k.clickCount++;
    }

    public static void m_90837_(InputConstants.Key key, boolean down) {
        // Also marks the keysym as held for InputConstants.m_84830_, which in the game asks GLFW
        // and is not changed by this call.
        key.setDown(down);
        for (KeyMapping k : MAP.getOrDefault(key, List.of())) k.down = down;
    }

    public static void m_90855_() {
        for (KeyMapping k : ALL.values()) { k.down = false; k.clickCount = 0; }
    }

    /**
     * Checks only the conflict context, with none of the key modifier check that Forge's isDown
     * also makes.
     */
    public boolean m_90857_() {
        boolean gui = Minecraft.m_91087_().f_91080_ != null;
        return down && (context == KeyConflictContext.GUI ? gui : context != KeyConflictContext.IN_GAME || !gui);
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String m_90860_() { return name; }

    public String m_90858_() { return category; }

    public InputConstants.Key getKey() { return key; }
}
