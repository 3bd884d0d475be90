/*
 * Draws one search Route on an AMap as a straight polyline from its start to its target position,
 * plus a start marker and an end marker. Every Marker and Polyline it adds is kept, so
 * removeFormMap can take exactly those off the map. Each addMarkerLine call adds another line and
 * marker pair, all tracked in the lists. The start marker's title is built from the route's mode
 * and length.
 */
package com.brivezo.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.route.Route;
import com.brivezo.library.amap.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 在地图上画一条路线：起点、终点标记和路线。removeFormMap只移除本覆盖物画上去的内容
 */
public class RouteOverlay {
	private static final int LINE_COLOR = 0xff1565c0;
	private static final float LINE_WIDTH = 10f;

	private final AMap mMap;
	private final Route mRoute;
	/**
	 * Handles returned by addMarker and addPolyline; they are the only way to remove these
	 * overlays later.
	 */
	private final List<Marker> mMarkers = new ArrayList<>();
	private final List<Polyline> mLines = new ArrayList<>();

	public RouteOverlay(Context context, AMap map, Route route) {
		mMap = map;
		mRoute = route;
	}

	public void addMarkerLine() {
		LatLng start = toLatLng(mRoute.getStartPos());
		LatLng end = toLatLng(mRoute.getTargetPos());

		mLines.add(mMap.addPolyline(new PolylineOptions().add(start, end)
				.color(LINE_COLOR).width(LINE_WIDTH)));
		mMarkers.add(mMap.addMarker(new MarkerOptions().position(start)
				.title(getStepTitle())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.lib_amap_ic_route_start))));
		mMarkers.add(mMap.addMarker(new MarkerOptions().position(end)
				.title(MapString.Arrive + MapString.TargetPlace)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.lib_amap_ic_route_end))));
	}

	public void removeFormMap() {
		for (Marker marker : mMarkers) {
			marker.remove();
		}
		for (Polyline line : mLines) {
			line.remove();
		}
		// Clearing after removal keeps a second removeFormMap call from touching already removed
		// objects and lets the overlay be drawn again.
		mMarkers.clear();
		mLines.clear();
	}

	/** 如“步行去往目的地 大约850米”，公交以“公交”开头，驾车不带前缀 */
	private String getStepTitle() {
		String prefix = "";
		if (mRoute.getMode() == Route.MODE_WALK) {
			prefix = MapString.ByFoot;
		} else if (mRoute.getMode() == Route.MODE_BUS) {
			prefix = MapString.Gong;
		}
		return prefix + MapString.To + MapString.TargetPlace + " " + MapString.About
				+ formatLength(mRoute.getLength());
	}

	private static String formatLength(int meters) {
		// E.g. 850 gives "850" plus MapString.Meter, and 1234 gives "1.2" plus
		// MapString.Kilometer. Locale.US keeps the dot as decimal separator.
		if (meters < 1000) {
			return meters + MapString.Meter;
		}
		return String.format(Locale.US, "%.1f", meters / 1000f) + MapString.Kilometer;
	}

	private static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
