/*
 * Scrolls its own content between 0 and maxY, the measured height of the first child, which
 * onMeasure records. onInterceptTouchEvent claims a vertical drag only when the header can move:
 * up while not fully collapsed, or down while partly collapsed and the current page is at its top.
 * onTouchEvent then scrolls by the finger delta, and on release starts a fling that a posted
 * Runnable advances each frame. isPageTop asks whatever container was set last.
 */
package com.alnolin.newui.headViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 头部可滑走的容器（竖直 LinearLayout）：第一个子 View 是头部，其余子 View（标签栏、ViewPager）
 * 在头部滑走后占满整个高度。向上滑先把头部滑走，再交给当前页面的可滚动 View；
 * 向下滑时当前页面已到顶才把头部拉回来。
 */
public class HeaderViewPager extends LinearLayout {

	/** 提供当前页面里可滚动的 View */
	public interface ScrollableContainer {
		View getScrollableView();
	}

	private ScrollableContainer container;
	private int maxY;
	private float lastY;
	private final int touchSlop;
	private final OverScroller scroller;
	private VelocityTracker velocityTracker;

	public HeaderViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new OverScroller(context);
	}

	public void setCurrentScrollableContainer(ScrollableContainer container) {
		this.container = container;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View header = getChildAt(0);
		if (header != null) {
			// Measures the header with unspecified height to learn its natural height, stored as
			// maxY.
			measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
			maxY = header.getMeasuredHeight();
		}
		// 比自身高出一个头部，头部滑走后下面的内容正好占满
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
		// Children are measured in the given height plus maxY, but the view reports only the given
		// height, so the extra part lies below and is revealed by scrolling. With 1000 px given
		// and a 300 px header, the children get 1300 px and the view stays 1000 px.
		setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
	}

	/** 当前页面的可滚动 View 是否已在顶部 */
	private boolean isPageTop() {
		View v = container == null ? null : container.getScrollableView();
		// No container, or no scrollable view, counts as being at the top, so the header can be
		// pulled back.
		return v == null || !v.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				// Stops any running fling so the new touch takes over at once.
				scroller.forceFinished(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = lastY - ev.getY();
				// dy is positive when the finger moves up.
				if (Math.abs(dy) > touchSlop && (dy > 0 && getScrollY() < maxY || dy < 0 && getScrollY() > 0 && isPageTop())) {
					// Resetting lastY makes onTouchEvent scroll from the point of interception,
					// not from the down point.
					lastY = ev.getY();
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// An upward finger move gives a positive delta and scrolls the content up,
				// collapsing the header.
				scrollBy(0, (int) (lastY - ev.getY()));
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				// The velocity is negated because a downward finger speed scrolls toward 0; the
				// fling is bounded to 0..maxY.
				scroller.fling(0, getScrollY(), 0, (int) -velocityTracker.getYVelocity(), 0, 0, 0, maxY);
				postOnAnimation(fling);
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}
		return true;
	}

	/** 松手后的惯性滑动，每帧走一步 */
	private final Runnable fling = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(0, scroller.getCurrY());
				postOnAnimation(this);
			}
		}
	};

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll, fling steps included, is clamped to 0..maxY.
		super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
	}
}
