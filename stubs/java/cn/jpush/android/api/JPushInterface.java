// Stand-in (not the real SDK) for the JPush push SDK's cn.jpush.android.api.JPushInterface. It
// receives no pushes; it makes a registration id once per installation and keeps it in
// SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		String id = getRegistrationID(context);
		if (debug) Log.d("JPush", "registrationID " + id);
	}

	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
		String id = sp.getString("registrationID", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
			sp.edit().putString("registrationID", id).commit();
		}
		return id;
	}
}
