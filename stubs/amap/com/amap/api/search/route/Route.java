// Stand-in (service) for the AMap route search SDK: plans a plain straight route from start to end.
package com.amap.api.search.route;

import android.content.Context;
import android.location.Location;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Route {
	/** Modes as the callers pass them: bus 0, drive 10, walk 23. */
	public static final int MODE_BUS = 0;
	public static final int MODE_WALK = 23;

	public static class FromAndTo {
		private final LatLonPoint from;
		private final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	private final int mode;
	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;

	private Route(int mode, LatLonPoint startPos, LatLonPoint targetPos) {
		this.mode = mode;
		this.startPos = startPos;
		this.targetPos = targetPos;
	}

	/** One route: a single straight step from the start to the target. */
	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode)
			throws AMapException {
		// No route service is asked and nothing is thrown, unlike AMap, whose search goes online
		// and can fail.
		List<Route> routes = new ArrayList<>();
		routes.add(new Route(mode, fromAndTo.from, fromAndTo.to));
		return routes;
	}

	public int getMode() {
		return mode;
	}

	public LatLonPoint getStartPos() {
		return startPos;
	}

	public LatLonPoint getTargetPos() {
		return targetPos;
	}

	/** Length in metres. */
	public int getLength() {
		// Straight-line distance, not AMap's length along the route.
		float[] result = new float[1];
		Location.distanceBetween(startPos.getLatitude(), startPos.getLongitude(),
				targetPos.getLatitude(), targetPos.getLongitude(), result);
		return Math.round(result[0]);
	}
}
