/*
 * Holds the standard Base64 alphabet as UTF-8 bytes, built once when the class is first loaded.
 */
package unnamed;

import okio.ByteString;

public abstract class Base64 {

	public static final byte[] standardAlphabet;

	static {
		standardAlphabet = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
		ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
	}

}
