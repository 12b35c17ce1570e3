/*
 * A frame holding a ViewPager, with a bottom bar on top of it that shows an optional title and one
 * dot per image. setTitles sets state that setView reads. setView then rebuilds the pages and
 * dots, selects the first page and starts auto play. Every page change, by swipe or by timer, goes
 * through select to repaint the dots and the title. While the view is attached, a Handler posts
 * slideTask at each interval; detaching stops it and attaching starts it again.
 */
package com.alnolin.travel.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.ViewPagerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片按网址加载，底部显示标题(可无)和圆点，自动轮播时每隔4秒切换到下一张
 */
public class BannerSlideShowView extends FrameLayout {

	/**
	 * Milliseconds between automatic slides.
	 */
	private static final int INTERVAL = 4000;
	private ViewPager viewPager;
	private TextView txtTitle;
	private LinearLayout layoutDot;
	/**
	 * Page views, in the same order and count as the dots in layoutDot; select relies on the
	 * indexes matching.
	 */
	private List<View> imageViews = new ArrayList<View>();
	private String[] titles;
	private boolean autoPlay;
	private Handler handler = new Handler();
	private Runnable slideTask = new Runnable() {

		@Override
		public void run() {
			// Wraps to the first page after the last: with 3 images, item 2 goes to (2+1)%3 = 0.
			// The task reposts itself, so it repeats until removeCallbacks.
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
			handler.postDelayed(this, INTERVAL);
		}
	};

	public BannerSlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER);
		bar.setPadding(dp(10), dp(6), dp(10), dp(6));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		txtTitle = new TextView(context);
		txtTitle.setTextColor(0xffffffff);
		txtTitle.setSingleLine(true);
		txtTitle.setVisibility(View.GONE);
		// Weight 1 with zero width lets the title fill the space to the left of the dots.
		bar.addView(txtTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		layoutDot = new LinearLayout(context);
		bar.addView(layoutDot);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	/**
	 * 设置每张图的标题(null时不显示标题)及是否自动轮播，需在setView之前调用
	 */
	public void setTitles(String[] titles, boolean autoPlay) {
		this.titles = titles;
		this.autoPlay = autoPlay;
	}

	/**
	 * 设置图片地址并从第一张开始显示
	 */
	public void setView(Object[] imageUrls) {
		// Clears the old pages and dots, so a repeated call replaces them rather than appending.
		imageViews.clear();
		layoutDot.removeAllViews();
		for (Object url : imageUrls) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// String.valueOf accepts any object, so a null entry becomes the text "null".
			Glide.with(getContext()).load(String.valueOf(url)).into(imageView);
			imageViews.add(imageView);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
			lp.setMargins(dp(3), 0, dp(3), 0);
			layoutDot.addView(new ImageView(getContext()), lp);
		}
		// Visibility is decided only here, so setTitles has to come first.
		txtTitle.setVisibility(titles == null ? View.GONE : View.VISIBLE);
		viewPager.setAdapter(new ViewPagerAdapter(imageViews));
		// Paints the dots and title for the first page directly after the adapter is set.
		select(0);
		startPlay();
	}

	// 选中第position张：圆点高亮，显示其标题
	private void select(int position) {
		for (int i = 0; i < layoutDot.getChildCount(); i++) {
			layoutDot.getChildAt(i).setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_blur);
		}
		// If there are fewer titles than images, later pages keep the last title shown.
		if (titles != null && position < titles.length) {
			txtTitle.setText(titles[position]);
		}
	}

	private void startPlay() {
		// Removes any pending post first, so repeated calls never run two loops.
		handler.removeCallbacks(slideTask);
		// With one image or none there is nothing to cycle, and this also keeps slideTask from
		// taking a modulo by zero.
		if (autoPlay && imageViews.size() > 1) {
			handler.postDelayed(slideTask, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(slideTask);
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
