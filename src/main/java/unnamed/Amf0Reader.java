/*
 * Decodes AMF0-encoded values from a ParsableByteArray. readValue switches on a one-byte type
 * marker and recurses for objects, ECMA arrays and strict arrays, while readString reads every key
 * and string payload. All reads advance the shared input position, so each call must start exactly
 * at the first byte of its value.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class Amf0Reader extends BaseReader {
    public long duration;
    public long[] times;
    public long[] positions;

    public Amf0Reader(Input input) {
        super(input);
    }

    /**
     * Reads a 16-bit unsigned length, then that many bytes. For example, a length prefix of 3
     * advances the position by 2 + 3 = 5 bytes.
     */
    public static String readString(ParsableByteArray input) {
        int length = input.readUnsignedShort();
        int offset = input.position;
        input.skipBytes(length);
        return new String(input.data, offset, length);
    }

    /**
     * Reads a 32-bit count, then exactly that many key/value pairs, each value with its own type
     * marker. Pairs whose value decodes to null are dropped, so the map can hold fewer than count
     * entries.
     */
    public static HashMap readEcmaArray(ParsableByteArray input) {
        int count = input.readUnsignedIntToInt();
        HashMap<String, Serializable> map = new HashMap(count);
        for (int i = 0; i < count; i++) {
            String key = readString(input);
            Serializable value = readValue(input.readUnsignedByte(), input);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static Serializable readValue(int type, ParsableByteArray input) {
        switch (type) {
            case 0:
                return Double.valueOf(Double.longBitsToDouble(input.readLong()));
            case 1:
                return Boolean.valueOf(input.readUnsignedByte() == 1);
            case 2:
                return readString(input);
            case 3:
                HashMap<String, Serializable> map = new HashMap();
                while (true) {
                    // The key is read before the marker, so the empty key that comes before the
                    // end marker is consumed too.
                    String key = readString(input);
                    int typeMarker = input.readUnsignedByte();
                    // marker 9 ends the object
                    if (typeMarker == 9) {
                        return map;
                    }
                    Serializable value = readValue(typeMarker, input);
                    if (value != null) {
                        map.put(key, value);
                    }
                }
            case 8:
                return readEcmaArray(input);
            case 10:
                int count = input.readUnsignedIntToInt();
                ArrayList<Object> list = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    Serializable value2 = readValue(input.readUnsignedByte(), input);
                    if (value2 != null) {
                        list.add(value2);
                    }
                }
                return list;
            case 11:
                // The date is an 8-byte double of milliseconds, truncated to long and followed by
                // two bytes that are skipped.
                Date date = new Date((long) Double.longBitsToDouble(input.readLong()));
                input.skipBytes(2);
                return date;
            // Unrecognized markers yield null, and the container readers above drop such values.
            default:
                return null;
        }
    }
}
