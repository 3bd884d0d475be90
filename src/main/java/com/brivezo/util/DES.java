/*
 * encrypt and decrypt are inverses for the same key: text becomes UTF-8 bytes, passes through the
 * cipher and is then Base64-encoded, and the reverse on the way back. Both catch every failure,
 * log it and return null, so null covers null content, a bad key and damaged ciphertext alike.
 */
package com.brivezo.util;

import com.brivezo.log.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密：DES/ECB/PKCS5Padding，密钥取key的UTF-8字节的前8个字节，
 * 密文为标准Base64(不换行)
 */
public final class DES {

	private static final String TAG = "util.DES";
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private DES() {
	}

	/**
	 * 加密，content为null或出错时返回null
	 */
	public static String encrypt(String content, String key) {
		if (content == null) {
			return null;
		}
		try {
			Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, key);
			byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
			return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(TAG, "encrypt failed.", e);
			return null;
		}
	}

	/**
	 * 解密，content为null或出错时返回null
	 */
	public static String decrypt(String content, String key) {
		if (content == null) {
			return null;
		}
		try {
			Cipher cipher = createCipher(Cipher.DECRYPT_MODE, key);
			// Padding errors from a wrong key or damaged text are caught below and give null.
			byte[] bytes = cipher.doFinal(android.util.Base64.decode(content, android.util.Base64.DEFAULT));
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			Log.e(TAG, "decrypt failed.", e);
			return null;
		}
	}

	private static Cipher createCipher(int mode, String key) throws Exception {
		// Keys longer than 8 bytes are cut and shorter ones are filled with zero bytes by
		// Arrays.copyOf; a null key throws here, inside the callers' try, and so yields null.
		byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// ECB takes no IV, so init needs only the mode and the key.
		cipher.init(mode, secretKey);
		return cipher;
	}
}
