/*
 * Returns a random UUID string generated on the first call and stored in SharedPreferences, then
 * that same stored value on every later call.
 */
package com.brivezo.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：首次调用时随机生成，保存在SharedPreferences中，之后保持不变
 */
public final class UUIDCreator {

	private static final String PREF_NAME = "brivezo_uuid";
	private static final String KEY_UUID = "uuid";

	private UUIDCreator() {
	}

	public static synchronized String createUUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null || uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			// The method is synchronized and commits synchronously, so two first calls in the
			// process cannot create different IDs.
			prefs.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}
}
