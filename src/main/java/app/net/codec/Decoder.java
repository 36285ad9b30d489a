/*
 * Reads values from an InputStream in the little-endian, tag-prefixed format that Encoder writes.
 * readObject reads one tag byte and dispatches to readInt, readLong, readShort, readString or
 * readBoolean, and recurses for lists, maps, object arrays and Dict entries. Length prefixes pass
 * through readLength. Arrays start with at most 1024 slots and grow through nextCapacity as data
 * actually arrives, so a large declared length costs memory only as bytes are read. The byte and
 * char buffers are instance fields reused across calls, so calls on one Decoder share that state
 * and must happen one at a time.
 */
package app.net.codec;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * 用于从输入流中按指定格式读取数据
 */
public final class Decoder {

    protected final InputStream in;

    public Decoder(InputStream in) {
        this.in = in;
    }
    
    /**
     * Reused by every readLong, so each 8-byte read allocates nothing.
     */
    private byte[] longBuffer = new byte[8];

    private static final int INITIAL_CAPACITY = 1024;

    /**
     * 读取长度前缀，负数视为数据格式错误
     */
    private int readLength() throws IOException {
        // A length with its high bit set, e.g. bytes 00 00 00 80, comes out negative and is
        // rejected before it can size an array.
        final int length = readInt();
        if (length < 0) {
            throw new IOException("无效的长度:" + length);
        }
        return length;
    }

    /**
     * Caps an initial allocation at INITIAL_CAPACITY: a declared length of 10 gives 10, and one of
     * 1,000,000 gives 1024.
     */
    private static int capacityFor(int length) {
        return Math.min(length, INITIAL_CAPACITY);
    }

    /**
     * Doubles the current capacity but never goes past length. The math is done in long so
     * doubling near Integer.MAX_VALUE cannot wrap negative, and the max with 1 lets an empty array
     * grow. For current 1024 and length 3000 the steps are 2048, then 3000.
     */
    private static int nextCapacity(int current, int length) {
        return (int) Math.min((long) length, Math.max((long) current * 2, 1L));
    }

    /**
     * 严格读取指定长度字节
     * @param value 一个包含读取数据的缓冲区
     * @param count 要读取的字节数
     * @throws IOException 读取失败或流提前结束
     */
    private void readFully(byte[] value, int count) throws IOException {
        if (count < 0) {
            throw new IndexOutOfBoundsException();
        }

        // InputStream.read may return fewer bytes than asked for, so the loop runs until count
        // bytes fill value[0..count). A -1 before that means the stream ended early.
        int position = 0;
        while (position < count) {
            int n = in.read(value, position + 0, count - position);
            if (n < 0) {
                throw new EOFException();
            } else {
                position += n;
            }
        }
    }

    /**
     * 读取Boolean，1个字节非0为true，0为false
     * @throws IOException 读取失败或流提前结束
     * @return 读取的布尔值
     */
    private boolean readBoolean() throws IOException {
        int v1 = in.read();

        if (v1 < 0) {
            throw new EOFException();

        } else {
            return v1 != 0;
        }
    }

    private long readLong() throws IOException {
        readFully(longBuffer, 8);
        // Byte 0 is the lowest and byte 7 the highest. Masking with 0xff stops negative bytes from
        // sign-extending into the upper bits.
        return (((long) (longBuffer[7] & 0xff)) << 56) |
               (((long) (longBuffer[6] & 0xff)) << 48) |
               (((long) (longBuffer[5] & 0xff)) << 40) |
               (((long) (longBuffer[4] & 0xff)) << 32) |
               (((long) (longBuffer[3] & 0xff)) << 24) |
               (((long) (longBuffer[2] & 0xff)) << 16) |
               (((long) (longBuffer[1] & 0xff)) << 8) |
               (((long) (longBuffer[0] & 0xff)) << 0);
    }
    
    /**
     * Scratch buffers kept between readString calls; each is replaced only when a call needs more
     * room.
     */
    private char[] charBuffer;
    private byte[] buffer;
    public final String readString() throws IOException {
        // One unsigned byte gives lengths 0..254; the value 255 means the real length follows as a
        // 4-byte int, matching Encoder.writeString.
        int length = in.read();

        if (length < 0) {
            throw new EOFException();
        } else if (length == 255) {
            length = readLength();
        }
        
        // Each char takes two bytes, so the byte buffer holds chunk chars per pass. The char
        // buffer starts at chunk and grows toward the full length inside the loop.
        final int chunk = capacityFor(length);
        if (buffer == null || buffer.length < (chunk << 1)) {
            buffer = new byte[chunk << 1];
        }
        if (charBuffer == null || charBuffer.length < chunk) {
            charBuffer = new char[chunk];
        }
        
        final byte[] data = buffer;
        int read = 0;
        while (read < length) {
            if (read == charBuffer.length) {
                charBuffer = Arrays.copyOf(charBuffer, nextCapacity(charBuffer.length, length));
            }
            final char[] chars = charBuffer;
            // Each pass reads as many chars as fit both the byte buffer and the free part of the
            // char buffer. For length 3000, chunk is 1024, and the passes read 1024, 1024 and 952
            // chars while the char buffer grows 1024, 2048, 3000.
            int n = Math.min(length - read, data.length >> 1);
            n = Math.min(n, chars.length - read);
            readFully(data, n << 1);
            for (int i = 0; i < n; i++) {
                int v1 = data[i << 1];
                int v2 = data[(i << 1) + 1];
                // Each char is a UTF-16 code unit stored low byte first.
                int v = (v1 & 0xFF) | ((v2 & 0xFF) << 8);
                chars[read + i] = (char) v;
            }
            read += n;
        }

        // Only the first length chars are used, because a char buffer kept from an earlier call
        // may be longer.
        return new String(charBuffer, 0, length);
    }
    
    public final int readInt() throws IOException {
        int v1 = in.read();
        int v2 = in.read();
        int v3 = in.read();
        int v4 = in.read();

        // Any -1 from read makes the OR negative, so one test catches an early end on any of the
        // four bytes.
        if ((v1 | v2 | v3 | v4) < 0) {
            throw new EOFException();
        }

        // Little-endian: bytes 01 00 00 00 give 1.
        return (v1 << 0) + (v2 << 8) + (v3 << 16) + (v4 << 24);
    }

    public final Object readObject() throws java.io.IOException {
        // Tag byte for the value type. A -1 at end of stream and unused tags such as 13 both reach
        // the default branch.
        final int v1 = in.read();
        
        Object result = null;

        switch (v1) {
            case 0:
                result = null;
                break;
                
            case 1:
                result = new Integer(readInt());
                break;
                
            case 2:
                result = new Long(readLong());
                break;
                
            case 3:
                result = readString();
                break;
                
            case 4:
                int length4 = readLength();
                byte[] bs = new byte[capacityFor(length4)];
                int pos4 = 0;
                // Bytes go straight into the array in whatever chunk sizes the stream returns, and
                // the array grows only when full, so its final length equals length4.
                while (pos4 < length4) {
                    if (pos4 == bs.length) {
                        bs = Arrays.copyOf(bs, nextCapacity(bs.length, length4));
                    }
                    readFully4: {
                        int n = in.read(bs, pos4, bs.length - pos4);
                        if (n < 0) {
                            throw new EOFException();
                        }
                        pos4 += n;
                    }
                }
                result = bs;
                break;
                
            case 5:
                int length5 = readLength();
                short[] s1 = new short[capacityFor(length5)];
                // Same growth pattern as the byte case, with one little-endian short per element.
                for (int i = 0; i < length5; i++) {
                    if (i == s1.length) {
                        s1 = Arrays.copyOf(s1, nextCapacity(s1.length, length5));
                    }
                    s1[i] = readShort();
                }
                result = s1;
                break;
                
            case 6:
                int length6 = readLength();
                int[] i1 = new int[capacityFor(length6)];
                for (int i = 0; i < length6; i++) {
                    if (i == i1.length) {
                        i1 = Arrays.copyOf(i1, nextCapacity(i1.length, length6));
                    }
                    i1[i] = readInt();
                }
                result = i1;
                break;
                
            case 7:
                int length7 = readLength();
                long[] l1 = new long[capacityFor(length7)];
                for (int i = 0; i < length7; i++) {
                    if (i == l1.length) {
                        l1 = Arrays.copyOf(l1, nextCapacity(l1.length, length7));
                    }
                    l1[i] = readLong();
                }
                result = l1;
                break;
                
            case 8:
                int length1 = readLength();
                // Elements are decoded recursively, so nested values are read depth-first. The
                // capacity is only a starting size; Vector grows on its own.
                Vector vec = new Vector(capacityFor(length1));
                result = vec;
                for (int i = 0; i < length1; i++) {
                    vec.addElement(readObject());
                }
                break;
                
            case 9:
                int v = readLength();
                // Each entry is a raw string key with no tag byte, followed by a tagged value. A
                // repeated key overwrites the earlier entry.
                HashMap dic = new HashMap(capacityFor(v));
                result = dic;
                for (int i = 0; i < v; i++) {
                    dic.put(readString(), readObject());
                }
                break;
                
            case 10:
                int length10 = readLength();
                Object[] o1 = new Object[capacityFor(length10)];
                Class clz = null;
                // changed stays true while every non-null element has the same exact class; null
                // elements are skipped in this check.
                boolean changed = true;
                for (int i = 0; i < length10; i++) {
                    if (i == o1.length) {
                        o1 = Arrays.copyOf(o1, nextCapacity(o1.length, length10));
                    }
                    o1[i] = readObject();
                    if (o1[i] != null) {
                        if (clz == null) {
                            clz = o1[i].getClass();
                        } else if (o1[i].getClass() != clz) {
                            changed = false;
                        }
                    }
                }
                // When all non-null elements share one class, the result is an array of that
                // class, e.g. three Strings give a String[]. A mix such as Integer and Long, or
                // all nulls, leaves an Object[]. o1.length equals length10 here because growth
                // stops at the declared length.
                if (changed && clz != null) {
                    Object array = Array.newInstance(clz, o1.length);
                    result = array;
                    for (int i = 0; i < o1.length; i++) {
                        Array.set(array, i, o1[i]);
                    }
                } else {
                    result = o1;
                }
                break;
                
            case 11:
                result = new Boolean(readBoolean());
                break;
                
            case 12:
                int length12 = readLength();
                boolean[] b1 = new boolean[capacityFor(length12)];
                for (int i = 0; i < length12; i++) {
                    if (i == b1.length) {
                        b1 = Arrays.copyOf(b1, nextCapacity(b1.length, length12));
                    }
                    b1[i] = readBoolean();
                }
                result = b1;
                break;
                
            case 14:
                // Tag 14 carries the 8 IEEE 754 bits of a double, read like a long and returned
                // boxed.
                double d = Double.longBitsToDouble(readLong());
                result = d;
                break;
                
            case 15:
                int v2 = in.read();

                if (v2 < 0) {
                    throw new EOFException();
                }

                // 条目数按有符号字节解释
                byte count = (byte) v2;
                // Bytes 0x80 to 0xFF become negative, so a Dict holds 0 to 127 entries. The
                // exactly sized key and value arrays are handed to Dict, which keeps them as its
                // storage.
                if (count < 0) {
                    throw new IOException("无效的长度:" + count);
                }
                String[] keys = new String[count];
                Object[] values = new Object[count];

                for (int i = 0; i < keys.length; i++) {
                    keys[i] = readString();
                    values[i] = readObject();
                }

                Dict d1 = new Dict(keys, values);
                result = d1;
                break;

            default:
                // Unknown tag; this surfaces as a RuntimeException rather than an IOException.
                throw new RuntimeException("未知的数据类型:" + v1);
        }
        
        return result;
    }

    public final short readShort() throws IOException {
        final int v1 = in.read();
        final int v2 = in.read();

        if ((v1 | v2) < 0) {
            throw new EOFException();
        }

        // Low byte first. The cast keeps 16 bits, so FF FF gives -1.
        return (short) ((v1 << 0) + (v2 << 8));
    }
}
