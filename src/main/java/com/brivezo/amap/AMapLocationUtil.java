/*
 * Computes the straight-line distance in meters between two GeoPoints using Android's
 * Location.distanceBetween.
 */
package com.brivezo.amap;

import android.location.Location;

public final class AMapLocationUtil {

	private AMapLocationUtil() {
	}

	/**
	 * 两点间的距离，单位米
	 */
	public static float getDistanceMeter(GeoPoint start, GeoPoint end) {
		// A one-element array is enough, because distanceBetween writes the distance into
		// results[0].
		float[] results = new float[1];
		Location.distanceBetween(start.getLatitude(), start.getLongitude(),
				end.getLatitude(), end.getLongitude(), results);
		return results[0];
	}
}
