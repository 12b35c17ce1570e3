/*
 * A fragment base that records whether the pager reports it visible. It calls lazyLoad each time
 * it is made visible, so lazyLoad may run more than once.
 */
package com.alnolin.newui.headViewPager;

import android.support.v4.app.Fragment;

/**
 * 放在 HeaderViewPager 里的页面：提供可滚动的 View，并在页面变为可见时调用 lazyLoad()（懒加载）。
 */
public abstract class HeaderViewPagerFragment extends Fragment implements HeaderViewPager.ScrollableContainer {
	/** 页面当前是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
