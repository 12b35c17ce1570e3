/*
 * A ViewDragHelper drags the last child, the surface, horizontally between 0 and minus the widest
 * other child. On release the surface settles fully open or closed, with a posted Runnable
 * advancing the settle each frame. onLayout pins the other children to the right edge and keeps
 * the surface's offset across layouts. A gesture counts as a drag once horizontal movement passes
 * touch slop and outweighs vertical; a release without a drag closes an open row or forwards a
 * click to the enclosing AdapterView row.
 */
package com.alnolin.newui.hzwlistview.swipe;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 左滑露出按钮的行布局：最后一个子 View 是表层，其余子 View（如删除按钮）靠右放在表层下面。
 * 向左拖表层露出下层，close() 收回。在列表里点击表层时按列表行点击处理。
 */
public class SwipeLayout extends FrameLayout {
	private final ViewDragHelper dragHelper;
	private final int touchSlop;
	private float downX, downY;
	private boolean dragged;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Only the surface can be captured; the lower children stay in place.
				return child == getSurface();
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				return getBottomWidth();
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// Keeps left within -bottomWidth..0, so only leftward drags open the row. With a
				// 200 px button, -250 is held at -200 and +30 at 0.
				return Math.max(-getBottomWidth(), Math.min(0, left));
			}

			@Override
			public void onViewReleased(View child, float xvel, float yvel) {
				// A leftward fling opens and a rightward fling closes. With no velocity, the row
				// opens only past half: left -120 with a 200 px width is beyond -100 and opens.
				boolean open = xvel < 0 || xvel == 0 && child.getLeft() < -getBottomWidth() / 2;
				dragHelper.settleCapturedViewAt(open ? -getBottomWidth() : 0, 0);
				postOnAnimation(settle);
			}
		});
	}

	private View getSurface() {
		// The last child is the surface because FrameLayout draws later children on top.
		return getChildAt(getChildCount() - 1);
	}

	/**
	 * The widest non-surface child sets how far the surface can open; with no such child, this is
	 * 0.
	 */
	private int getBottomWidth() {
		int w = 0;
		for (int i = 0; i < getChildCount() - 1; i++) {
			w = Math.max(w, getChildAt(i).getMeasuredWidth());
		}
		return w;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The surface offset is read before super.onLayout, which puts children back at their
		// layout positions.
		int offset = getChildCount() > 0 ? getSurface().getLeft() - getPaddingLeft() : 0;
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount() - 1; i++) {
			View b = getChildAt(i);
			// Right-aligns the lower children and keeps the vertical bounds FrameLayout gave them.
			b.layout(getWidth() - b.getMeasuredWidth(), b.getTop(), getWidth(), b.getBottom());
		}
		// 重新布局时保持表层当前的打开位置
		if (getChildCount() > 0) {
			getSurface().offsetLeftAndRight(offset);
		}
	}

	/** 收回表层 */
	public void close() {
		// smoothSlideViewTo returns false when the surface is already at 0, so then no animation
		// is posted.
		if (getChildCount() > 0 && dragHelper.smoothSlideViewTo(getSurface(), 0, 0)) {
			postOnAnimation(settle);
		}
	}

	/** 表层滑向目标位置的动画，每帧走一步 */
	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			// Returns false once the surface reaches its target, which ends the loop.
			if (dragHelper.continueSettling(false)) {
				postOnAnimation(this);
			}
		}
	};

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		dragHelper.processTouchEvent(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragged && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
					dragged = true;
					// Once the move is horizontal, the parent list may no longer take the gesture
					// as a vertical scroll.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragged) {
					// A tap on an open row closes it instead of clicking.
					if (getSurface().getLeft() != 0) {
						close();
					} else {
						performRowClick();
					}
				}
				break;
		}
		// Consumes every event so the rest of the gesture keeps arriving here.
		return true;
	}

	/** 把点击交给所在列表的行点击监听 */
	private void performRowClick() {
		View row = this;
		ViewParent p = getParent();
		// Walks up to the child directly under the AdapterView, which is the row whose position is
		// looked up.
		while (p instanceof View && !(p instanceof AdapterView)) {
			row = (View) p;
			p = p.getParent();
		}
		if (p instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) p;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		} else {
			// Outside an AdapterView, this view's own click listener is used.
			performClick();
		}
	}
}
