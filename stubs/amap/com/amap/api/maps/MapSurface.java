// Stand-in (renderer) for the AMap map SDK: a plain view drawing the map's lines and markers on a blank ground.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Web Mercator around the camera target. A tap on a marker goes to the marker click listener and,
 * unless it consumes the tap, shows the adapter's info window above the marker.
 */
final class MapSurface extends FrameLayout {
	private static final int GROUND_COLOR = 0xffeceade;
	private static final int DEFAULT_MARKER_COLOR = 0xffe53935;
	private static final int MY_LOCATION_COLOR = 0xff1e88e5;

	private final AMap map;
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Map<Integer, Bitmap> icons = new HashMap<>();
	private Marker infoMarker;
	private View infoWindow;

	MapSurface(Context context, AMap map) {
		super(context);
		this.map = map;
		density = getResources().getDisplayMetrics().density;
		setWillNotDraw(false);
		// The ground is one flat colour, with none of the map imagery AMap draws under lines and
		// markers.
		setBackgroundColor(GROUND_COLOR);
	}

	void refresh() {
		if (infoMarker != null && !map.markers.contains(infoMarker)) {
			hideInfoWindow();
		}
		requestLayout();
		invalidate();
	}

	private PointF toScreen(LatLng point) {
		double scale = 256 * density * Math.pow(2, map.cameraZoom);
		return new PointF(
				(float) (getWidth() / 2.0 + (mercatorX(point) - mercatorX(map.cameraTarget)) * scale),
				(float) (getHeight() / 2.0 + (mercatorY(point) - mercatorY(map.cameraTarget)) * scale));
	}

	private static double mercatorX(LatLng point) {
		return (point.longitude + 180) / 360;
	}

	private static double mercatorY(LatLng point) {
		double sin = Math.sin(Math.toRadians(point.latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	private Bitmap icon(Marker marker) {
		if (marker.getIcon() == null) {
			return null;
		}
		int id = marker.getIcon().getResourceId();
		if (!icons.containsKey(id)) {
			icons.put(id, BitmapFactory.decodeResource(getResources(), id));
		}
		return icons.get(id);
	}

	/** Where a marker is drawn: its image stands on the point, a default marker is a dot on it. */
	private RectF bounds(Marker marker) {
		PointF p = toScreen(marker.getPosition());
		Bitmap icon = icon(marker);
		if (icon == null) {
			float r = 8 * density;
			return new RectF(p.x - r, p.y - r, p.x + r, p.y + r);
		}
		return new RectF(p.x - icon.getWidth() / 2f, p.y - icon.getHeight(),
				p.x + icon.getWidth() / 2f, p.y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		for (Polyline line : map.polylines) {
			Path path = new Path();
			List<LatLng> points = line.getPoints();
			for (int i = 0; i < points.size(); i++) {
				PointF p = toScreen(points.get(i));
				if (i == 0) {
					path.moveTo(p.x, p.y);
				} else {
					path.lineTo(p.x, p.y);
				}
			}
			paint.setColor(line.getColor());
			paint.setStrokeWidth(line.getWidth());
			canvas.drawPath(path, paint);
		}

		paint.setStyle(Paint.Style.FILL);
		if (map.myLocation != null) {
			PointF p = toScreen(new LatLng(map.myLocation.getLatitude(),
					map.myLocation.getLongitude()));
			paint.setColor(MY_LOCATION_COLOR);
			// A plain dot, without AMap's accuracy circle.
			canvas.drawCircle(p.x, p.y, 6 * density, paint);
		}
		for (Marker marker : map.markers) {
			RectF r = bounds(marker);
			Bitmap icon = icon(marker);
			if (icon == null) {
				paint.setColor(DEFAULT_MARKER_COLOR);
				canvas.drawOval(r, paint);
			} else {
				canvas.drawBitmap(icon, r.left, r.top, null);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed and only a lifted finger is acted on, so the camera never
		// follows a drag or pinch as it does in AMap.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			Marker hit = null;
			// The marker drawn last lies on top.
			for (int i = map.markers.size() - 1; i >= 0 && hit == null; i--) {
				if (bounds(map.markers.get(i)).contains(event.getX(), event.getY())) {
					hit = map.markers.get(i);
				}
			}
			if (hit == null) {
				hideInfoWindow();
			} else if (map.markerClickListener == null
					|| !map.markerClickListener.onMarkerClick(hit)) {
				showInfoWindow(hit);
			}
		}
		return true;
	}

	private void showInfoWindow(Marker marker) {
		hideInfoWindow();
		// With no adapter nothing shows, while AMap shows a default window with the marker's
		// title.
		if (map.infoWindowAdapter == null) {
			return;
		}
		View view = map.infoWindowAdapter.getInfoWindow(marker);
		if (view == null) {
			// Contents are added bare, without the frame AMap puts around getInfoContents views.
			view = map.infoWindowAdapter.getInfoContents(marker);
		}
		if (view != null) {
			infoMarker = marker;
			infoWindow = view;
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private void hideInfoWindow() {
		if (infoWindow != null) {
			removeView(infoWindow);
		}
		infoWindow = null;
		infoMarker = null;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (infoWindow != null) {
			RectF r = bounds(infoMarker);
			int w = infoWindow.getMeasuredWidth();
			int h = infoWindow.getMeasuredHeight();
			int l = Math.round(r.centerX() - w / 2f);
			int t = Math.round(r.top) - h;
			infoWindow.layout(l, t, l + w, t + h);
		}
	}
}
