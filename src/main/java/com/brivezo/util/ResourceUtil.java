/*
 * Reads app resources in three ways: bundled JSON arrays from the class path, manifest meta-data
 * through the PackageManager, and colors and sizes from Resources with density conversion.
 */
package com.brivezo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brivezo.log.Log;
import com.brivezo.net.HttpRequest;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 资源工具
 */
public final class ResourceUtil {

	private static final String TAG = "util.ResourceUtil";

	private ResourceUtil() {
	}

	/**
	 * 读取与clazz同包的资源文件"name.json"中的JSON数组；不存在或出错时返回空数组(不返回null)
	 */
	public static JSONArray readJSONArray(Class<?> clazz, String name) {
		JSONArray array = null;
		// getResourceAsStream resolves a relative name against clazz's package, so name "cities"
		// on a class in package com.x reads com/x/cities.json.
		InputStream in = clazz.getResourceAsStream(name + ".json");
		if (in != null) {
			try {
				// The whole stream is read into bytes and decoded as UTF-8 before parsing; any
				// exception is logged and leaves array null.
				array = JSON.parseArray(new String(HttpRequest.readStream(in), StandardCharsets.UTF_8));
			} catch (Exception e) {
				Log.e(TAG, "readJSONArray() failed, name: " + name, e);
			} finally {
				Utility.close(in);
			}
		}
		return array == null ? new JSONArray() : array;
	}

	/**
	 * 带meta-data的ApplicationInfo，出错时返回null
	 */
	public static ApplicationInfo getApplicationInfo(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * application的meta-data值(按字符串)，不存在时返回null
	 */
	public static String getApplicationMetaData(Context context, String key) {
		ApplicationInfo ai = getApplicationInfo(context);
		if (ai == null || ai.metaData == null) {
			return null;
		}
		// Bundle.get keeps the type the manifest parsed, and toString covers numeric or boolean
		// values that a string getter would not return.
		Object value = ai.metaData.get(key);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("deprecation")
	public static int getColor(Context context, int resId) {
		// This is Resources.getColor without a theme; the annotation silences its deprecation
		// warning.
		return context.getResources().getColor(resId);
	}

	/**
	 * dp转px(四舍五入)
	 */
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * dimen资源的像素值
	 */
	public static int dimen2px(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}
}
