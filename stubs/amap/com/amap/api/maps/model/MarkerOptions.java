// Stand-in (renderer) for the AMap map SDK: what a marker is made from.
package com.amap.api.maps.model;

public class MarkerOptions {
	LatLng position;
	String title;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	/** The plain map shows only the title. */
	public MarkerOptions snippet(String snippet) {
		// The snippet is dropped; AMap keeps it for getSnippet().
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
