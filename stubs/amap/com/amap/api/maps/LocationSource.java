// Stand-in (renderer) for the AMap map SDK: where the map's my-location layer gets its fixes.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
