package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Encodes header lists in HPACK form. Its dynamic table keeps the newest entry at head + 1 and the
 * oldest at the array's end.
 */
public final class HpackEncoder {
    public boolean sizeUpdatePending;
    public int entryCount;
    public int tableSize;
    public final Sink out;
    public int pendingMinSize;
    public int maxSize;
    public HeaderField[] table;
    public int head;

    public HpackEncoder(Sink out) {
        this.out = out;
        // MAX_VALUE means no size change has been seen since the last header block.
        this.pendingMinSize = Integer.MAX_VALUE;
        this.maxSize = 4096;
        this.table = new HeaderField[8];
        this.head = this.table.length - 1;
    }

    /**
     * Removes entries from the oldest end until at least bytesToRecover bytes are freed, then
     * shifts the rest toward the end. For example, with 8 slots, head 4 and entries in 5..7,
     * evicting one copies 5..6 to 6..7, clears slot 5 and sets head to 5.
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
                HeaderField entry = this.table[index];
                entry.getClass();
                bytesToRecover -= entry.size;
                int tableSize = this.tableSize;
                HeaderField removed = this.table[index];
                removed.getClass();
                this.tableSize = tableSize - removed.size;
                this.entryCount--;
                evicted++;
                index--;
            }
            HeaderField[] table = this.table;
            head++;
            System.arraycopy(table, head, table, head + evicted, this.entryCount);
            HeaderField[] cleared = this.table;
            int start = this.head + 1;
            Arrays.fill(cleared, start, start + evicted, null);
            this.head += evicted;
        }
    }

    public final void insert(HeaderField entry) {
        int entrySize = entry.size;
        int maxSize = this.maxSize;
        // An entry larger than the whole table empties the table and is not added.
        if (entrySize > maxSize) {
            HeaderField[] table = this.table;
            ArrayUtils.fill(table, 0, table.length);
            this.head = this.table.length - 1;
            this.entryCount = 0;
            this.tableSize = 0;
            return;
        }
        // Evicts just enough for the new entry to fit within maxSize. A non-positive amount evicts
        // nothing.
        evict((this.tableSize + entrySize) - maxSize);
        int i = this.entryCount + 1;
        HeaderField[] headerFieldArr = this.table;
        if (i > headerFieldArr.length) {
            // Doubling copies the old entries into the upper half, so with 8 slots they move to
            // 8..15 and head becomes 7.
            HeaderField[] newTable = new HeaderField[headerFieldArr.length * 2];
            System.arraycopy(headerFieldArr, 0, newTable, headerFieldArr.length, headerFieldArr.length);
            this.head = this.table.length - 1;
            this.table = newTable;
            headerFieldArr = newTable;
        }
        headerFieldArr[this.head--] = entry;
        this.entryCount++;
        this.tableSize += entrySize;
    }

    public final void writeString(ByteString string) {
        string.getClass();
        int length = string.size();
        long bitInput = 0L;
        int i = 0;
        long huffmanLength = 0L;
        for (int j = 0; j < length; j++) {
            byte b = string.getByte(j);
            huffmanLength += (long) HuffmanCodes.codeLengths[b & 0xff];
        }
        int size = string.size();
        Sink out = this.out;
        // use Huffman coding only when it makes the string shorter
        if ((int) (huffmanLength + 7L >> 3) < size) {
            Sink buffer = new Sink();
            int count = string.size();
            int bitCount = 0;
            for (; i < count; i++) {
                byte b = string.getByte(i);
                int index = b & 0xff;
                int code = HuffmanCodes.codes[index];
                byte codeLength = HuffmanCodes.codeLengths[index];
                // Bits accumulate in bitInput, and each full byte is written from the top of the
                // pending bits.
                bitInput = bitInput << codeLength | code;
                bitCount += codeLength;
                while (bitCount >= 8) {
                    bitCount -= 8;
                    buffer.writeByte((int) (bitInput >> bitCount));
                }
            }
            if (bitCount > 0) {
                // pad the last byte with the EOS prefix
                buffer.writeByte((int) (bitInput << 8 - bitCount | 255L >>> bitCount));
            }
            ByteString encoded = buffer.readByteString(buffer.size);
            // The 0x80 flag marks the length as Huffman-coded. Plain strings use 0.
            writeInteger(encoded.size(), 127, 128);
            out.write(encoded);
            return;
        }
        writeInteger(string.size(), 127, 0);
        out.write(string);
    }

    public final void encodeHeaders(ArrayList headerBlock) {
        // A pending size update is signalled before any header. The smallest size seen is sent
        // first if it is lower, then the current maxSize.
        if (this.sizeUpdatePending) {
            int i = this.pendingMinSize;
            if (i < this.maxSize) {
                writeInteger(i, 31, 32);
            }
            this.sizeUpdatePending = false;
            this.pendingMinSize = Integer.MAX_VALUE;
            writeInteger(this.maxSize, 31, 32);
        }
        int i2 = headerBlock.size();
        for (int i3 = 0; i3 < i2; i3++) {
            HeaderField headerField = (HeaderField) headerBlock.get(i3);
            // Names are matched and sent in lowercase.
            ByteString name = headerField.name.toAsciiLowercase();
            ByteString value = headerField.value;
            Integer staticIndex = (Integer) StaticTable.nameToIndex.get(name);
            int headerIndex;
            int headerNameIndex;
            if (staticIndex != null) {
                int index = staticIndex;
                // Static table indices are 1-based, hence index + 1.
                headerIndex = index + 1;
                // only these static entries have values worth matching
                if (2 <= headerIndex && headerIndex < 8) {
                    HeaderField[] headers = StaticTable.headers;
                    if (Objects2.areEqual(headers[index].value, value)) {
                        headerNameIndex = headerIndex;
                    } else if (Objects2.areEqual(headers[headerIndex].value, value)) {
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
                int j = this.head + 1;
                int length = this.table.length;
                for (; j < length; j++) {
                    HeaderField entry = this.table[j];
                    entry.getClass();
                    if (Objects2.areEqual(entry.name, name)) {
                        HeaderField candidate = this.table[j];
                        candidate.getClass();
                        if (Objects2.areEqual(candidate.value, value)) {
                            // Dynamic entries follow the static table. The newest, at head + 1,
                            // gets the index after the last static one.
                            int offset = j - this.head;
                            headerIndex = StaticTable.headers.length + offset;
                            break;
                        }
                        if (headerNameIndex == -1) {
                            headerNameIndex = j - this.head + StaticTable.headers.length;
                        }
                    }
                }
            }
            // The 0x80 prefix marks a fully indexed field.
            if (headerIndex != -1) {
                writeInteger(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
                // 0x40 with index 0 sends a literal name and value, and the field is added to the
                // dynamic table.
                this.out.writeByte(64);
                writeString(name);
                writeString(value);
                insert(headerField);
            } else {
                ByteString prefix = HeaderField.PSEUDO_PREFIX;
                name.getClass();
                prefix.getClass();
                // pseudo-headers other than :authority are not indexed
                if (name.rangeEquals(0, prefix, prefix.size()) && !Objects2.areEqual(HeaderField.TARGET_AUTHORITY, name)) {
                    // This is a literal without indexing, using a 4-bit name index prefix.
                    writeInteger(headerNameIndex, 15, 0);
                    writeString(value);
                } else {
                    // This is a literal with incremental indexing, using an indexed name.
                    writeInteger(headerNameIndex, 63, 64);
                    writeString(value);
                    insert(headerField);
                }
            }
        }
    }

    /**
     * Writes j with an N-bit prefix given by prefixMask, with the flag bits ORed into the first
     * byte. For example, 1337 with mask 31 writes 31 | bits, then 0x9a and 0x0a.
     */
    public final void writeInteger(int j, int prefixMask, int bits) {
        Sink sink;
        if (j < prefixMask) {
            sink = this.out;
            sink.writeByte(j | bits);
            return;
        }
        sink = this.out;
        sink.writeByte(bits | prefixMask);
        j -= prefixMask;
        while (j >= 128) {
            sink.writeByte(0x80 | j & 0x7f);
            j >>>= 7;
        }
        sink.writeByte(j);
    }
}
