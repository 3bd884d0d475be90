// Stand-in (renderer) for the AMap map SDK: a line the map keeps and draws.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
	private final List<Polyline> owner;
	private final Runnable onChange;
	private final List<LatLng> points;
	private final int color;
	private final float width;

	/** Made by the map: owner is the map's line list, onChange redraws the map. */
	public Polyline(PolylineOptions options, List<Polyline> owner, Runnable onChange) {
		this.owner = owner;
		this.onChange = onChange;
		points = new ArrayList<>(options.points);
		color = options.color;
		width = options.width;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

	public void remove() {
		owner.remove(this);
		onChange.run();
	}
}
