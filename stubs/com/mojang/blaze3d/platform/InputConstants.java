// Stand-in for Blaze3D's InputConstants: key identities and which keyboard keys are held down.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();

    /**
     * Ignores the window and reads the set that Key.setDown fills, where the game asks GLFW for
     * the key's state.
     */
    public static boolean m_84830_(long window, int key) { return DOWN.contains(key); }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key m_84895_(int value) { return keys.computeIfAbsent(value, v -> new Key(this, v)); }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) { this.type = type; this.value = value; }

        public void setDown(boolean down) { if (type == Type.KEYSYM) { if (down) DOWN.add(value); else DOWN.remove(value); } }
    }
}
