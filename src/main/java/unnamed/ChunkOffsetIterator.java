/*
 * Walks a chunk offset table with 32- or 64-bit entries in step with the stsc table, giving each
 * chunk's offset and its samples-per-chunk. The constructor reads both tables' entry counts and
 * leaves stscBuffer at the first entry's samples-per-chunk. Each advance reads the next offset
 * and, when chunkIndex reaches the next run start, loads the new samples-per-chunk.
 */
package unnamed;

public final class ChunkOffsetIterator {

    public final boolean isLargeOffset;
    public final int chunkCount;
    public final ParsableByteArray stscBuffer;
    public final ParsableByteArray chunkOffsetsBuffer;
    public long currentOffset;
    public int chunkIndex;
    public int samplesPerChunk;
    public int nextChangeIndex;
    public int remainingEntries;

    public ChunkOffsetIterator(
            ParsableByteArray stscBuffer, ParsableByteArray chunkOffsetsBuffer, boolean isLargeOffset)
            throws ParserException {
        this.stscBuffer = stscBuffer;
        this.chunkOffsetsBuffer = chunkOffsetsBuffer;
        this.isLargeOffset = isLargeOffset;
        chunkOffsetsBuffer.setPosition(Atom.FULL_HEADER_SIZE);
        this.chunkCount = chunkOffsetsBuffer.readUnsignedIntToInt();
        stscBuffer.setPosition(Atom.FULL_HEADER_SIZE);
        this.remainingEntries = stscBuffer.readUnsignedIntToInt();
        // Only the first entry's first_chunk is checked; any other value makes the constructor
        // throw ParserException.
        ParseChecks.checkState("first_chunk must be 1", stscBuffer.readInt() == 1);
        // Starts at -1 so the first advance lands on chunk 0, which matches nextChangeIndex 0 and
        // loads the first run.
        this.chunkIndex = -1;
    }

    public boolean advance() {
        if (++chunkIndex == chunkCount) {
            return false;
        }
        currentOffset =
                isLargeOffset
                        ? chunkOffsetsBuffer.readUnsignedLongToLong()
                        : chunkOffsetsBuffer.readUnsignedInt();
        if (chunkIndex == nextChangeIndex) {
            samplesPerChunk = stscBuffer.readUnsignedIntToInt();
            stscBuffer.skipBytes(4); // Skip sample_description_index
            // first_chunk is 1-based, so a stored 5 gives nextChangeIndex 4; after the last entry
            // it becomes -1, which never matches, so samplesPerChunk then stays fixed.
            nextChangeIndex = --remainingEntries > 0 ? (stscBuffer.readUnsignedIntToInt() - 1) : -1;
        }
        return true;
    }
}
