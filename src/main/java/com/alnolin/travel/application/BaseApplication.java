/*
 * Application entry point: it installs MultiDex, starts the JPush SDK and DemoHelper, and stores
 * itself in static fields. initDate records the screen size and opens the "traveapp" preferences
 * behind the static sf/editor pair. The static helpers store and read the logged-in user's profile
 * in a separate "userinfo" preferences file, and most of them dereference the static context. That
 * context is set only in onCreate, so these helpers work only after the application has been
 * created.
 */
package com.alnolin.travel.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.huanxin.DemoHelper;

public class BaseApplication extends MultiDexApplication {
	/**
	 * Set in onCreate. The static helpers that use it throw a NullPointerException if they run
	 * before then.
	 */
	private static Context context;
	public static SharedPreferences sf;// 普通数据
	public static Editor editor;// 编辑器
	private static BaseApplication mInstance = null;
	/**
	 * Shared login flag. Nothing in this class changes it from false.
	 */
	public static boolean isLogin = false;// 登录判断

	@Override
	public void onCreate() {
		super.onCreate();
		//极光推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		DemoHelper.getInstance().init(this);
		mInstance = this;
		context = this;
		// Runs after context and mInstance are assigned, so anything initDate triggers can already
		// use the static accessors.
		initDate();
		
	}

	public void initDate() {
		// Fills the instance fields ScreenWidth and ScreenHeight declared at the bottom of the
		// class. Density is not set here.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		// 屏幕宽
		ScreenWidth = dm.widthPixels;
		ScreenHeight = dm.heightPixels;
		sf = getSharedPreferences("traveapp", MODE_PRIVATE);
		// One editor shared across the app. Edits made through it are written only when a caller
		// commits or applies them.
		editor = sf.edit();
	}

	/**
	 * Returns the same object as getmInstance. Both return null before onCreate has run.
	 */
	public synchronized static BaseApplication getInstance() {
		return mInstance;
	}
	/**
	 * 获取当前applicaiton
	 * 
	 * @return
	 */
	public static BaseApplication getmInstance() {
		return mInstance;
	}

	/**
	 * 设置当前applicaiton
	 * 
	 * @param mInstance
	 */
	public static void setmInstance(BaseApplication mInstance) {
		BaseApplication.mInstance = mInstance;
	}
	/**
	 * 登录成功需要做的操作
	 * 
	 */
	public static void setUserInfoEntity(UserInfoEntity userInfoEntity,
			Context context, String pwd) {
		// A null entity writes nothing and leaves the stored profile unchanged.
		if (userInfoEntity != null) {
			SharedPreferences share = context.getSharedPreferences("userinfo",
					Context.MODE_PRIVATE);
			Editor edit = share.edit();
			edit.putString("userName", userInfoEntity.getUserName());
			edit.putString("name", userInfoEntity.getName());
			edit.putString("userId", userInfoEntity.getId());
			edit.putString("serviceId", userInfoEntity.getServiceId());
			edit.putString("serviceName", userInfoEntity.getServiceName());
			// The password comes from the pwd argument, not from the entity.
			edit.putString("userPwd", pwd);
			edit.putString("userPhone", userInfoEntity.getMobile());
			edit.putString("userName", userInfoEntity.getUserName());
			edit.putString("electronicPhoto",
					userInfoEntity.getElectronicPhoto());
			// commit writes synchronously before returning.
			edit.commit();
		}
	}

	/**
	 * 获取登录对象
	 * 
	 */
	public static UserInfoEntity getUserInfoEntity() {
		// Never returns null. Keys that are missing, for example after getClearCache, come back as
		// empty strings.
		UserInfoEntity userInfoEntity = new UserInfoEntity();
		SharedPreferences share = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		userInfoEntity.setUserName(share.getString("userName", ""));
		userInfoEntity.setId(share.getString("userId", ""));
		userInfoEntity.setPwd(share.getString("userPwd", ""));
		userInfoEntity.setMobile(share.getString("userPhone", ""));
		userInfoEntity.setServiceName(share.getString("serviceName", ""));
		userInfoEntity.setServiceId(share.getString("serviceId", ""));
		userInfoEntity.setName(share.getString("name", ""));
		userInfoEntity.setUserName(share.getString("userName", ""));
		userInfoEntity.setElectronicPhoto(share.getString("electronicPhoto",
				""));
		return userInfoEntity;
	}

	/**
	 * 保存用户电话
	 * 
	 */

	public static void setUserMobile(String phone) {
		SharedPreferences share = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		Editor edit = share.edit();
		edit.putString("userPhone", phone);
		edit.commit();
	}
	/**
	 * 保存用户用户名
	 * 
	 */
	
	public static void setUserNameInfo(String userName) {
		SharedPreferences share = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		Editor edit = share.edit();
		edit.putString("userName", userName);
		edit.commit();
	}
	/**
	 * 保存用户照片
	 * 
	 */
	
	public static void setUserPhotoInfo(String photo) {
		SharedPreferences share = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		Editor edit = share.edit();
		edit.putString("electronicPhoto", photo);
		edit.commit();
	}
	/**
	 * 保存用户密码
	 * 
	 */
	public static void setUserPassword(String pwd) {
		SharedPreferences share = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		Editor edit = share.edit();
		edit.putString("userPwd", pwd);
		edit.commit();
	}

	/**
	 * 清除所有缓存数据
	 */
	public static void getClearCache() {
		SharedPreferences share = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// Removes every key in "userinfo", so getUserInfoEntity then yields empty strings. The
		// "traveapp" file behind sf is not touched.
		editor.clear();
		editor.commit();
	}

	/**
	 * 清除某些缓存数据
	 */
	public static void getRemoveCache() {
		SharedPreferences share = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// Removes only the key literally named "KEY". None of the profile keys written in this
		// class are affected.
		editor.remove("KEY");
		editor.commit();
	}
	private int ScreenWidth = 0;// 屏幕宽
	private int ScreenHeight = 0;// 屏幕高
	/**
	 * Stays 0 unless setDensity is called.
	 */
	private float Density = 0;// dpi

	public int getScreenWidth() {
		return ScreenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		ScreenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return ScreenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		ScreenHeight = screenHeight;
	}

	public float getDensity() {
		return Density;
	}

	public void setDensity(float density) {
		Density = density;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext so that classes in secondary dex files can be loaded
		// before onCreate runs.
		MultiDex.install(this);

	}
}
