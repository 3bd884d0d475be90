/*
 * Hashes a string's UTF-8 bytes with the platform MessageDigest and spells the 16-byte result as
 * 32 lowercase hex characters through a nibble lookup table.
 */
package com.brivezo.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public final class MD5 {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private MD5() {
	}

	/**
	 * 返回字符串UTF-8字节的MD5值，32位小写十六进制
	 */
	public static String makeMd5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// High nibble first: the shift sign-extends negative bytes, so the mask keeps only
				// bits 4 to 7, and byte 0xA5 becomes 'a' then '5'.
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
