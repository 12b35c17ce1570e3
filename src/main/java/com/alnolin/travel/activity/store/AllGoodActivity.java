/*
 * Shows three product pages in a swipeable pager with a tab strip above it, each page a GoodFrame
 * made from a fixed argument. initView builds the page list, hands that same list to the adapter
 * and binds the tabs to the pager. onClick later reads the list by the pager's current position,
 * so the list order must be the page order. The right-hand button restarts the visible page from
 * its first page of data.
 */
package com.alnolin.travel.activity.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.newui.headViewPager.PagerSlidingTabStrip;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.EditText;

import java.util.ArrayList;
import java.util.List;

public class AllGoodActivity extends BaseActivity implements
		View.OnClickListener{
	private ImageButton imgbtnBack;
	private PagerSlidingTabStrip tabs;
	/**
	 * Public and static, so the search box can be reached without a reference to this activity;
	 * each initView overwrites it with the view of the newest instance.
	 */
	public static EditText edtSearch;
	/**
	 * Same list instance the adapter holds, so onClick's index lookup returns the fragment the
	 * pager is showing.
	 */
	public List<HeaderViewPagerFragment> fragments;
	private ImageButton imgbtn_right;

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_good);
		initView();
		getData();
	}


	@Override
	public void initView() {
		edtSearch = findViewById(R.id.edt_search);
		imgbtnBack = findViewById(R.id.imgbtn_back);
		imgbtn_right = findViewById(R.id.imgbtn_right);

		viewPager = findViewById(R.id.viewPager);
		fragments = new ArrayList<>();
		fragments.add(GoodFrame.newInstance("5"));
		fragments.add(GoodFrame.newInstance("6"));
		fragments.add(GoodFrame.newInstance("7"));

		viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager(), fragments));

		tabs = findViewById(R.id.tabs);
		tabs.setViewPager(viewPager);
		tabs.setDividerColorResource(R.color.main_gird_line);
		tabs.setIndicatorColorResource(R.color.red);
		tabs.setTextColorResource(R.color.word_8787);
		tabs.setTextSize(50);

		viewPager.setCurrentItem(0);

		imgbtnBack.setOnClickListener(this);
		imgbtn_right.setOnClickListener(this);

	}


	@Override
	public void getData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imgbtn_back:
				finish();
				break;
			case R.id.imgbtn_right:

				// The cast holds because initView fills the list only with GoodFrame instances;
				// setting pageNumber to 1 before loadData makes the page reload from its start.
				GoodFrame tabs_bcy = (GoodFrame) fragments.get(viewPager.getCurrentItem());
				tabs_bcy.pageNumber = 1;
				tabs_bcy.loadData();
				break;
		}

	}

	private class ContentAdapter extends FragmentPagerAdapter {

		/**
		 * One title per page added in initView; getPageTitle indexes this array directly, so a
		 * page added without a matching title would throw.
		 */
		public String[] titles = {"品美食", "购特产", "去娱乐"};
		private List<HeaderViewPagerFragment> fragments;

		public ContentAdapter(FragmentManager fm, List<HeaderViewPagerFragment> fragments) {
			super(fm);
			this.fragments = fragments;
			titles = new String[]{"品美食", "购特产", "去娱乐"};
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}


		@Override
		public int getCount() {
			return fragments.size();
		}

		// Pages are kept alive; nothing is destroyed.
		@Override
		public void destroyItem(ViewGroup container, int posittion, Object object) {
		}
	}

}
