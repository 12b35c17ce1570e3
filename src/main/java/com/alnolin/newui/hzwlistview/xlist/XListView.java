/*
 * Adds a header row whose inner content height is changed by drags and animations, and a footer
 * row with a load-more text. Pulling down while the first row is visible grows the header by the
 * finger distance divided by 1.8. Releasing past headerHeight sets pullRefreshing, holds the
 * header at that height and calls onRefresh until stopRefresh collapses it. Load-more starts from
 * a footer click or when scrolling stops at the last row, and stays pending until stopLoadMore.
 * pullLoading and pullRefreshing block a second load and block a load during a refresh.
 */
package com.alnolin.newui.hzwlistview.xlist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 固定有一个头部行（下拉刷新区域），所以列表项的 position 要减 1 才是数据下标；
 * 底部行显示“查看更多”，点击它或滑到底部时（已开启加载更多）回调 onLoadMore。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Drag resistance: a 90 px finger move grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private IXListViewListener listener;
	private final LinearLayout headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final int headerHeight;
	private final TextView footerView;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing;
	private boolean enablePullLoad;
	private boolean pullLoading;
	/**
	 * -1 means no gesture is in progress, so the next event seeds it.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = getResources().getDisplayMetrics().density;
		// The pull threshold: a release past 60 dp refreshes, and a running refresh holds the
		// header at this height.
		headerHeight = (int) (60 * dp);
		// 头部：高度随下拉变化，内容为提示文字和上次刷新时间
		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHint = newText(context, "下拉刷新");
		headerTime = newText(context, "");
		headerTime.setTextSize(12);
		headerTime.setVisibility(GONE);
		headerContent.addView(headerHint);
		headerContent.addView(headerTime);
		// The inner content starts at height 0, so the header row stays collapsed until pulled.
		header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		// 底部：查看更多
		LinearLayout footer = new LinearLayout(context);
		footerView = newText(context, "查看更多");
		footerView.setPadding(0, (int) (14 * dp), 0, (int) (14 * dp));
		footerView.setVisibility(GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		// This listener drives the automatic load-more; a later setOnScrollListener call would
		// replace it.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 手指滑动停下后已到最后一行时自动加载更多
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					// getCount includes the header and footer rows, so this fires when the footer
					// is reached; startLoadMore ignores it unless load-more is on and idle.
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private static TextView newText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(14);
		tv.setTextColor(Color.parseColor("#8A8A8A"));
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Hides the hint but keeps its space; while disabled, the touch code never opens the
		// header or starts a refresh.
		headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			// Disabling also clears a pending load, so turning it on again starts from idle.
			pullLoading = false;
		}
		footerView.setText("查看更多");
		footerView.setVisibility(enable ? VISIBLE : GONE);
	}

	/** 设置头部显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		headerTime.setText("上次更新时间：" + time);
		headerTime.setVisibility(VISIBLE);
	}

	/**
	 * Does nothing unless a refresh is running; otherwise it collapses the header to 0.
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerHint.setText("下拉刷新");
			animateHeaderTo(0);
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// Ignored when load-more is off, a load is already running, or a refresh is running.
		if (!enablePullLoad || pullLoading || pullRefreshing) {
			return;
		}
		pullLoading = true;
		footerView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		// Read from the layout params, not the measured size, so it gives the last value set even
		// before layout.
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		// Negative heights from an upward drag are clamped to 0.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	private void animateHeaderTo(int height) {
		// Animates from the current height to the target over 300 ms.
		ValueAnimator animator = ValueAnimator.ofInt(getHeaderVisibleHeight(), height);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when no earlier event in this gesture set it.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// Pull mode runs when the header is already partly open or the finger moves down,
				// so once it is open, upward moves shrink it back before the list scrolls.
				if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
						&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
					// 第一行可见时下拉，拉开头部
					setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
					// With density 2, headerHeight is 120 px, so a header of 121 px or more shows
					// the release hint.
					headerHint.setText(getHeaderVisibleHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
					// Keeps the list at its top while the header grows; returning true skips the
					// list's own scrolling.
					setSelection(0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				// Releases are ignored while a refresh runs, leaving the header at headerHeight.
				if (!pullRefreshing && getHeaderVisibleHeight() > 0) {
					if (enablePullRefresh && getHeaderVisibleHeight() > headerHeight) {
						// 拉过头部高度后松手：刷新
						pullRefreshing = true;
						headerHint.setText("正在刷新...");
						// Settles at the threshold height so the refreshing hint stays in view
						// until stopRefresh.
						animateHeaderTo(headerHeight);
						if (listener != null) {
							listener.onRefresh();
						}
					} else {
						animateHeaderTo(0);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
