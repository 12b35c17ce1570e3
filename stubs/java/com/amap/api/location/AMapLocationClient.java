// Stand-in (not the real SDK) for the AMap location SDK's com.amap.api.location.AMapLocationClient.
// There is no device position here: after startLocation() it reports, on the main looper, the
// location given by the system properties amap.latitude, amap.longitude and amap.address (plain
// defaults otherwise), once or every interval as the option says, until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (listener == null) return;
			listener.onLocationChanged(new AMapLocation(number("amap.latitude", 39.908692),
					number("amap.longitude", 116.397477), System.getProperty("amap.address", "北京市东城区")));
			if (!option.onceLocation) handler.postDelayed(this, option.interval);
		}
	};

	public AMapLocationClient(Context context) {
	}

	private static double number(String key, double def) {
		String v = System.getProperty(key);
		return v == null ? def : Double.parseDouble(v);
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stopLocation() {
		handler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}
}
