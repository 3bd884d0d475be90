/*
 * Holds the file and key names that Preferences reads through a static import. These strings are
 * what is stored on the device, so renaming one leaves the existing data unreachable. The nickname
 * key is stored as user_name.
 */
package com.brivezo.movie.core;

/**
 * {@link Preferences}使用的存储文件名和键名常量
 */
interface PreferencesConstant {

	String PREF_SETTINGS = "settings";
	String PREF_USER_INFO = "user_info";
	String PREF_PUSH_INFO = "push_info";
	
	String KEY_CITY_ID = "city_id";
	String KEY_CITY_NAME = "city_name";

	String KEY_CINEMA_ID = "cinema_id";
	String KEY_CINEMA_NAME = "cinema_name";
	String KEY_CINEMA_PLATFORM = "cinema_platform";

	String KEY_USER_ID = "user_id";
	String KEY_USER_NICK_NAME = "user_name";
	String KEY_USER_SESSION = "user_session";
	String KEY_USER_SITE = "user_site";
	
	String KEY_PUSH_TOKEN = "push_token";
}
