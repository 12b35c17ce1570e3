// Stand-in (not the real SDK) for the AMap location SDK's com.amap.api.location.AMapLocationClientOption.
// Only the single-shot flag and the interval change what the stand-in client does.
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

	public enum AMapLocationProtocol { HTTP, HTTPS }

	boolean onceLocation;
	long interval = 2000;

	/**
	 * Like setLocationProtocol below, these setters store nothing in this stub and only return
	 * this, unlike the AMap SDK, which keeps each setting.
	 */
	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }

	public AMapLocationClientOption setGpsFirst(boolean gpsFirst) { return this; }

	public AMapLocationClientOption setHttpTimeOut(long timeout) { return this; }

	public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }

	public AMapLocationClientOption setNeedAddress(boolean needAddress) { return this; }

	public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }

	public AMapLocationClientOption setOnceLocationLatest(boolean latest) { return this; }

	public AMapLocationClientOption setSensorEnable(boolean enable) { return this; }

	public AMapLocationClientOption setWifiScan(boolean wifiScan) { return this; }

	public AMapLocationClientOption setLocationCacheEnable(boolean enable) { return this; }

	public static void setLocationProtocol(AMapLocationProtocol protocol) {
	}
}
