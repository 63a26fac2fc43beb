/*
 * Holds two separate CodecBuffer instances on top of BaseBufferHolder.
 */
package unnamed;

public final class BufferPair extends BaseBufferHolder {
    public final CodecBuffer firstBuffer = new CodecBuffer();
    public final CodecBuffer secondBuffer = new CodecBuffer();
}
