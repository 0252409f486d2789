// Stand-in for Minecraft's leaf tags (ByteTag ... DoubleTag, StringTag, ByteArrayTag, IntArrayTag): one typed value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class ValueTag implements Tag {
    final byte id;
    final Object value;

    ValueTag(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    boolean numeric() { return id >= TAG_BYTE && id <= TAG_DOUBLE; }

    @Override public byte m_7060_() { return id; }

    @Override public Tag m_6426_() {
        return new ValueTag(id, value instanceof byte[] b ? b.clone() : value instanceof int[] i ? i.clone() : value);
    }

    @Override public void m_6434_(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte((Byte) value);
            case TAG_SHORT -> out.writeShort((Short) value);
            case TAG_INT -> out.writeInt((Integer) value);
            case TAG_LONG -> out.writeLong((Long) value);
            case TAG_FLOAT -> out.writeFloat((Float) value);
            case TAG_DOUBLE -> out.writeDouble((Double) value);
            case TAG_STRING -> out.writeUTF((String) value);
            case TAG_BYTE_ARRAY -> { byte[] a = (byte[]) value; out.writeInt(a.length); out.write(a); }
            default -> { int[] a = (int[]) value; out.writeInt(a.length); for (int v : a) out.writeInt(v); }
        }
    }

    static ValueTag read(byte id, DataInput in) throws IOException {
        Object v = switch (id) {
            case TAG_BYTE -> in.readByte();
            case TAG_SHORT -> in.readShort();
            case TAG_INT -> in.readInt();
            case TAG_LONG -> in.readLong();
            case TAG_FLOAT -> in.readFloat();
            case TAG_DOUBLE -> in.readDouble();
            case TAG_STRING -> in.readUTF();
            // The length comes from the stream with no check, where Minecraft charges it against
            // the reader's size limit before allocating.
            case TAG_BYTE_ARRAY -> { byte[] a = new byte[in.readInt()]; in.readFully(a); yield a; }
            case TAG_INT_ARRAY -> { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); yield a; }
            default -> throw new IOException("Unknown tag type " + id);
        };
        return new ValueTag(id, v);
    }

    @Override public boolean equals(Object o) { return o instanceof ValueTag t && t.id == id && Objects.deepEquals(t.value, value); }

    @Override public int hashCode() { return Arrays.deepHashCode(new Object[]{id, value}); }

    /**
     * Plain values here, such as 1 or abc; Minecraft prints SNBT, with type suffixes on numbers
     * such as 1b or 2.0f and quotes around strings.
     */
    @Override public String toString() {
        return value instanceof byte[] b ? Arrays.toString(b) : value instanceof int[] i ? Arrays.toString(i) : String.valueOf(value);
    }
}
