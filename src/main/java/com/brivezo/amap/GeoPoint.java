/*
 * Immutable latitude/longitude pair in degrees. It can be built from degrees or from E6 integers,
 * and (0,0) counts as no coordinate.
 */
package com.brivezo.amap;

/**
 * 经纬度坐标(度)
 */
public class GeoPoint {

	private final double mLatitude;
	private final double mLongitude;

	/**
	 * @param latitudeE6 纬度 * 1e6
	 * @param longitudeE6 经度 * 1e6
	 */
	public GeoPoint(int latitudeE6, int longitudeE6) {
		// E.g. 39915000 becomes 39.915 degrees; dividing by the double 1e6 keeps the fraction.
		this(latitudeE6 / 1e6, longitudeE6 / 1e6);
	}

	/**
	 * @param latitude 纬度(度)
	 * @param longitude 经度(度)
	 */
	public GeoPoint(double latitude, double longitude) {
		this.mLatitude = latitude;
		this.mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/**
	 * @return 坐标是否有效; 0,0 表示没有坐标
	 */
	public boolean isAvailable() {
		// (0, 116.4) still counts as available; only both values being zero does not.
		return mLatitude != 0 || mLongitude != 0;
	}
}
