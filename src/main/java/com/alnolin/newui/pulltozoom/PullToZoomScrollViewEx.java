/*
 * A vertical layout wrapping a ScrollView whose content is a header container followed by page
 * content; pulling down at the top makes the header taller. onInterceptTouchEvent starts the pull
 * and fixes the rest height, onTouchEvent sets the height to rest plus half the finger travel, and
 * release animates back to rest.
 */
package com.alnolin.newui.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大头部的 ScrollView：内容依次为头部（zoomView 铺底，headerView 在上）和 contentView。
 * 滚到顶部后继续下拉，头部变高、zoomView 随之放大，松手后弹回。
 */
public class PullToZoomScrollViewEx extends LinearLayout {

	public interface OnScrollViewChangedListener {
		void onInternalScrollChanged(int l, int t, int oldl, int oldt);
	}

	/** 内部的 ScrollView，滚动时回调 OnScrollViewChangedListener */
	public static class InternalScrollView extends ScrollView {
		private OnScrollViewChangedListener listener;

		public InternalScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setOnScrollViewChangedListener(OnScrollViewChangedListener listener) {
			this.listener = listener;
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			if (listener != null) {
				listener.onInternalScrollChanged(l, t, oldl, oldt);
			}
		}
	}

	public final InternalScrollView scrollView;
	private final LinearLayout rootContainer;
	private final FrameLayout headerContainer;
	private final int touchSlop;
	/**
	 * Rest height of the header; every release animates back to it.
	 */
	private int headerHeight;
	/**
	 * Finger reference point, rewritten when a pull starts so the height does not jump.
	 */
	private float downY;
	private ValueAnimator resetAnimator;

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scrollView = new InternalScrollView(context, null);
		scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
		rootContainer = new LinearLayout(context);
		rootContainer.setOrientation(VERTICAL);
		headerContainer = new FrameLayout(context);
		rootContainer.addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scrollView.addView(rootContainer, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 头部上层的 View（头像、昵称等） */
	public void setHeaderView(View headerView) {
		// Bottom gravity pins the header view to the bottom edge as the container grows.
		headerContainer.addView(headerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** 头部底层、下拉时放大的 View */
	public void setZoomView(View zoomView) {
		// Index 0 draws the zoom view beneath header views; matching the container stretches it
		// along with the header.
		headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setScrollContentView(View contentView) {
		rootContainer.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private void setHeaderHeight(int height) {
		// After the first pull the height stays a fixed pixel value instead of wrapping its
		// content.
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// 已在顶部且向下拉：开始放大
			if (scrollView.getScrollY() == 0 && ev.getY() - downY > touchSlop) {
				// If the reset animation is running, it is cancelled and the old rest height is
				// kept. downY then moves back so the next move gives the current height: rest 300,
				// current 360 and finger 500 give downY 380, and 300 + (500 - 380) / 2 = 360.
				// Otherwise rest becomes the current height and downY the finger position, so the
				// slop distance is not counted.
				int currentHeight = headerContainer.getHeight();
				if (resetAnimator != null && resetAnimator.isRunning()) {
					resetAnimator.cancel();
				} else {
					headerHeight = currentHeight;
				}
				downY = ev.getY() - 2 * Math.max(0, currentHeight - headerHeight);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Down is left unhandled here; the pull's moves arrive after interception.
				return false;
			case MotionEvent.ACTION_MOVE:
				// Half speed and never below rest: dragging 200 px adds 100 px, and moving above
				// downY leaves the rest height.
				setHeaderHeight(headerHeight + (int) Math.max(0, (ev.getY() - downY) / 2));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Runs 200 ms from the current height back to rest; stored so a new pull can
				// cancel it.
				ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
				animator.setDuration(200);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						setHeaderHeight((Integer) animation.getAnimatedValue());
					}
				});
				resetAnimator = animator;
				animator.start();
				break;
		}
		return true;
	}
}
