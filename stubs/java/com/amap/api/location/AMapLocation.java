// Stand-in (not the real SDK) for the AMap location SDK's com.amap.api.location.AMapLocation: a
// reported position.
package com.amap.api.location;

public class AMapLocation {
	private final double latitude, longitude;
	private final String address;

	public AMapLocation(double latitude, double longitude, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddress() {
		return address;
	}
}
