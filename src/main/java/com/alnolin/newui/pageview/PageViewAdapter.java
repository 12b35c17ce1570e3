/*
 * Feeds a ViewPager from a list of PageView objects, adding each page's own view to the pager when
 * asked and removing it again on destroy.
 */
package com.alnolin.newui.pageview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 PageView 为页面的 ViewPager 适配器
 */
public class PageViewAdapter extends PagerAdapter {
	private final List<PageView> pageViews;

	public PageViewAdapter(List<PageView> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the view itself, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each PageView must also be a View, otherwise this cast fails.
		View view = (View) pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
