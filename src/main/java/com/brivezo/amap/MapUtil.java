/*
 * Guards map operations: checkReady returns false and shows a short toast when the AMap instance
 * is null, otherwise it returns true.
 */
package com.brivezo.amap;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.brivezo.library.amap.R;

public final class MapUtil {

	private MapUtil() {
	}

	/**
	 * 地图是否可用，不可用时提示
	 */
	public static boolean checkReady(Context context, AMap aMap) {
		if (aMap == null) {
			Toast.makeText(context, R.string.msg_amap_not_ready, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
