// Stand-in (device) for the AMap location SDK: hands requests on to android.location.LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Each getInstance call gives its own proxy, so destory() ends only the updates asked through it.
 * "lbs" (network positioning) and "network" use the network provider, "gps" the GPS provider.
 */
public class LocationManagerProxy {
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> relays = new HashMap<>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	private static String systemProvider(String provider) {
		if ("lbs".equals(provider) || "network".equals(provider)) {
			return LocationManager.NETWORK_PROVIDER;
		} else if ("gps".equals(provider)) {
			return LocationManager.GPS_PROVIDER;
		}
		return provider;
	}

	public boolean isProviderEnabled(String provider) {
		return manager.isProviderEnabled(systemProvider(provider));
	}

	/** Null when the device has no such provider. */
	public LocationProviderProxy getProvider(String provider) {
		if (!manager.getAllProviders().contains(systemProvider(provider))) {
			return null;
		}
		return new LocationProviderProxy(provider);
	}

	/** Fixes reach the listener on the main thread, each wrapped as an AMapLocation. */
	public synchronized void requestLocationUpdates(String provider, long minTime,
			float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		LocationListener relay = new Relay(listener);
		relays.put(listener, relay);
		manager.requestLocationUpdates(systemProvider(provider), minTime, minDistance, relay,
				Looper.getMainLooper());
	}

	public synchronized void removeUpdates(AMapLocationListener listener) {
		LocationListener relay = relays.remove(listener);
		if (relay != null) {
			manager.removeUpdates(relay);
		}
	}

	public synchronized void destory() {
		for (LocationListener relay : relays.values()) {
			manager.removeUpdates(relay);
		}
		relays.clear();
	}

	private static class Relay implements LocationListener {
		private final AMapLocationListener listener;

		Relay(AMapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(Location location) {
			listener.onLocationChanged(new AMapLocation(location));
		}

		@Override
		public void onProviderEnabled(String provider) {
			listener.onProviderEnabled(provider);
		}

		@Override
		public void onProviderDisabled(String provider) {
			listener.onProviderDisabled(provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			listener.onStatusChanged(provider, status, extras);
		}
	}
}
