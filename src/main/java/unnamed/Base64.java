package unnamed;

public abstract class Base64 {

	public static final byte[] standardAlphabet;

	static {
		ByteSequenceFactory factory = ByteSequenceFactory.INSTANCE;
		// Only the bytes of the standard alphabet are kept; its 64 characters map index 0 to A and
		// index 63 to the slash.
		standardAlphabet = ByteSequence.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
		ByteSequence.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
	}

}
