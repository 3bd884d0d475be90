/*
 * Thin wrapper over android.util.Base64 with DEFAULT flags; malformed input makes the platform
 * decoder throw IllegalArgumentException.
 */
package com.brivezo.util;

/**
 * Base64工具(标准字母表)
 */
public final class Base64 {

	private Base64() {
	}

	/**
	 * 解码Base64字符串，null返回空数组
	 */
	public static byte[] decode(String str) {
		if (str == null) {
			return new byte[0];
		}
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
