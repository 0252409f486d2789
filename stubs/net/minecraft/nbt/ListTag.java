// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    byte elementType;

    @Override public Tag get(int i) { return list.get(i); }

    @Override public int size() { return list.size(); }

    @Override public Tag set(int i, Tag t) {
        check(t);
        return list.set(i, t);
    }

    @Override public void add(int i, Tag t) {
        check(t);
        list.add(i, t);
    }

    @Override public Tag remove(int i) { return list.remove(i); }

    private void check(Tag t) {
        if (!list.isEmpty() && t.m_7060_() != elementType) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + elementType);
        elementType = t.m_7060_();
    }

    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public byte m_7060_() { return TAG_LIST; }

    @Override public ListTag m_6426_() {
        ListTag l = new ListTag();
        for (Tag t : list) l.add(t.m_6426_());
        return l;
    }

    @Override public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : elementType);
        out.writeInt(list.size());
        for (Tag t : list) t.m_6434_(out);
    }

    /**
     * Reads with no size or depth limit and trusts the count from the stream; Minecraft checks
     * both through an accounter.
     */
    static ListTag read(DataInput in) throws IOException {
        byte id = in.readByte();
        ListTag l = new ListTag();
        for (int n = in.readInt(); n > 0; n--) l.add(Tag.read(id, in));
        return l;
    }
}
