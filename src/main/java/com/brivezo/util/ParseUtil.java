/*
 * Wraps fastjson lookups so callers can chain them on server text without null checks. Each step
 * turns null input, a missing key or a parse failure into null, or into -1 for integers. A typical
 * path is parseJSONObject on the response text, then the keyed overloads on its result.
 */
package com.brivezo.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON解析工具(fastjson)，所有方法不抛异常，JSONObject参数可为null
 */
public final class ParseUtil {

	/** parseInt在对象为null、键不存在或值不是整数时的返回值，使服务器状态码不会被误认为成功(0) */
	private static final int INVALID_INT = -1;

	private ParseUtil() {
	}

	/**
	 * 解析JSON对象文本，null、空串或非JSON对象时返回null
	 */
	public static JSONObject parseJSONObject(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			// Malformed text makes JSON.parseObject throw, and the catch turns that into null.
			return JSON.parseObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 取子对象，不存在或类型不符时返回null
	 */
	public static JSONObject parseJSONObject(JSONObject obj, String key) {
		if (obj == null) {
			return null;
		}
		try {
			return obj.getJSONObject(key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 取子数组，不存在或类型不符时返回null
	 */
	public static JSONArray parseJSONArray(JSONObject obj, String key) {
		if (obj == null) {
			return null;
		}
		try {
			return obj.getJSONArray(key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 取字符串，对象/数组值返回其JSON文本，不存在时返回null
	 */
	public static String parseString(JSONObject obj, String key) {
		if (obj == null) {
			return null;
		}
		// There is no catch here because getString turns any value into text, so a number 5 comes
		// back as "5".
		return obj.getString(key);
	}

	/**
	 * 取整数，对象为null、键不存在或值不是整数时返回-1
	 */
	public static int parseInt(JSONObject obj, String key) {
		// obj.get treats a JSON null the same as an absent key, so both reach -1 before
		// getIntValue runs, which would give 0 for them.
		if (obj == null || obj.get(key) == null) {
			return INVALID_INT;
		}
		try {
			return obj.getIntValue(key);
		} catch (Exception e) {
			return INVALID_INT;
		}
	}

	/**
	 * 将JSON文本转换为对象，null、空串或出错时返回null
	 */
	public static <T> T parseObject(String json, Class<T> clazz) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			// Mapping errors are caught as well, so one field of the wrong type loses the whole
			// object, not just that field.
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
