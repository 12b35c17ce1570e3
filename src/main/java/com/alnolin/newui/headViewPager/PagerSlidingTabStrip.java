/*
 * Builds one TextView tab per adapter page when setViewPager is called, and follows the pager
 * through a listener that stores the current position and offset, scrolls the strip and redraws.
 * onDraw uses those two values to slide the indicator from the current tab toward the next, and
 * draws a short divider after every tab but the last. The colour and text-size setters restyle
 * existing tabs or redraw, and setViewPager ends with updateTabStyles so new tabs get the current
 * text settings.
 */
package com.alnolin.newui.headViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（标题取 getPageTitle），点标签切换页面，
 * 当前页下方画指示条，标签之间画分隔线。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private int currentPosition;
	private float currentPositionOffset;
	private int indicatorColor = 0xFF666666;
	private int dividerColor = 0x1A000000;
	private int textColor = 0xFF666666;
	private int textSize;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dp;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab container to the strip's width when the tabs are narrower than it.
		setFillViewport(true);
		// Makes sure onDraw runs so the indicator and dividers are painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		dp = getResources().getDisplayMetrics().density;
		// The default is 12 sp converted to pixels, since updateTabStyles applies the size as px.
		textSize = (int) (12 * getResources().getDisplayMetrics().scaledDensity);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentPositionOffset = positionOffset;
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					// Scrolls so the indicator's current x sits one third from the strip's left.
					// With tab left 400, width 200, offset 0.5 and strip width 900, it scrolls to
					// 400 + 100 - 300 = 200.
					smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
				}
				invalidate();
			}
		});
		currentPosition = pager.getCurrentItem();
		// Clears tabs from any earlier pager before rebuilding.
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// 标签平分宽度，标签多时可横向滚动
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(textColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		int height = getHeight();
		// 指示条：在当前标签与下一个标签之间按滑动比例移动
		float left = tab.getLeft(), right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// The offset moves each edge that share of the way to the next tab's edge: at 0.25, a left
		// of 0 with the next tab's left at 200 becomes 50.
		if (next != null && currentPositionOffset > 0f) {
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		// The indicator is 2 dp tall at the bottom edge.
		canvas.drawRect(left, height - 2 * dp, right, height, paint);
		paint.setColor(dividerColor);
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			View t = tabsContainer.getChildAt(i);
			// Each divider is at least 1 px wide at a tab's right edge and runs from 12 dp below
			// the top to 12 dp above the bottom.
			canvas.drawRect(t.getRight(), 12 * dp, t.getRight() + Math.max(1, dp), height - 12 * dp, paint);
		}
	}

	public void setDividerColorResource(int resId) {
		// The colour is read in onDraw, so only a redraw is needed.
		dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setTextColorResource(int resId) {
		textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/** 标签文字大小，单位 px */
	public void setTextSize(int textSizePx) {
		textSize = textSizePx;
		updateTabStyles();
	}
}
