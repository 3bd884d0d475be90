// Stand-in (renderer) for the AMap map SDK: the map's gesture and control switches.
package com.amap.api.maps;

public class UiSettings {
	private boolean rotateGesturesEnabled = true;
	private boolean zoomControlsEnabled = true;
	private boolean tiltGesturesEnabled = true;
	private boolean myLocationButtonEnabled;

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGesturesEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
