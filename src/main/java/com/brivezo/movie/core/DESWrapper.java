/*
 * Ties every DES encryption and decryption to the single key in Constants, so callers pass only
 * the content.
 */
package com.brivezo.movie.core;

import com.brivezo.util.DES;

/**
 * 对{@link DES}加密解密类的强制封装
 */
public class DESWrapper {

	public static String encrypt(String content) {
		return DES.encrypt(content, Constants.DES_KEY);
	}

	public static String decrypt(String content) {
		return DES.decrypt(content, Constants.DES_KEY);
	}
}
