/*
 * Checks runtime permissions against the activity most recently passed to the constructor or
 * getInstance, and asks the system for any that are not yet granted. Each public method hands a
 * fixed set of permissions to request. That call returns true only when every permission in the
 * set is already granted. Otherwise it opens the system dialog and returns false, and the answer
 * arrives in the activity's onRequestPermissionsResult under the same request code.
 */
package com.alnolin.travel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授权返回true，否则向用户申请未授权的权限并返回false
 */
public class PermissionUtils {

	/**
	 * Request code used only by requestLocationPermissions, so the location result comes back
	 * under this code.
	 */
	private static final int LOCATION_CODE = 100;
	/**
	 * Static, so each new instance replaces the activity that every method uses. Weak, so a
	 * finished activity can be collected, after which request returns false.
	 */
	private static WeakReference<Activity> activity;

	public PermissionUtils(Activity activity) {
		PermissionUtils.activity = new WeakReference<Activity>(activity);
	}

	public static PermissionUtils getInstance(Activity activity) {
		return new PermissionUtils(activity);
	}

	// 读取通讯录
	public boolean requestReadConstantPermissions(int requestCode) {
		return request(requestCode, Manifest.permission.READ_CONTACTS);
	}

	// 定位
	public static boolean requestLocationPermissions() {
		return request(LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	// 应用用到的全部权限
	public static boolean requestAllPermissions(int requestCode) {
		return request(requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
	}

	private static boolean request(int requestCode, String... permissions) {
		// This is null before any instance exists and after the activity is collected; in either
		// case nothing is asked and the result is false.
		Activity activity = PermissionUtils.activity != null ? PermissionUtils.activity.get() : null;
		if (activity == null) {
			return false;
		}
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		if (denied.isEmpty()) {
			return true;
		}
		// Only the denied subset is requested. For example, with CAMERA already granted,
		// requestAllPermissions asks for the other six.
		ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
		return false;
	}
}
