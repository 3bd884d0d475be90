// Stand-in (renderer) for the AMap map SDK: a marker the map keeps and draws.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
	private final List<Marker> owner;
	private final Runnable onChange;
	private LatLng position;
	private final String title;
	private final BitmapDescriptor icon;

	/** Made by the map: owner is the map's marker list, onChange redraws the map. */
	public Marker(MarkerOptions options, List<Marker> owner, Runnable onChange) {
		this.owner = owner;
		this.onChange = onChange;
		position = options.position;
		title = options.title;
		icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		onChange.run();
	}

	public String getTitle() {
		return title;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void remove() {
		owner.remove(this);
		onChange.run();
	}
}
