/*
 * Static lookups that read BrivezoApplication's server settings on every call, so a change to them
 * takes effect on the next request.
 */
package com.brivezo.movie.net;

import com.brivezo.app.BrivezoApplication;
import com.brivezo.movie.core.Constants;
import com.brivezo.util.TextUtil;

/**
 * 按服务器模式(meta-data serverMode)选择服务器地址和MD5密钥;
 * meta-data serverUrl 不为空时使用该地址
 */
public class ServerMode {

	public static String getServerUrl() {
		if (!TextUtil.isEmpty(BrivezoApplication.sServerUrl)) {
			return BrivezoApplication.sServerUrl;
		}
		// Any mode other than test or debug, release included, falls to DEFAULT_SERVER.
		switch (BrivezoApplication.sServerMode) {
		case BrivezoApplication.SERVER_STATE_TEST:
			return Constants.SERVER_TEST;
		case BrivezoApplication.SERVER_STATE_DEBUG:
			return Constants.SERVER_DEBUG;
		default:
			return Constants.DEFAULT_SERVER;
		}
	}

	public static String getMd5Key() {
		// Only release mode uses KEY; test, debug and any other mode use KEY_TEST, even when
		// sServerUrl overrides the address.
		return BrivezoApplication.sServerMode == BrivezoApplication.SERVER_STATE_RELEASE
				? Constants.KEY : Constants.KEY_TEST;
	}
}
