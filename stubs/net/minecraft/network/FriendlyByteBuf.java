// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with a write and a read index (big-endian, VarInts, NBT, block positions).
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int readIndex, writeIndex;

    public FriendlyByteBuf writeByte(int v) {
        if (writeIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writeIndex++] = (byte) v;
        return this;
    }

    public byte readByte() {
        if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") exceeds writerIndex(" + writeIndex + ")");
        return bytes[readIndex++];
    }

    public FriendlyByteBuf writeInt(int v) {
        for (int s = 24; s >= 0; s -= 8) writeByte(v >> s);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public FriendlyByteBuf writeFloat(float f) { return writeInt(Float.floatToIntBits(f)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public FriendlyByteBuf writeDouble(double d) {
        long v = Double.doubleToLongBits(d);
        writeInt((int) (v >> 32));
        return writeInt((int) v);
    }

    public double readDouble() { return Double.longBitsToDouble((long) readInt() << 32 | readInt() & 0xFFFFFFFFL); }

    public FriendlyByteBuf m_130130_(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) writeByte(v & 0x7F | 0x80);
        return writeByte(v);
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
            if (shift >= 28) throw new RuntimeException("VarInt too big");
        }
    }

    /**
     * Writes the position as three big-endian ints, 12 bytes, where Minecraft's FriendlyByteBuf
     * writes one packed long of 8 bytes; m_130135_ reads the three ints back, so the pair only
     * agrees with itself.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_()); }

    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }

    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        try {
            DataOutputStream out = new DataOutputStream(new OutputStream() {
                @Override public void write(int b) { writeByte(b); }
            });
            if (tag == null) out.writeByte(Tag.TAG_END);
            else {
                out.writeByte(Tag.TAG_COMPOUND);
                out.writeUTF("");
                tag.m_6434_(out);
            }
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * No size limit is applied to the tag here, unlike Minecraft's readNbt, which reads through an
     * NbtAccounter capped at 2097152 bytes.
     */
    @Nullable public CompoundTag m_130260_() {
        try {
            DataInputStream in = new DataInputStream(new InputStream() {
                @Override public int read() { return readByte() & 0xFF; }
            });
            byte id = in.readByte();
            if (id == Tag.TAG_END) return null;
            in.readUTF();
            return (CompoundTag) Tag.read(id, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
