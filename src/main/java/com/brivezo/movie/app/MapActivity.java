/*
 * Adds an AMap map to an activity whose layout holds a SupportMapFragment with id amap. It draws
 * the device position as a marker and plans routes from that position to a chosen point. Each
 * content change calls initMapView, which binds the map once and registers this class as location
 * source and marker-click listener. Location updates fill mMyLocation. showRouteDialog sets
 * routeMode and calls route2Point, which computes a route on a worker thread and hands it to
 * routeHandler on the main thread to draw.
 */
package com.brivezo.movie.app;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.route.Route;
import com.brivezo.amap.AMapInfoWindowAdapter;
import com.brivezo.amap.GeoPoint;
import com.brivezo.amap.MapUtil;
import com.brivezo.amap.RouteOverlay;
import com.brivezo.library.movie.v4.R;
import com.brivezo.util.Progress;

import java.util.List;

public class MapActivity extends ActivityBase implements LocationSource,
		AMap.OnMarkerClickListener, AMapLocationListener{
	private static final String TAG = "brivezo.MapActivity";
	
	/**
	 * Message codes routeHandler uses to tell a computed route from a failed search.
	 */
	private static final int MSG_ROUTE_SEARCH_RESULT = 100;
	private static final int MSG_ROUTE_SEARCH_ERROR = 101;

	protected AMap aMap;
	protected Marker locationMarker;
	protected LocationManagerProxy mLocationManager;
	protected AMapLocation mMyLocation;

	/**
	 * Written by the route thread before it posts MSG_ROUTE_SEARCH_RESULT, and read by
	 * routeHandler when that message arrives.
	 */
	private List<Route> routeResult;
	private RouteOverlay routeOverlay;
    /**
     * Mode number passed to Route.calculateRoute: 10 for drive, 0 for bus, 23 for walk, set from
     * the dialog's choice.
     */
    private int routeMode;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		
		// Runs on every content change, so subclasses that add their views later still get the map
		// bound once the fragment exists.
		initMapView();
	}
	
	private void initMapView() {
		// aMap stays null whenever the fragment is not found, so a later content change tries
		// again; once set, repeat calls do nothing.
		if (aMap == null) {
			Fragment f = mManager.findFragmentById(R.id.amap);
			if(f == null){
				Log.e(TAG, "XML must have one SupportMapFragment with id: R.id.amap.");
				return;
			}
			
			aMap = ((SupportMapFragment) f).getMap();
			// setUpMap runs only if MapUtil.checkReady accepts the map.
			if (MapUtil.checkReady(this, aMap)) {
				setUpMap();
			}
		}
	}

	private void setUpMap() {
		mMyLocation = null;
		mLocationManager = LocationManagerProxy.getInstance(mContext);
		
		aMap.setInfoWindowAdapter(new AMapInfoWindowAdapter(mContext));
		//定位
		aMap.setLocationSource(this);
		// With this class set as location source, enabling my-location makes the map call
		// activate, which starts the updates.
		aMap.setMyLocationEnabled(true);
		aMap.setOnMarkerClickListener(this);
		setUiSettings(aMap);
	}

	private void setUiSettings(AMap aMap){
		UiSettings settings = aMap.getUiSettings();
		settings.setRotateGesturesEnabled(false);
		settings.setZoomControlsEnabled(false);
		settings.setTiltGesturesEnabled(false);
		settings.setMyLocationButtonEnabled(false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Stops and destroys the location manager so no updates arrive while paused; activate
		// builds a new one when it is called again.
		deactivate();
	}

	protected void addMapMarker(GeoPoint point, String title, String snippet, int markerIconSource) {
		if (aMap != null) {
			LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
			// A resource id of zero or less falls back to the default marker icon.
			BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(markerIconSource>0 ? markerIconSource : R.drawable.ic_map_marker);

			Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(title).snippet(snippet)
					.icon(icon));
			// Centers on the new marker at zoom 12, so with several markers the last one added is
			// in view.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 12f));
		}
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the map's own marker-click handling, such as the info window, in
		// place.
		return false;
	}
	
	protected RouteDialog showRouteDialog(final GeoPoint pt){
		// 默认驾车路线
        routeMode = 10;
		RouteDialog dialog = new RouteDialog(mContext);
		dialog.setIOnRouteListener(new RouteDialog.IOnRouteListener() {
			@Override
			public void onRoute(int routeType) {
				if(routeType == RouteDialog.ROUTE_DRIVE){
					routeMode = 10;
				}else if(routeType == RouteDialog.ROUTE_BUS){
					routeMode = 0;
				}else if(routeType == RouteDialog.ROUTE_WALK){
					routeMode = 23;
				}
				
				route2Point(pt);
			}
		});
		dialog.show();
		
		return dialog;
	}
	
	/**
	 * 从当前位置到目标点的路线
	 * @param pt 目标点
	 */
	protected void route2Point(final GeoPoint pt){
		// A missing fix, or one with latitude or longitude exactly 0, counts as no position and no
		// search starts.
		if(mMyLocation == null || mMyLocation.getLatitude() == 0 ||
				mMyLocation.getLongitude() == 0){
			toastShort(R.string.status_route_no_gps_location);
			return;
		}

		Progress.showProgress(mContext);
		// The route search runs off the main thread; its outcome reaches the UI only through
		// routeHandler messages.
		new Thread(new Runnable() {

			@Override
			public void run() {
                LatLonPoint fromPt = new LatLonPoint(mMyLocation.getLatitude(),
                        mMyLocation.getLongitude());
                LatLonPoint toPt = new LatLonPoint(pt.getLatitude(), pt.getLongitude());
                Route.FromAndTo fromAndTo = new Route.FromAndTo(fromPt, toPt);
                // routeMode is read once here, so a later change to it doesn't affect this search.
                int mode = routeMode;

                try {
                    routeResult = Route
                            .calculateRoute(mContext, fromAndTo, mode);
                    // 空结果由routeHandler提示失败
                    routeHandler.sendMessage(Message.obtain(routeHandler,
                            MSG_ROUTE_SEARCH_RESULT));
                } catch (AMapException e) {
                    // The error message carries the failure text in obj, which the handler shows
                    // as a toast.
                    Log.e("AMapException", e.getErrorMessage());
                    routeHandler.sendMessage(Message.obtain(routeHandler, MSG_ROUTE_SEARCH_ERROR,
                            getString(R.string.status_route_fail)));
                }
			}
		}).start();
	}
	
	/**
	 * Created in a field initializer, so it handles messages on the thread that built the
	 * activity.
	 */
	protected Handler routeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress shown by route2Point is dismissed for every message, success or
			// failure.
			Progress.dismissProgress();
			
			if(msg.what == MSG_ROUTE_SEARCH_RESULT){
				if (routeResult != null
						&& routeResult.size() > 0) {
					// Only the first route is drawn; a null or empty list, or a null first entry,
					// shows the failure toast instead.
					Route route = routeResult.get(0);
					if (route != null) {
						if (routeOverlay != null) {
							// The previous overlay is removed first so only one route shows at a
							// time.
							routeOverlay.removeFormMap();
						}
						routeOverlay = new RouteOverlay(mContext,
								aMap, route);
						routeOverlay.addMarkerLine();
					}else{
						toastShort(R.string.status_route_fail);
					}
				}else{
					toastShort(R.string.status_route_fail);
				}
			}else if(msg.what == MSG_ROUTE_SEARCH_ERROR){
				toastShort(msg.obj.toString());
			}else{
				toastShort(R.string.status_route_fail);
			}
		}
	};
	
	@Override
	public void activate(OnLocationChangedListener listener) {
		if(mLocationManager == null){
			mLocationManager = LocationManagerProxy.getInstance(this);
		}
		// Requests updates from provider "lbs" at most every 30 s (30 * 1000 ms) and after 200 m
		// of movement.
		mLocationManager.requestLocationUpdates(
				"lbs", 30 * 1000, (float)200.0, this);

	}

	@Override
	public void deactivate() {
		if(mLocationManager != null){
			mLocationManager.removeUpdates(this);
			mLocationManager.destory();
			// Set to null after destroy so activate knows to get a fresh instance.
			mLocationManager = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A null update keeps the previous fix for routing and the marker where it was.
		if (aLocation != null) {
			mMyLocation = aLocation;
			addLocationMarker(aLocation);
		}
		Log.e(TAG, "onLocationChanged: " + aLocation);
	}
	
	protected void addLocationMarker(AMapLocation aLocation){
		LatLng locationPt = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_gps_location);
		if(aMap != null){
			// One location marker is created on the first fix and then moved on later fixes rather
			// than added again.
			if(locationMarker == null){
				locationMarker = aMap.addMarker(new MarkerOptions().position(locationPt)
						.icon(icon));
			}else{
				locationMarker.setPosition(locationPt);
				Log.e(TAG, "locationMarker.setPosition" + locationPt);
			}
		}
		
	}
	
	/**
	 * Platform location listener callbacks; updates are handled in the AMapLocation overload, so
	 * these stay empty.
	 */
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
}
