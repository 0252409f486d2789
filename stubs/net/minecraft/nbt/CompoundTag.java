// Stand-in for Minecraft's CompoundTag: named typed tags; getters give the type's default when the key is missing or of another type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    @Override public byte m_7060_() { return TAG_COMPOUND; }

    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }

    @Override public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().m_6434_(out);
        }
        out.writeByte(TAG_END);
    }

    /**
     * Reads with no size or depth limit; Minecraft's reader counts bytes and nesting depth through
     * an accounter and stops when either runs over.
     */
    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        for (byte id; (id = in.readByte()) != TAG_END; ) {
            String key = in.readUTF();
            c.tags.put(key, Tag.read(id, in));
        }
        return c;
    }

    private Object value(String key, byte id) {
        return tags.get(key) instanceof ValueTag v && v.id == id ? v.value : null;
    }

    private Number number(String key) {
        return tags.get(key) instanceof ValueTag v && v.numeric() ? (Number) v.value : 0;
    }

    private void putValue(String key, byte id, Object value) { tags.put(key, new ValueTag(id, value)); }

    /**
     * A null tag is stored here as is; Minecraft's put throws IllegalArgumentException for it.
     */
    @Nullable public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    @Nullable public Tag m_128423_(String key) { return tags.get(key); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public boolean m_128425_(String key, int id) {
        Tag t = tags.get(key);
        // A missing key gives false for every id here; in Minecraft a missing key has type 0, so
        // asking for id 0 gives true.
        return t != null && (t.m_7060_() == id || id == TAG_ANY_NUMERIC && t instanceof ValueTag v && v.numeric());
    }

    public void m_128473_(String key) { tags.remove(key); }

    public boolean m_128456_() { return tags.isEmpty(); }

    public void m_128344_(String key, byte v) { putValue(key, TAG_BYTE, v); }

    public void m_128405_(String key, int v) { putValue(key, TAG_INT, v); }

    public void m_128350_(String key, float v) { putValue(key, TAG_FLOAT, v); }

    public void m_128347_(String key, double v) { putValue(key, TAG_DOUBLE, v); }

    public void m_128359_(String key, String v) { putValue(key, TAG_STRING, v); }

    public void m_128382_(String key, byte[] v) { putValue(key, TAG_BYTE_ARRAY, v); }

    public void m_128385_(String key, int[] v) { putValue(key, TAG_INT_ARRAY, v); }

    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }

    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        m_128385_(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public byte m_128445_(String key) { return number(key).byteValue(); }

    public int m_128451_(String key) { return number(key).intValue(); }

    public float m_128457_(String key) { return number(key).floatValue(); }

    public double m_128459_(String key) { return number(key).doubleValue(); }

    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    public String m_128461_(String key) { return value(key, TAG_STRING) instanceof String s ? s : ""; }

    public byte[] m_128463_(String key) { return value(key, TAG_BYTE_ARRAY) instanceof byte[] a ? a : new byte[0]; }

    public int[] m_128465_(String key) { return value(key, TAG_INT_ARRAY) instanceof int[] a ? a : new int[0]; }

    public java.util.Set<String> m_128431_() { return tags.keySet(); }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag m_128437_(String key, int elementId) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType == elementId) ? l : new ListTag();
    }

    public boolean m_128403_(String key) { return m_128465_(key).length == 4; }

    public UUID m_128342_(String key) {
        int[] a = m_128465_(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public Tag put(String key, Tag tag) { return m_128365_(key, tag); }

    public boolean contains(String key) { return m_128441_(key); }

    public void putByte(String key, byte v) { m_128344_(key, v); }

    public void putInt(String key, int v) { m_128405_(key, v); }

    public void putFloat(String key, float v) { m_128350_(key, v); }

    public void putBoolean(String key, boolean v) { m_128379_(key, v); }

    public void putIntArray(String key, int[] v) { m_128385_(key, v); }

    public int getInt(String key) { return m_128451_(key); }

    public float getFloat(String key) { return m_128457_(key); }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    /**
     * Gives the map's plain form, such as {a=1}; Minecraft prints SNBT.
     */
    @Override public String toString() { return tags.toString(); }
}
