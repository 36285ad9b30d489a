/*
 * Writes values into a growable byte array in the little-endian, tag-prefixed format that Decoder
 * reads. writeObject writes a one-byte type tag, then the payload through writeInt, writeLong,
 * writeShort or writeString, and recurses for lists, maps, object arrays and Dict entries.
 * position marks the end of the written data; each write checks capacity first, and ensureCapacity
 * grows buffer. toByteArray returns a copy of bytes 0..position, so writing can continue
 * afterward.
 */
package app.net.codec;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 二进制编码器
 */
public final class Encoder {

    /**
     * Written bytes occupy [0, position); the rest is spare capacity.
     */
    private byte[] buffer;
    private int position;

    public Encoder() {
        buffer = new byte[1024];
    }
    
    private void writeLong(long value) {
        int pos = position;

        if (buffer.length < pos + 8) {
            ensureCapacity(pos + 8);
        }

        byte[] data = buffer;
        data[position] = (byte) (value >>> 0);
        data[position + 1] = (byte) (value >>> 8);
        data[position + 2] = (byte) (value >>> 16);
        data[position + 3] = (byte) (value >>> 24);
        data[position + 4] = (byte) (value >>> 32);
        data[position + 5] = (byte) (value >>> 40);
        data[position + 6] = (byte) (value >>> 48);
        data[position + 7] = (byte) (value >>> 56);
        pos += 8;

        position = pos;
    }

    private void ensureCapacity(int newLength) {
        // Grows to twice the current size, or to newLength if that is larger, and copies the old
        // contents. From 1024, needing 3000 gives 3000 and needing 1500 gives 2048.
        int doubleLength = buffer.length * 2;
        int capacity = doubleLength >= newLength ? doubleLength : newLength;
        byte[] newBuffer = new byte[capacity];
        System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
        buffer = newBuffer;
    }

    /**
     * 写入Int32是小端模式，低位在前，高位在后
     * @param value 要写入的值
     */
    public final void writeInt(int value) {
        int pos = position;

        if (buffer.length < pos + 4) {
            ensureCapacity(pos + 4);
        }

        byte[] data = buffer;
        // Low byte first, so 1 is written as 01 00 00 00.
        data[pos++] = (byte) (value >>> 0);
        data[pos++] = (byte) (value >>> 8);
        data[pos++] = (byte) (value >>> 16);
        data[pos++] = (byte) (value >>> 24);

        position = pos;
    }

    public final void writeObject(Object item) {
        // Reserving 8 bytes up front covers the tag byte and the Boolean case, which writes two
        // bytes without its own check. The other payloads check capacity themselves.
        if (buffer.length < position + 8) {
            ensureCapacity(position + 8);
        }

        if (item == null) {
            buffer[position++] = 0;
        } else if (item instanceof String) {
            buffer[position++] = 3;
            writeString((String)item);
            
        } else if (item instanceof Integer) {
            buffer[position++] = 1;
            Integer i1 = (Integer)item;
            writeInt(i1);
            
        } else if (item instanceof Long) {
            buffer[position++] = 2;
            Long l1 = (Long)item;
            writeLong(l1);
            
        } else if (item instanceof byte[]) {
            buffer[position++] = 4;
            byte[] bs = (byte[])item;
            // The count comes first, then the raw bytes in one copy.
            writeInt(bs.length);
            if (position + bs.length > buffer.length) {
                ensureCapacity(position + bs.length);
            }
            System.arraycopy(bs, 0, buffer, position, bs.length);
            position += bs.length;
            
        } else if (item instanceof short[]) {
            buffer[position++] = 5;
            short[] s1 = (short[])item;
            int length = s1.length;
            writeInt(length);
            for (int i = 0; i < length; i++) {
                writeShort(s1[i]);
            }
            
        } else if (item instanceof int[]) {
            buffer[position++] = 6;
            int[] i1 = (int[])item;
            int length = i1.length;
            writeInt(length);
            for (int i = 0; i < length; i++) {
                writeInt(i1[i]);
            }
            
        } else if (item instanceof long[]) {
            buffer[position++] = 7;
            long[] l1 = (long[])item;
            int length = l1.length;
            writeInt(length);
            for (int i = 0; i < length; i++) {
                writeLong(l1[i]);
            }
        } else if (item instanceof List) {
            buffer[position++] = 8;

            List list = (List)item;
            int count = list.size();

            writeInt(count);

            for (int i = 0; i < count; i++) {
                writeObject(list.get(i));
            }
        } else if (item instanceof Map) {
            buffer[position++] = 9;

            Map dic = (Map)item;
            Set keySet = dic.keySet();
            int count = dic.size();

            writeInt(count);

            for (Object obj : keySet) {
                Object value = dic.get(obj);
                // Each key is cast to String, so a map with any other key type throws
                // ClassCastException. Keys are written without a tag, as Decoder expects.
                String k2 = (String)obj;
                Object v2 = value;
                writeString(k2);
                writeObject(v2);
            }
            
        } else if (item instanceof Object[]) {
            buffer[position++] = 10;
            Object[] array = (Object[])item;
            int length = array.length;
            writeInt(length);
            for (int i = 0; i < length; i++) {
                writeObject(array[i]);
            }
            
        } else if (item instanceof Boolean) {
            buffer[position++] = 11;
            Boolean b1 = (Boolean)item;
            buffer[position++] = (byte)(b1 ? 1 : 0);
            
        } else if (item instanceof boolean[]) {
            buffer[position++] = 12;
            boolean[] b1 = (boolean[])item;
            int length = b1.length;
            writeInt(length);
            if (buffer.length < position + length) {
                ensureCapacity(position + length);
            }
            for (int i = 0; i < length; i++) {
                buffer[position++] = (byte)(b1[i] ? 1 : 0);
            }
            
        } else if (item instanceof Dict) {
            buffer[position++] = 15;
            Dict d1 = (Dict)item;
            int count = d1.size();
            // These are Dict's backing arrays and may be longer than size, so only the first count
            // entries are written.
            String[] keys = d1.getKeys();
            Object[] values = d1.getValues();

            if (buffer.length < position + 1) {
                ensureCapacity(position + 1);
            }

            // A single count byte, which Decoder reads as signed and accepts only in 0..127.
            buffer[position++] = (byte)count;
            for (int i = 0; i < count; i++) {
                String k = keys[i];
                Object v = values[i];
                writeString(k);
                writeObject(v);
            }
        } else {
            // No tag byte has been written when this is thrown, so position is unchanged.
            throw new RuntimeException("未知的数据类型:" + item.getClass().getName());
        }
    }

    public final void writeString(final String value) {
        // A null value throws NullPointerException here.
        int length = value.length();

        int pos = position;

        // Reserves the worst case: one marker byte, four length bytes and two bytes per char.
        if (buffer.length < pos + 1 + 4 + (length << 1)) {
            ensureCapacity(pos + 1 + 4 + (length << 1));
        }

        final byte[] data = buffer;

        // A length of 255 itself uses the long form, because a first byte of 255 is the marker.
        // E.g. length 300 is written as FF 2C 01 00 00.
        if (length >= 255) {
            data[pos++] = (byte) 0xFF;
            data[pos++] = (byte) (length >>> 0);
            data[pos++] = (byte) (length >>> 8);
            data[pos++] = (byte) (length >>> 16);
            data[pos++] = (byte) (length >>> 24);
        } else {
            data[pos++] = (byte) length;
        }

        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            // Each UTF-16 code unit is written low byte first.
            data[pos++] = (byte) (c >>> 0);
            data[pos++] = (byte) (c >>> 8);
        }

        position = pos;
    }
    
    /**
     * 返回已写入数据的副本
     * @return toByteArray
     */
    public final byte[] toByteArray() {
        byte[] data = this.buffer;

        byte[] result = new byte[position];
        System.arraycopy(data, 0, result, 0, position);
        
        return result;
    }

    //写16位短整型数据，小端模式
    public final void writeShort(int value) {
        if (buffer.length < position + 2) {
            ensureCapacity(position + 2);
        }

        // Only the low 16 bits are kept: 1 becomes 01 00.
        buffer[position++] = (byte) (value >>> 0);
        buffer[position++] = (byte) (value >>> 8);
    }
}
