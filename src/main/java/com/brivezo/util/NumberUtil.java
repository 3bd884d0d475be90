/*
 * Formats doubles with a fixed '.' decimal point and half-up rounding, and parses numbers
 * leniently, so null or malformed text gives zero instead of an exception.
 */
package com.brivezo.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字格式化、解析工具
 */
public final class NumberUtil {

	private NumberUtil() {
	}

	/**
	 * 整数值不带小数显示(20.0 -> "20")，否则最多保留两位小数(20.5 -> "20.5")
	 */
	public static String format2Integer(double value) {
		// rint equals the value only for whole numbers, and infinities are kept out because the
		// long cast would clamp them; 20.0 prints "20", while 20.456 goes to the pattern and
		// prints "20.46".
		if (value == Math.rint(value) && !Double.isInfinite(value)) {
			return String.valueOf((long) value);
		}
		return formatDouble(value, "0.##");
	}

	/**
	 * 按DecimalFormat模式格式化(四舍五入)，小数点固定为'.'且与Locale无关
	 */
	public static String formatDouble(double value, String pattern) {
		DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	/**
	 * 解析double，null或非法时返回0
	 */
	public static double parseDouble(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 解析int，null或非法时返回0
	 */
	public static int parseInt(String str) {
		if (str == null) {
			return 0;
		}
		try {
			// Integer.parseInt rejects surrounding spaces, so trim lets " 12 " give 12; an
			// overflowing value such as "3000000000" also ends in the catch and gives 0.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
