/*
 * Converts between epoch milliseconds and text in the default time zone, using a new
 * SimpleDateFormat for each call, and labels dates by their whole-day distance from today.
 */
package com.brivezo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具，使用本地时区
 */
public final class TimeUtil {

	private TimeUtil() {
	}

	/**
	 * 将毫秒时间按pattern格式化
	 */
	public static String formatTime(long millis, String pattern) {
		// A new formatter per call means no SimpleDateFormat, which is not thread-safe, is ever
		// shared; Locale.CHINA fixes the month and weekday names.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * 将时间字符串按pattern解析为毫秒，null或格式不符时返回0
	 */
	public static long formatTime(String time, String pattern) {
		if (time == null || time.length() == 0) {
			return 0;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 相对今天的日期：今天、明天、后天，其它日期为"M月d日"
	 */
	public static String getDateRelativeToday(long millis) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Both calendars are cut to local midnight so only the calendar day counts: 23:59 today
		// and 00:01 tomorrow are one day apart.
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(millis);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// 四舍五入消除夏令时造成的差值
		long days = Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000.0));
		// Past dates give negative days and fall through to the "M月d日" form, as does any date
		// three or more days ahead.
		if (days == 0) {
			return "今天";
		} else if (days == 1) {
			return "明天";
		} else if (days == 2) {
			return "后天";
		}
		return formatTime(millis, "M月d日");
	}

	/**
	 * 给定时间是否晚于当前时间
	 */
	public static boolean isAfterNow(long millis) {
		return millis > System.currentTimeMillis();
	}
}
