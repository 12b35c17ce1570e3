/*
 * Contract for pager pages: create once, report isCreated, switch visibility, save state, and be
 * destroyed.
 */
package com.alnolin.newui.pageview;

import android.os.Bundle;

/**
 * ViewPager 里的一页（实现类都是 View）：第一次显示前 onCreate，切入/切出时 visible/disVisible。
 */
public interface PageView {
	void onCreate(Bundle savedInstanceState);

	boolean isCreated();

	void visible();

	void disVisible();

	void onSaveInstanceState(Bundle outState);

	void onDestroy();
}
