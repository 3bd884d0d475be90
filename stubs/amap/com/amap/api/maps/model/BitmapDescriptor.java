// Stand-in (renderer) for the AMap map SDK: a marker image, kept as a drawable resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
