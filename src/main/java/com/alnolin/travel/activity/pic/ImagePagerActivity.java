/*
 * Shows a full-screen, swipeable gallery of image paths passed in the launching intent, with a
 * "current/total" indicator text. onCreate inflates the layout and initView binds the pager and
 * indicator. getData then reads the extras, installs an adapter that builds one ImageView per page
 * on demand, and moves to the starting page. The url list is read by the adapter, the page
 * listener and the indicator text, so it is set before the adapter is attached.
 */
package com.alnolin.travel.activity.pic;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：extra "image_urls"（图片路径列表）从 "image_index" 开始翻页，点图片返回
 */
public class ImagePagerActivity extends BaseActivity {
	private ViewPager viewPager;
	private TextView tvIndicator;
	/**
	 * Never null once getData has run, so getCount and the indicator can use it directly.
	 */
	private List<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		// initView must come first, because getData uses viewPager and tvIndicator.
		initView();
		getData();
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.vp_image_pager);
		tvIndicator = (TextView) findViewById(R.id.tv_image_indicator);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void getData() {
		urls = (List<String>) getIntent().getSerializableExtra("image_urls");
		if (urls == null) urls = new ArrayList<String>();
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a new view, which destroyItem removes again, so no page view is
				// reused for another position.
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// A tap on any image closes the gallery.
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// The stored path goes through Utils.getImagePath before Glide loads it into the
				// page.
				Glide.with(ImagePagerActivity.this).load(Utils.getImagePath(urls.get(position))).into(imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Pager positions are zero-based, so the third of five images shows "3/5".
				tvIndicator.setText((position + 1) + "/" + urls.size());
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		viewPager.setCurrentItem(index);
		// The position is read back from the pager rather than taken from index, so the text
		// matches the page the pager actually shows. An empty list leaves the indicator blank
		// instead of showing "1/0".
		tvIndicator.setText(urls.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + urls.size());
	}
}
