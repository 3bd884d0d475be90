/*
 * Thin helpers over Context string resources and URL encoding, plus an emptiness test that accepts
 * null.
 */
package com.brivezo.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public final class TextUtil {

	private TextUtil() {
	}

	/**
	 * null或长度为0时返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	/**
	 * 用一个参数格式化字符串资源
	 */
	public static String formatString(Context context, int resId, Object arg) {
		return context.getString(resId, arg);
	}

	/**
	 * 用多个参数格式化字符串资源
	 */
	public static String formatStrings(Context context, int resId, Object... args) {
		// The varargs array is passed on as the format arguments, so each element fills one
		// placeholder in order: %1$s, then %2$s, and so on.
		return context.getString(resId, args);
	}

	/**
	 * URLEncoder.encode(str, "UTF-8")
	 */
	public static String encodeUTF8(String str) {
		try {
			// URLEncoder turns a space into '+', not "%20", as form encoding does.
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported
			return str;
		}
	}
}
