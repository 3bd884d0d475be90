// Stand-in (renderer) for the AMap map SDK: keeps the markers, lines, camera and listeners that MapSurface draws.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * While my-location is enabled, the location source is active from setMyLocationEnabled(true) or
 * the map's resume until the map pauses.
 */
public class AMap {

	public interface OnMarkerClickListener {
		/** False lets the map show the marker's info window. */
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	final List<Marker> markers = new ArrayList<>();
	final List<Polyline> polylines = new ArrayList<>();
	InfoWindowAdapter infoWindowAdapter;
	OnMarkerClickListener markerClickListener;
	LatLng cameraTarget = new LatLng(0, 0);
	float cameraZoom = 10f;
	/** The last fix handed to the my-location layer. */
	Location myLocation;
	MapSurface surface;

	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean locating;

	private final Runnable redraw = new Runnable() {
		@Override
		public void run() {
			if (surface != null) {
				surface.refresh();
			}
		}
	};

	private final LocationSource.OnLocationChangedListener myLocationListener =
			new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
					redraw.run();
				}
			};

	AMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers, redraw);
		markers.add(marker);
		redraw.run();
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines, redraw);
		polylines.add(polyline);
		redraw.run();
		return polyline;
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
		redraw.run();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setLocationSource(LocationSource source) {
		stopLocating();
		locationSource = source;
		if (myLocationEnabled) {
			startLocating();
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			startLocating();
		} else {
			stopLocating();
		}
	}

	void onResume() {
		if (myLocationEnabled) {
			startLocating();
		}
	}

	void onPause() {
		stopLocating();
	}

	private void startLocating() {
		if (!locating && locationSource != null) {
			locating = true;
			locationSource.activate(myLocationListener);
		}
	}

	private void stopLocating() {
		if (locating) {
			locating = false;
			locationSource.deactivate();
		}
	}
}
