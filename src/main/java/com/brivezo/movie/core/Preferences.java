/*
 * Gives static access to three SharedPreferences files: the selected city and cinema, the last
 * logged-in user, and the push token. newInstance must run with a non-null Context before any
 * other method, because every getter and setter dereferences the handles it fills. Reads always
 * return a complete object or string and put defaults in place of missing keys. Writes use commit,
 * which saves synchronously on the calling thread.
 */
package com.brivezo.movie.core;

import static com.brivezo.movie.core.PreferencesConstant.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.brivezo.movie.module.Area;
import com.brivezo.movie.module.User;

/**
 * 配置管理类，使用SharedPreferences保存信息，分别保存了
 * <ul>
 * <li>应用程序全局配置：用户选择的城市、电影院信息</li>
 * <li>用户登录信息：用户的登录信息，用于下次使用时自动登录</li>
 * <li>推送信息：保存用户当前设备的推送Token</li>
 * </ul>
 * 
 * @see PreferencesConstant
 */
public final class Preferences {
	
	private static final String INITIAL_CITY_ID = "0";
	private static final String DEFAULT_CITY_ID = "36";
	private static final String DEFAULT_CITY_NAME = "北京";

	private static SharedPreferences sSettingsPreferences;
	private static SharedPreferences sUserPreferences;
	private static SharedPreferences sPushInfoPreferences;

	/**
	 * New instance with a context.
	 * 
	 * @param context
	 */
	public static void newInstance(Context context) {
		// A null context does nothing. Each handle is set only once, so later calls with another
		// Context keep the files opened first.
		if (context != null) {
			if (sSettingsPreferences == null)
				sSettingsPreferences = context.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
			if (sUserPreferences == null)
				sUserPreferences = context.getSharedPreferences(PREF_USER_INFO, Context.MODE_PRIVATE);
			if (sPushInfoPreferences == null)
				sPushInfoPreferences = context.getSharedPreferences(PREF_PUSH_INFO, Context.MODE_PRIVATE);
		}
	}

	/********************** SharedPreferences for settings **********************/

	public static Area getLatestSelectedArea() {
		// With nothing saved, this falls back to the default city id 36 and its name, plus the
		// Constants cinema defaults.
		final String cityId = sSettingsPreferences.getString(KEY_CITY_ID, DEFAULT_CITY_ID);
		final String cityName = sSettingsPreferences.getString(KEY_CITY_NAME, DEFAULT_CITY_NAME);
		final String cinemaId = sSettingsPreferences.getString(KEY_CINEMA_ID, Constants.DEFAULT_CINEMA_ID);
		final String cinemaName = sSettingsPreferences.getString(KEY_CINEMA_NAME, Constants.DEFAULT_CINEMA_NAME);
		final int cinemaPlatform = sSettingsPreferences.getInt(KEY_CINEMA_PLATFORM, Constants.DEFAULT_CINEMA_PLATFORM);
		
		final Area area = new Area();
		area.setCityId(cityId);
		area.setCityName(cityName);
		area.setCinemaId(cinemaId);
		area.setCinemaName(cinemaName);
		area.setCinemaPlatform(cinemaPlatform);
		
		return area;
	}
	public static Area getInitialSelectedArea() {
		// This matches getLatestSelectedArea except that the missing-city fallback is id 0 with an
		// empty name, so a caller can tell "no city saved yet" apart from a saved choice.
		final String cityId = sSettingsPreferences.getString(KEY_CITY_ID, INITIAL_CITY_ID);
		final String cityName = sSettingsPreferences.getString(KEY_CITY_NAME, "");
		final String cinemaId = sSettingsPreferences.getString(KEY_CINEMA_ID, Constants.DEFAULT_CINEMA_ID);
		final String cinemaName = sSettingsPreferences.getString(KEY_CINEMA_NAME, Constants.DEFAULT_CINEMA_NAME);
		final int cinemaPlatform = sSettingsPreferences.getInt(KEY_CINEMA_PLATFORM, Constants.DEFAULT_CINEMA_PLATFORM);
		
		final Area area = new Area();
		area.setCityId(cityId);
		area.setCityName(cityName);
		area.setCinemaId(cinemaId);
		area.setCinemaName(cinemaName);
		area.setCinemaPlatform(cinemaPlatform);
		
		return area;
	}
	public static void saveSelectedArea(Area area) {
		// A null area is ignored. SharedPreferences treats a null string as a removal, so a null
		// city or cinema field makes the next read fall back to its default.
		if (area != null) {
			final Editor editor = sSettingsPreferences.edit();
			editor.putString(KEY_CITY_ID, area.getCityId());
			editor.putString(KEY_CITY_NAME, area.getCityName());
			editor.putString(KEY_CINEMA_ID, area.getCinemaId());
			editor.putString(KEY_CINEMA_NAME, area.getCinemaName());
			editor.putInt(KEY_CINEMA_PLATFORM, area.getCinemaPlatform());
			editor.commit();
		}
	}

	/********************** SharedPreferences for user **********************/

	public static User getLatestUser() {
		// The defaults here (-1, empty strings, site -1) are the same values clearSavedUserInfo
		// writes, so a cleared store and a never-written store read alike.
		User user = new User();
		user.setUserId(sUserPreferences.getString(KEY_USER_ID, "-1"));
		user.setNickName(sUserPreferences.getString(KEY_USER_NICK_NAME, ""));
		user.setSessionId(sUserPreferences.getString(KEY_USER_SESSION, ""));
		user.setSite(sUserPreferences.getInt(KEY_USER_SITE, -1));
		return user;
	}
	public static void saveUserInfo(User user, int loginPlatform) {
		// The user must be non-null. Balance is not stored, so getLatestUser can only return id,
		// nickname, session and site.
		Editor editor = sUserPreferences.edit();
		editor.putString(KEY_USER_ID, user.getUserId());
		editor.putString(KEY_USER_NICK_NAME, user.getNickName());
		editor.putString(KEY_USER_SESSION, user.getSessionId());
		editor.putInt(KEY_USER_SITE, loginPlatform);
		editor.commit();
	}
	public static void clearSavedUserInfo() {
		Editor editor = sUserPreferences.edit();
		editor.putString(KEY_USER_ID, "-1");
		editor.putString(KEY_USER_NICK_NAME, "");
		editor.putString(KEY_USER_SESSION, "");
		editor.putInt(KEY_USER_SITE, -1);
		editor.commit();
	}
	
	/********************** SharedPreferences for push **********************/

	public static void savePushDeviceToken(String token) {
		// Null or empty tokens are skipped, which leaves any earlier token in place;
		// getPushDeviceToken returns an empty string until one is saved.
		if (token != null && token.length() != 0) {
			Editor editor = sPushInfoPreferences.edit();
			editor.putString(KEY_PUSH_TOKEN, token);
			editor.commit();
		}
	}
	public static String getPushDeviceToken() {
		return sPushInfoPreferences.getString(KEY_PUSH_TOKEN, "");
	}
}
