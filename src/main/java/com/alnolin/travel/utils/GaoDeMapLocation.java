/*
 * Wraps an AMap location client that delivers a position fix to a caller-supplied callback. The
 * constructor creates the client and applies the options from getDefaultOption. startLocation then
 * stores the callback, attaches the shared listener and starts locating. The listener hands each
 * result to that stored callback. stopLocation stops the client and then destroys it, so it
 * belongs after the last result is wanted.
 */
package com.alnolin.travel.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GaoDeMapLocation {
    // 定位结果回调
    private LocationCallBack callBack;

    public interface LocationCallBack {
        void location(AMapLocation location);
    }

    // 声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;

    // 定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Both branches pass the value straight on, so a null location reaches the callback as
            // null.
            if (null != location) {
                callBack.location(location);
            } else {
                callBack.location(null);
            }
        }

    };

    public GaoDeMapLocation(Context context) {
        locationClient = new AMapLocationClient(context);
        // 设置定位参数
        locationClient.setLocationOption(getDefaultOption());
    }

    // 开始定位
    public void startLocation(LocationCallBack callBack) {
        // Assigned before the listener is attached, so callBack is already set whenever
        // onLocationChanged runs.
        this.callBack = callBack;
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    public void stopLocation(LocationCallBack callBack) {
        // 停止定位后，本地定位服务并不会被销毁,销毁定位客户端，同时销毁本地定位服务。
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // A fresh option object for each client. Once-location together with waiting for the
        // latest wifi scan means each startLocation call aims at a single fix. The protocol line
        // below is a static call on the class, so it is not stored in mOption.
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        // 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);
        // 可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        // 可选，设置定位间隔。默认为2秒
        mOption.setInterval(2000);
        // 可选，设置是否返回逆地理地址信息。默认是ture
        mOption.setNeedAddress(true);
        // 可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(true);
        // 可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(true);
        // 可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(false);
        // 可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true);
        // 可选，设置是否使用缓存定位，默认为true
        mOption.setLocationCacheEnable(true);

        return mOption;
    }

}
