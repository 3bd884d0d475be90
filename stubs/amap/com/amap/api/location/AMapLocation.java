// Stand-in (device) for the AMap location SDK: a fix from the platform location service.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}
