/*
 * Encodes HTTP/2 header lists into HPACK form on an okio Buffer, keeping the encoder's dynamic
 * table in step with what it writes. encodeHeaders first emits any pending table-size update, then
 * for each header looks for a full match in the static table and then the dynamic table, falling
 * back to a name index or a literal name. Indexed literals go through insert, which calls evict to
 * keep tableSize within maxSize. writeString and writeInteger produce the string and
 * prefix-integer encodings that all other output uses.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Hpack;
import okhttp3.internal.http2.Huffman;
import okio.Buffer;
import okio.ByteString;

public final class HpackEncoder {
    /**
     * When set, the next encodeHeaders starts with table-size update signals.
     */
    public boolean sizeUpdatePending;
    public int entryCount;
    /**
     * Sum of hpackSize over the stored entries; insert keeps it at or below maxSize.
     */
    public int tableSize;
    public final Buffer out;
    /**
     * Smallest size requested while an update is pending, or Integer.MAX_VALUE when there is none.
     */
    public int pendingMinSize;
    public int maxSize;
    public Header[] table;
    /**
     * Index of the next free slot: entries fill from the end of the array toward its start, so the
     * newest is at head + 1 and the oldest at the last index.
     */
    public int head;

    public HpackEncoder(Buffer out) {
        this.out = out;
        this.pendingMinSize = Integer.MAX_VALUE;
        this.maxSize = 4096;
        this.table = new Header[8];
        this.head = this.table.length - 1;
    }

    /**
     * Removes oldest entries until at least bytesToRecover bytes are freed; e.g. entries of 50, 40
     * and 30 bytes (oldest first) with 60 to recover remove 50 and then 40, since 10 is still
     * above 0, leaving 30.
     */
    public final void evict(int bytesToRecover) {
        if (bytesToRecover > 0) {
            int index = this.table.length - 1;
            int evicted = 0;
            int head;
            // entries are stored from the end of the array towards its start
            while (true) {
                head = this.head;
                if (index < head || bytesToRecover <= 0) {
                    break;
                }
                Header entry = this.table[index];
                entry.getClass();
                bytesToRecover -= entry.hpackSize;
                int tableSize = this.tableSize;
                Header removed = this.table[index];
                removed.getClass();
                this.tableSize = tableSize - removed.hpackSize;
                this.entryCount--;
                evicted++;
                index--;
            }
            Header[] table = this.table;
            head++;
            // Surviving entries shift toward the end by the number evicted, so the oldest survivor
            // sits at the last index again, and the vacated slots at the front are nulled.
            System.arraycopy(table, head, table, head + evicted, this.entryCount);
            Header[] cleared = this.table;
            int start = this.head + 1;
            Arrays.fill(cleared, start, start + evicted, null);
            this.head += evicted;
        }
    }

    public final void insert(Header entry) {
        int entrySize = entry.hpackSize;
        int maxSize = this.maxSize;
        // An entry larger than the whole table empties it and is not stored.
        if (entrySize > maxSize) {
            Header[] table = this.table;
            Arrays.fill(table, 0, table.length, null);
            this.head = this.table.length - 1;
            this.entryCount = 0;
            this.tableSize = 0;
            return;
        }
        // When the new entry already fits, the argument is zero or negative and evict does
        // nothing.
        evict((this.tableSize + entrySize) - maxSize);
        int newCount = this.entryCount + 1;
        Header[] table = this.table;
        if (newCount > table.length) {
            // e.g. with all 8 slots full, a 16-slot array receives the old entries in slots 8 to
            // 15 and head becomes 7, so the oldest entry stays at the last index.
            Header[] newTable = new Header[table.length * 2];
            System.arraycopy(table, 0, newTable, table.length, table.length);
            this.head = this.table.length - 1;
            this.table = newTable;
            table = newTable;
        }
        table[this.head--] = entry;
        this.entryCount++;
        this.tableSize += entrySize;
    }

    public final void writeString(ByteString string) throws IOException {
        string.getClass();
        long huffmanLength = (long) Huffman.INSTANCE.encodedLength(string) << 3;
        int size = string.size();
        Buffer out = this.out;
        // use Huffman coding only when it makes the string shorter
        if ((int) (huffmanLength + 7L >> 3) < size) {
            Buffer buffer = new Buffer();
            Huffman.INSTANCE.encode(string, buffer);
            ByteString encoded = buffer.readByteString(buffer.size());
            writeInteger(encoded.size(), 127, 128);
            out.write(encoded);
            return;
        }
        writeInteger(string.size(), 127, 0);
        out.write(string);
    }

    public final void encodeHeaders(ArrayList headerBlock) throws IOException {
        if (this.sizeUpdatePending) {
            int minSize = this.pendingMinSize;
            // pendingMinSize is sent first only when it is below maxSize, so a decoder sees the
            // table shrink before it is set back to maxSize.
            if (minSize < this.maxSize) {
                writeInteger(minSize, 31, 32);
            }
            this.sizeUpdatePending = false;
            this.pendingMinSize = Integer.MAX_VALUE;
            writeInteger(this.maxSize, 31, 32);
        }
        int count = headerBlock.size();
        for (int i = 0; i < count; i++) {
            Header headerField = (Header) headerBlock.get(i);
            // Names are matched and stored in ASCII lowercase, so the case of the input name does
            // not affect lookups.
            ByteString name = headerField.name.toAsciiLowercase();
            ByteString value = headerField.value;
            // The map gives a zero-based static index; adding 1 turns it into HPACK's one-based
            // index.
            Integer staticIndex = (Integer) Hpack.INSTANCE.getNAME_TO_FIRST_INDEX().get(name);
            int headerIndex;
            int headerNameIndex;
            if (staticIndex != null) {
                int index = staticIndex;
                headerIndex = index + 1;
                // only these static entries have values worth matching
                if (2 <= headerIndex && headerIndex < 8) {
                    Header[] headers = Hpack.INSTANCE.getSTATIC_HEADER_TABLE();
                    // e.g. a name first at zero-based 1 gives headerIndex 2; a value equal to that
                    // entry's keeps index 2, while a value equal to the next entry's makes index 3
                    // and headerIndex 3.
                    if (Intrinsics.areEqual(headers[index].value, value)) {
                        headerNameIndex = headerIndex;
                    } else if (Intrinsics.areEqual(headers[headerIndex].value, value)) {
                        index += 2;
                        headerNameIndex = headerIndex;
                        headerIndex = index;
                    } else {
                        headerNameIndex = headerIndex;
                        headerIndex = -1;
                    }
                } else {
                    headerNameIndex = headerIndex;
                    headerIndex = -1;
                }
            } else {
                headerNameIndex = -1;
                headerIndex = -1;
            }
            if (headerIndex == -1) {
                // The dynamic search runs newest to oldest; j - head is 1 for the newest entry,
                // and the static table's length is added to get the wire index.
                int j = this.head + 1;
                int length = this.table.length;
                for (; j < length; j++) {
                    Header entry = this.table[j];
                    entry.getClass();
                    if (Intrinsics.areEqual(entry.name, name)) {
                        Header candidate = this.table[j];
                        candidate.getClass();
                        if (Intrinsics.areEqual(candidate.value, value)) {
                            int offset = j - this.head;
                            headerIndex = Hpack.INSTANCE.getSTATIC_HEADER_TABLE().length + offset;
                            break;
                        }
                        // A name-only match records the newest one, but a static name index found
                        // earlier is kept.
                        if (headerNameIndex == -1) {
                            headerNameIndex = j - this.head + Hpack.INSTANCE.getSTATIC_HEADER_TABLE().length;
                        }
                    }
                }
            }
            if (headerIndex != -1) {
                // Flag 128 with a 7-bit prefix writes a fully indexed field as one integer.
                writeInteger(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
                // Byte 0x40 with index 0 starts a literal with a new name; the header is then
                // added to the dynamic table so later fields can reference it.
                this.out.writeByte(64);
                writeString(name);
                writeString(value);
                insert(headerField);
            } else {
                ByteString prefix = Header.PSEUDO_PREFIX;
                name.getClass();
                prefix.getClass();
                // pseudo-headers other than :authority are not indexed
                if (name.rangeEquals(0, prefix, 0, prefix.size()) && !Intrinsics.areEqual(Header.TARGET_AUTHORITY, name)) {
                    // A 4-bit prefix with no flag writes a literal that is not indexed, leaving
                    // the table unchanged.
                    writeInteger(headerNameIndex, 15, 0);
                    writeString(value);
                } else {
                    // A 6-bit prefix with flag 64 writes a literal on an indexed name and then
                    // adds the header to the table.
                    writeInteger(headerNameIndex, 63, 64);
                    writeString(value);
                    insert(headerField);
                }
            }
        }
    }

    /**
     * Writes value with an N-bit prefix given by prefixMask, with the flag bits ORed into the first
     * byte. For example, 1337 with mask 31 writes 31 | bits, then 0x9a and 0x0a.
     */
    public final void writeInteger(int value, int prefixMask, int bits) {
        Buffer sink;
        // Values below the mask fit in the prefix; e.g. 10 with mask 31 and bits 32 writes the
        // single byte 42.
        if (value < prefixMask) {
            sink = this.out;
            sink.writeByte(value | bits);
            return;
        }
        sink = this.out;
        sink.writeByte(bits | prefixMask);
        value -= prefixMask;
        // Each further byte carries 7 bits, low bits first, with 0x80 set while more bytes follow.
        while (value >= 128) {
            sink.writeByte(0x80 | value & 0x7f);
            value >>>= 7;
        }
        sink.writeByte(value);
    }
}
