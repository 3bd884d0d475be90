/*
 * Four one-line wrappers around Toast.makeText(...).show(), by resource id or by text and with
 * short or long duration, each doing nothing when the context is null.
 */
package com.brivezo.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具，context为null时不显示
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	/**
	 * Nothing here cancels an earlier toast, so rapid calls queue one toast after another.
	 */
	public static void showShort(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showShort(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLong(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
		}
	}

	public static void showLong(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}
}
