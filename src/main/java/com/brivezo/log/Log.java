/*
 * Thin wrapper over android.util.Log. It drops v, d, i and w output unless
 * Configurators.isDebuggable() is true, and always prints e. The one-argument forms use the tag
 * "brivezo".
 */
package com.brivezo.log;

import com.brivezo.core.Configurators;

/**
 * 日志工具，包装{@link android.util.Log}<br/>
 * v/d/i/w只在调试模式({@link Configurators#isDebuggable()})下输出，e总是输出
 */
public final class Log {

	private static final String DEFAULT_TAG = "brivezo";

	private Log() {
	}

	public static void v(String tag, String msg) {
		if (Configurators.isDebuggable()) {
			// String.valueOf turns a null message into "null" before it reaches android.util.Log.
			android.util.Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (Configurators.isDebuggable()) {
			android.util.Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (Configurators.isDebuggable()) {
			android.util.Log.i(tag, String.valueOf(msg));
		}
	}

	/**
	 * 输出对象的toString()
	 */
	public static void i(String tag, Object msg) {
		// Calls with a String argument pick the String overload, so this one only handles other
		// static types.
		i(tag, String.valueOf(msg));
	}

	/**
	 * 使用默认TAG输出
	 */
	public static void i(String msg) {
		i(DEFAULT_TAG, msg);
	}

	public static void w(String tag, String msg) {
		if (Configurators.isDebuggable()) {
			android.util.Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, String.valueOf(msg), tr);
	}

	/**
	 * 使用默认TAG输出
	 */
	public static void e(String msg) {
		e(DEFAULT_TAG, msg);
	}
}
