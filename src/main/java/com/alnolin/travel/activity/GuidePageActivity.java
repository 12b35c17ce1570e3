/*
 * Shows a three-page swipeable introduction with a row of dot indicators, and a button on the last
 * page marks the introduction as seen and moves to MainActivity. initView builds the pages and
 * dots, then attaches GuidePageAdapter and GuidePageChangeListener to the pager. The adapter
 * serves views from _pagerlist and the listener recolors the dots in _imageViews, so the two must
 * stay the same length. While the guide is showing, exiting with the back key needs a second press
 * within two seconds.
 */
package com.alnolin.travel.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnolin.travel.application.BaseActivity;

import java.util.ArrayList;

/**
 *	引导页
 **/
public class GuidePageActivity extends BaseActivity{

	private ViewPager _viewpager;
	private ArrayList<View> _pagerlist;
	private ImageView[] _imageViews;
	// 包引导页的小圆点
	private ViewGroup _viewPonits, _group;
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
	 * the first press always show the hint.
	 */
	private long exitTime = 0;
	private ImageView image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		initView();
	}

	/**
	 *	初始化
	 */
	@Override
	public void initView() {
		LayoutInflater inflater = getLayoutInflater();
		_pagerlist = new ArrayList<View>();
		_pagerlist.add(inflater.inflate(R.layout.guide_startpage1, null));
		_pagerlist.add(inflater.inflate(R.layout.guide_startpage2, null));
		_pagerlist.add(inflater.inflate(R.layout.guide_startpage4, null));
		_imageViews = new ImageView[_pagerlist.size()];
		// A second copy of activity_start is inflated here and installed below with
		// setContentView, so the dot row and pager wired in this method are the ones on screen,
		// replacing the view set in onCreate.
		_group = (ViewGroup) inflater.inflate(R.layout.activity_start, null);
		_viewPonits = (ViewGroup) _group.findViewById(R.id.icon_circle);
		_viewpager = (ViewPager) _group.findViewById(R.id.guidePages);
		// One 20x20 pixel dot with 20 pixel side margins per page; the first starts focused to
		// match the pager's initial page 0.
		for (int i = 0; i < _imageViews.length; i++) {
			image = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					20, 20);
			params.setMargins(20, 0, 20, 0);
			image.setLayoutParams(params);
			_imageViews[i] = image;
			if (i == 0) {
				_imageViews[i].setBackgroundResource(R.drawable.dot_focus);
			} else {
				_imageViews[i].setBackgroundResource(R.drawable.dot_blur);
			}

			_viewPonits.addView(_imageViews[i]);
		}
		setContentView(_group);
		_viewpager.setAdapter(new GuidePageAdapter());
		_viewpager.addOnPageChangeListener(new GuidePageChangeListener());
	}

	@Override
	public void getData() {
		// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the isFirstIn flag is
		// stored before the click handler opens MainActivity.
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}
	
	// 指引页面数据适配器
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return _pagerlist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(_pagerlist.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(_pagerlist.get(position));
			// Position 2 is the last of the three pages and holds the entry button; the lookup
			// runs on the pager after the page was added, so it finds that button. Adding or
			// reordering pages means changing this index.
			if (position == 2) {

				ImageView bt = (ImageView) container
						.findViewById(R.id.img_intohomepage);
				bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getData();
						openNewActivity(MainActivity.class);
						finish();
					}
				});
			}
			return _pagerlist.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			super.restoreState(state, loader);
		}

		@Override
		public Parcelable saveState() {
			return super.saveState();
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Sets the selected dot to the focus drawable and every other dot to the blur
			// drawable; e.g. selecting page 1 of 3 leaves dots 0 and 2 blurred.
			for (int i = 0; i < _imageViews.length; i++) {
				_imageViews[position]
						.setBackgroundResource(R.drawable.dot_focus);
				if (position != i) {
					_imageViews[i]
							.setBackgroundResource(R.drawable.dot_blur);
				}
			}
		}

	}

	// 双击返回键退出
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A first press, or any press more than 2000 ms after the last hinted one, only shows
			// the hint and restarts the window; e.g. presses at 10000 and 11500 ms differ by 1500,
			// so the second one exits.
			if (System.currentTimeMillis() - exitTime > 2000) {
				displayToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			flag = true;
		} else {
			// Only back key-down events are consumed here; key-up events and all other keys go
			// through the default dispatch.
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

}
