/*
 * Keeps one process-wide location from the AMap location SDK, held in static fields and copied
 * into a private SharedPreferences file. startGPSLocate picks a provider, clears the saved
 * location, requests updates and arms a 60-second stop timer. onLocationChanged keeps the first
 * fix with positive coordinates, saves it and stops updates. If no fix came, the timer schedules a
 * retry through the handler, and each retry waits 20 seconds longer than the last, up to 5
 * minutes.
 */
package com.brivezo.amap;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;

import java.util.Timer;
import java.util.TimerTask;

public final class AMapLocationManager implements AMapLocationListener {
	private static final String TAG = "amap.LocationManager";

	private static final String PREF_LOCATION = "amap_location";
	private static final String PREF_KEY_LATITUDE = "latitude";
	private static final String PREF_KEY_LONGITUDE = "longitude";

	private static final int MSG_RELOCATE = 1000;
	private static final long RELOCATE_DELAY = 20 * 1000; // 每次调用最长60秒,失败则等待20秒再次请求
	private static final long RELOCATE_DELAY_MAX = 5 * 60 * 1000; // 最长等待5分钟

	private static LocationManagerProxy sLocationManager;
	/**
	 * Opened by the first getInstance call or by clearSavedLocation. saveLocationResult skips
	 * writing while it is null.
	 */
	private static SharedPreferences mLocationPrefs;

	/** Stops the latest locating after 60 s; an earlier one is cancelled when locating starts again. */
	private static Timer sStopTimer;

	/**
	 * The retry count and the current retry delay. Both only grow within the process, so later
	 * failures wait longer.
	 */
	private static long sRelocateTimes = 1;
	private static long sRelocateDelay = RELOCATE_DELAY;

	/**
	 * -1 means no fix yet. Any positive value is either a fix from this process or a value copied
	 * in from the saved preferences.
	 */
	private static double sLatitude = -1;
	private static double sLongitude = -1;

	private static class LocationManagerInstance {
		private static AMapLocationManager instance = new AMapLocationManager();
	}

	private AMapLocationManager() {
	}

	public static AMapLocationManager getInstance(Context context) {
		if (mLocationPrefs == null) {
			mLocationPrefs = context.getSharedPreferences(PREF_LOCATION,
					Context.MODE_PRIVATE);
		}
		return LocationManagerInstance.instance;
	}

	public static boolean isGPSLocated() {
		// -1表示还没定位，-2表示定位失败，默认为定位失败
		return sLatitude > 0 && sLongitude > 0;
	}

	public static GeoPoint getLocationPoint(Context context) {
		if (!isGPSLocated()) {
			return null;
		} else {
			// Degrees are scaled by 1E6 and truncated to int, so latitude 39.9 becomes 39900000.
			return new GeoPoint((int) (getLatitude(context) * 1E6),
					(int) (getLongitude(context) * 1E6));
		}
	}

	/**
	 * 有可能未定位，原因是自身定位失败了，则尝试从之前保存文件读取定位数据
	 */
	public static double getLatitude(Context context) {
		if (sLatitude > 0) {
			return sLatitude;
		} else {
			// With no fix in memory, the saved value is read. It is -1 when the key is missing, as
			// it is after startGPSLocate clears the file, and -2 when the text does not parse.
			// Only a positive saved value is cached in the static field.
			double savedLatitude = getSavedLatitude(context);
			if (savedLatitude > 0) {
				sLatitude = savedLatitude;
			}
			return savedLatitude;
		}
	}

	public static double getLongitude(Context context) {
		if (sLongitude > 0) {
			return sLongitude;
		} else {
			double savedLongitude = getSavedLongitude(context);
			if (savedLongitude > 0) {
				sLongitude = savedLongitude;
			}
			return savedLongitude;
		}
	}

	/**
	 * Created without a Looper, so it runs on the thread that first built the singleton. The timer
	 * thread posts its retries here.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == MSG_RELOCATE) {
				Log.i(TAG, "== restart GPS locate. times: " + sRelocateTimes
						+ ", delay: " + sRelocateDelay);
				// The log shows the delay used for this retry. The next delay is 20 s times the
				// new count, so delays go 20 s, 40 s, 60 s and so on, reaching the 5-minute cap at
				// count 15.
				sRelocateTimes += 1;
				long newDelay = RELOCATE_DELAY * sRelocateTimes;
				if (newDelay >= RELOCATE_DELAY_MAX) {
					newDelay = RELOCATE_DELAY_MAX;
				}
				sRelocateDelay = newDelay;

				startGPSLocate((Context) msg.obj);
			}
		}
	};

	public void startGPSLocate(Context context) {
		if (context == null) {
			return;
		}

		if (sLocationManager == null) {
			sLocationManager = LocationManagerProxy.getInstance(context);
		}

		// With no enabled provider nothing is requested, and this method is retried after the
		// current delay.
		LocationProviderProxy pProxy = getEnabledProvider();
		if (pProxy == null) {
			Log.e(TAG, "no gps provider");
			mHandler.sendMessageDelayed(
					mHandler.obtainMessage(MSG_RELOCATE, context),
					sRelocateDelay);
			return;
		}

		// 清楚之前保存的定位数据
		clearSavedLocation(context);

		try {
			// Updates come at most every 60 s or 500 m. The timer stops locating after 60 s
			// whether or not a fix arrived, and without a fix locating is retried later.
			sLocationManager.requestLocationUpdates(pProxy.getName(), 60000L,
					500F, LocationManagerInstance.instance);
			if (sStopTimer != null) sStopTimer.cancel();
			sStopTimer = new Timer();
			sStopTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// A fix has stopped locating already (the manager is null then).
					if (sLocationManager != null)
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RELOCATE, context), sRelocateDelay);
					stopGPSLocate();
				}
			}, 60000L);
		} catch (Exception e) {
			Log.e(TAG, "requestLocationUpdates catch exception.");
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RELOCATE, context), sRelocateDelay);
		}
	}

	public void stopGPSLocate() {
		if (sLocationManager != null) {
			sLocationManager.removeUpdates(this);
			sLocationManager.destory();
		}
		// Setting the field to null makes the next startGPSLocate obtain a new proxy.
		sLocationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			Log.w(TAG, "location changed, location is illegal.");
			return;
		}

		// Zero or negative coordinates are dropped without stopping updates, so updates keep
		// coming until a positive fix arrives or the 60-second timer fires.
		if (location.getLongitude() <= 0) {
			Log.w(TAG, "location changed, longitude is illegal.");
			return;
		}

		if (location.getLatitude() <= 0) {
			Log.w(TAG, "location changed, latitude is illegal.");
			return;
		}

		sLongitude = location.getLongitude();
		sLatitude = location.getLatitude();
		saveLocationResult();
		stopGPSLocate();

		Log.i(TAG, "location changed: " + location);
	}

	/**
	 * Clears every key in the file, so getLatitude and getLongitude fall back to -1 until a new
	 * fix is saved.
	 */
	private void clearSavedLocation(Context context) {
		if (mLocationPrefs == null) {
			mLocationPrefs = context.getSharedPreferences(PREF_LOCATION,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = mLocationPrefs.edit();
		editor.clear();
		editor.commit();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	private LocationProviderProxy getEnabledProvider() {
		// Providers are tried in the order lbs, network, gps, and the first enabled one is used.
		if (sLocationManager.isProviderEnabled("lbs")) {
			return sLocationManager
					.getProvider("lbs");
		} else if (sLocationManager
				.isProviderEnabled("network")) {
			return sLocationManager
					.getProvider("network");
		} else if (sLocationManager.isProviderEnabled("gps")) {
			return sLocationManager.getProvider("gps");
		}
		return null;
	}

	private void saveLocationResult() {
		if (mLocationPrefs != null) {
			SharedPreferences.Editor editor = mLocationPrefs.edit();
			// Stored as strings built by concatenation and read back with Double.parseDouble.
			editor.putString(PREF_KEY_LATITUDE, sLatitude + "");
			editor.putString(PREF_KEY_LONGITUDE, sLongitude + "");
			editor.commit();
		}
	}

	private static double getSavedLatitude(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_LOCATION,
				Context.MODE_PRIVATE);
		String latitude = prefs.getString(PREF_KEY_LATITUDE, "-1");

		// -2 is returned only when the stored text does not parse, since a missing key gives -1
		// through the default.
		double lat = -2;
		try {
			lat = Double.parseDouble(latitude);
		} catch (Exception e) {
		}
		return lat;
	}

	private static double getSavedLongitude(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_LOCATION,
				Context.MODE_PRIVATE);
		String longitude = prefs.getString(PREF_KEY_LONGITUDE, "-1");

		double lng = -2;
		try {
			lng = Double.parseDouble(longitude);
		} catch (Exception e) {
		}
		return lng;
	}
}
