// Stand-in (device) for the AMap location SDK: a named location provider ("lbs", "network" or "gps").
package com.amap.api.location;

public class LocationProviderProxy {
	private final String name;

	LocationProviderProxy(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
