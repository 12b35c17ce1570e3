/*
 * Sets up a base screen in code: a white RelativeLayout root with a title bar pinned to the top, a
 * menu bar pinned to the bottom and a content area between them, by default inside a ScrollView.
 * Subclasses fill win_title, win_content and win_menu once super.onCreate has returned, and
 * implement getData and initView. Each instance adds itself to a static list on create and removes
 * itself on destroy, so ActivityStackControlUtil can finish all screens, or all but one. The
 * screen size is kept in static fields that displayToast reads, and a single progress dialog is
 * shown and dismissed through the instance.
 */
package com.alnolin.travel.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alnolin.newui.R;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Static and shared by every activity: each onCreate overwrites both values, and they stay 0
	 * until the first activity is created.
	 */
	public static int win_width = 0;// 屏幕宽度
	public static int win_height = 0;// 屏幕高度
	/**
	 * Created on every initCreate call, but it is attached to the root only when isScroll is true.
	 */
	public ScrollView mScrollView; // 滚动view
	protected RelativeLayout root = null;
	protected LinearLayout win_title = null; // 标题
	protected LinearLayout win_content = null; // Content
	protected LinearLayout win_menu = null; // 菜单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the remove in onDestroy, so the list holds exactly the activities that are
		// between onCreate and onDestroy.
		ActivityStackControlUtil.add(this);
		// 获取屏幕当前的宽度和高度
		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		// These values are recomputed at the end of initCreate, so the later reading is the one
		// that stays.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		win_width = dm.widthPixels;
		win_height = dm.heightPixels;
		// Always passes true. A subclass that wants content without a ScrollView has to override
		// initCreate and call super.initCreate(false).
		initCreate(true);
	}

	@Override
	protected void onDestroy() {
		ActivityStackControlUtil.remove(this);
		super.onDestroy();
	}

	protected void initCreate(boolean isScroll) {
		root = new RelativeLayout(this);
		root.setBackgroundResource(R.color.white); // 界面底色
		// Replaces any earlier content view, so a subclass must not call setContentView after this
		// or the title/content/menu frame is lost.
		setContentView(root);

		// Fixed ids: the BELOW and ABOVE rules below find the title (1) and menu (2) siblings by
		// these ids, so they must stay distinct within the root.
		int sid = 4, tid = 1, mid = 2, cid = 3; // 依此是scrollview,title,menu,content的控件ID
		mScrollView = new ScrollView(this);
		mScrollView.setId(sid);
		win_title = new LinearLayout(this);
		win_title.setOrientation(LinearLayout.VERTICAL);
		win_title.setId(tid);
		win_menu = new LinearLayout(this);
		win_menu.setId(mid);
		win_content = new LinearLayout(this);
		win_content.setOrientation(LinearLayout.VERTICAL);
		win_content.setId(cid);

		// 添加title
		RelativeLayout.LayoutParams LPF = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		LPF.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		root.addView(win_title, LPF);

		// 2.添加底部菜单
		RelativeLayout.LayoutParams LRF = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		LRF.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addView(win_menu, LRF);

		// 3.添加中间部分,并填充
		RelativeLayout.LayoutParams LCF = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The content fills only the space between the title and menu bars. For example, with a
		// 100 px title and an 80 px menu on a 1920 px root, the content gets 1740 px.
		LCF.addRule(RelativeLayout.BELOW, win_title.getId());
		LCF.addRule(RelativeLayout.ABOVE, win_menu.getId());
		if (isScroll) {
			// In scroll mode win_content is the ScrollView's only child, and the ScrollView itself
			// takes LCF's position in the root.
			mScrollView.addView(win_content, LCF);
			mScrollView.setVerticalFadingEdgeEnabled(false); // 去除拖动上下的边框线
		}
		root.addView(isScroll ? mScrollView : win_content, LCF);

		// 获取屏幕当前的宽度和高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		win_width = dm.widthPixels;
		win_height = dm.heightPixels;

	}

	public abstract void getData();

	public abstract void initView();

	

	private CustomProgressDialog dialog = null;

	/**
	 * Dismisses any dialog that is still showing first, so at most one dialog is referenced
	 * through this field.
	 */
	public void showProgressDialog(String label) {
		dismisProgressDialog();
		dialog = new CustomProgressDialog(this, label);
		dialog.show();
	}

	/**
	 * The reference is cleared only when the dialog is showing. A dialog that was already
	 * dismissed stays referenced until the next showProgressDialog replaces it.
	 */
	public void dismisProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
	public void displayToast(String msg) {
		// A null message shows nothing. An empty string still shows an empty toast.
		if (msg != null) {
			View layout = getLayoutInflater().inflate(com.alnolin.travel.activity.R.layout.myself_toast, null);// 获取自定义布局
			TTextView tv = (TTextView) layout.findViewById(com.alnolin.travel.activity.R.id.chapterName);
			tv.setText(msg);
			Toast toast = new Toast(this);
			// The toast sits one sixth of the screen height above the bottom edge. For example,
			// 1920 / 6 = 320 px. Before any activity is created, win_height is 0 and the offset is
			// 0.
			int get_height = BaseActivity.win_height / 6;
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, get_height);// 自定义显示位置
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
		}
	}
	
	
	/**
	 * Starts the target with no extras and no flags.
	 */
	protected void openNewActivity(Class<?> pClass) {
		Intent i = new Intent();
		i.setClass(this, pClass);
		startActivity(i);
	}
	/**
	 * 管理所有activity
	 */
	public static class ActivityStackControlUtil {
	    /**
	     * Holds strong references in creation order. Entries are removed only through remove or
	     * finishAllActivityWithout.
	     */
	    private static List<Activity> activityList = new ArrayList<Activity>();

		/**
		 * 当前有多少activity
		 */
		public static int getCounter(){
			return activityList.size();
		}
	    /**
	     * 移除ActivityStackControlUtil中的activity
	     * @param activity
	     */
	    public static void remove(Activity activity) {
	        activityList.remove(activity);
	    }

	    /**
		 * 1. 在activity的onCreate()方法中调用ActivityStackControlUtil的add方法，添加新打开的activity；
		 * 2. 在应用程序退出的地方，调用ActivityStackControlUtil的finishProgram()方法，关闭所有的activity；
	     *  把activity添加到ActivityStackControlUtil
	     * @param activity
	     */
	    public static void add(Activity activity) {
	        activityList.add(activity);
	    }

	    /**
	     *遍历所有Activity并finish
	     */
	    public static void finishProgram() {
	        // Calls finish on every listed activity in creation order, then kills this process.
	        for (Activity activity : activityList) {
	        	activity.finish();
	        }
			// 结束当前进程
			android.os.Process.killProcess(android.os.Process.myPid());
	    }

	    public static void finishAllActivityWithout(Activity nowActivity) {
	        // Walks backwards so that remove(i) only shifts entries already visited. For example,
	        // with [A, B, C] and now = B, C is removed, then A, leaving [B]. The test compares by
	        // reference, so every entry that is nowActivity is kept.
	        for (int i = activityList.size() - 1; i >= 0; i--) {
	            if (nowActivity != activityList.get(i)) {
	                // Removed here at once, so the later remove in that activity's onDestroy finds
	                // nothing to remove.
	                activityList.get(i).finish();
	                activityList.remove(i);
	            }
	        }
	    }

	}
}
