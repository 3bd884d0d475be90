// Stand-in (renderer) for the AMap map SDK: the map's gesture and control switches.
package com.amap.api.maps;

/** The plain map has no controls, rotation or tilt, so the switches change nothing. */
public class UiSettings {

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setTiltGesturesEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
