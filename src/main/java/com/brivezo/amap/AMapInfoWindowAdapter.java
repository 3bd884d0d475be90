/*
 * Supplies AMap with a custom marker info window. Each request inflates a fresh
 * lib_amap_info_window view and sets its tv_name text to the marker's title.
 */
package com.brivezo.amap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.brivezo.library.amap.R;

/**
 * 标记的信息窗：显示标记的标题
 */
public class AMapInfoWindowAdapter implements AMap.InfoWindowAdapter {
	private final Context mContext;

	public AMapInfoWindowAdapter(Context context) {
		mContext = context;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.lib_amap_info_window, null);
		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		tvName.setText(marker.getTitle());
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Null here, since getInfoWindow already returns the whole window view.
		return null;
	}
}
