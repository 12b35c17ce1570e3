/*
 * Gives pager pages a FrameLayout body and a created flag: isCreated reports true once onCreate
 * has run, and visible and disVisible do nothing unless a subclass overrides them.
 */
package com.alnolin.newui.pageview;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * PageView 的基类：子类在构造方法里 addView 自己的界面。
 */
public abstract class BasePageView extends FrameLayout implements PageView {
	private boolean created;

	public BasePageView(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		created = true;
	}

	@Override
	public boolean isCreated() {
		return created;
	}

	@Override
	public void visible() {
	}

	@Override
	public void disVisible() {
	}
}
