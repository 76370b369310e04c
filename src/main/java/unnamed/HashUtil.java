/*
 * Hashes a string with a digest algorithm named by a decoded string, then writes the digest as two
 * characters per byte taken from ALPHABET. Null input or an unknown algorithm gives an empty
 * string.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

	private static final String ALPHABET = StringDecoder.decode("");


	public static String hashString(String s) {
		if (s == null) return "";
		try {

			MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
			// getBytes() uses the platform default charset, so the same text can hash differently
			// on different charsets.
			digest.update(s.getBytes(), 0, s.getBytes().length);
			return encode(digest.digest());

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	// Maps each 4-bit half of every byte to a character of ALPHABET.
	public static String encode(byte[] buf) {
		if (buf == null) return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) appendByte(result, buf[i]);
		return result.toString();
	}

	private static void appendByte(StringBuffer buf, byte b) {
		// The high nibble comes first; the & 0x0f mask removes sign extension, so byte -1 (0xFF)
		// maps to index 15 twice.
		buf.append(ALPHABET.charAt((b >> 4) & 0x0f)).append(ALPHABET.charAt(b & 0x0f));
	}
}
