/*
 * Static holder for app-wide settings. It covers screen size cached by init, the debug flag and
 * directory name read from BrivezoApplication's static fields, and the per-URL image file path. It
 * also provides the version name, a device ID, and a one-shot first-launch flag kept in
 * SharedPreferences. The screen getters prefer a live context, then the cached values, then system
 * metrics.
 */
package com.brivezo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.brivezo.app.BrivezoApplication;
import com.brivezo.util.MD5;

import java.io.File;

/**
 * 应用配置信息：屏幕尺寸、调试模式、文件目录、版本、设备标识、首次启动
 */
public final class Configurators {

	private static final String PREF_NAME = "brivezo_configurators";
	private static final String KEY_FIRST_LAUNCH = "first_launch";
	private static final String IMAGE_DIRECTORY = "images";

	/**
	 * Zero until init runs; the getters treat zero as not cached.
	 */
	private static int sScreenWidth;
	private static int sScreenHeight;

	private Configurators() {
	}

	/**
	 * 缓存屏幕尺寸
	 */
	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		sScreenWidth = dm.widthPixels;
		sScreenHeight = dm.heightPixels;
	}

	/**
	 * 屏幕宽度(px)；context为null时返回init缓存的值，未init时取系统值
	 */
	public static int getScreenWidth(Context context) {
		if (context != null) {
			return context.getResources().getDisplayMetrics().widthPixels;
		}
		return sScreenWidth > 0 ? sScreenWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度(px)；context为null时返回init缓存的值，未init时取系统值
	 */
	public static int getScreenHeight(Context context) {
		if (context != null) {
			return context.getResources().getDisplayMetrics().heightPixels;
		}
		return sScreenHeight > 0 ? sScreenHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static boolean isDebuggable() {
		return BrivezoApplication.sDebuggable;
	}

	/**
	 * URL对应的SD卡文件路径：外部存储/目录名/images/URL的MD5
	 */
	public static String getAppFilePathFromURL(String url) {
		// BrivezoApplication.onCreate has set the directory name (its default included).
		File file = new File(new File(Environment.getExternalStorageDirectory(), BrivezoApplication.sDirectoryName),
				IMAGE_DIRECTORY);
		// The file name is the MD5 of the full URL string, so any suffix added to a URL maps it to
		// a different file.
		return new File(file, MD5.makeMd5(url)).getAbsolutePath();
	}

	/**
	 * 应用版本名，取不到时为""
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 设备标识：ANDROID_ID，取不到时使用{@link UUIDCreator#createUUID(Context)}
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty ANDROID_ID falls back to the UUID stored by UUIDCreator, which stays the
		// same across calls.
		if (id == null || id.length() == 0) {
			id = UUIDCreator.createUUID(context);
		}
		return id;
	}

	/**
	 * 是否应用安装后的首次启动<br/>
	 * 读取时即清除标记：安装后第一次调用返回true，之后都返回false(应用只在启动时调用一次)
	 */
	public static synchronized boolean isAppFirstLaunch(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		boolean first = prefs.getBoolean(KEY_FIRST_LAUNCH, true);
		if (first) {
			// commit writes synchronously and the method is synchronized, so two callers in the
			// process cannot both get true.
			prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).commit();
		}
		return first;
	}
}
