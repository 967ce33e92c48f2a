/*
 * Turns bytes into uppercase hexadecimal and hashes strings with SHA-256 into that form, using one
 * digest shared by all calls.
 */
package app.support;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {
	private static MessageDigest digest;

	private final static char[] HEX_DIGITS;

	static {
		try {
			digest = MessageDigest.getInstance("SHA-" + 256);
		} catch (NoSuchAlgorithmException ignore) {
		}
		HEX_DIGITS = "0123456789ABCDEF".toCharArray();
	}

	public static String toHex(byte[] v) {
		char[] result = new char[v.length * 2];
		for (int j = 0; j < v.length; ++j) {
			// Masking makes a negative byte positive: 0xAB is -85 as a byte and 171 here, giving
			// 'A' from 171 >>> 4 = 10 and 'B' from 171 & 15 = 11.
			int vj = v[j] & 0xFF;
			result[j * 2] = HEX_DIGITS[vj >>> 4];
			result[j * 2 + 1] = HEX_DIGITS[vj & 0x0F];
		}
		return new String(result);
	}

	public static String sha256Hex(String input) {
		// Hashes the text's bytes in the platform default charset; the 32-byte digest becomes 64
		// hex characters.
		byte[] output = digest.digest(input.getBytes(Charset.defaultCharset()));
		return toHex(output);
	}
}
