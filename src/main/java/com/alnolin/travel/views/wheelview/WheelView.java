/*
 * Vertical picker that draws the adapter's item views around a selected centre item, tracking
 * scrolling as an offset from currentItem. Touch goes through a GestureDetector. Drags call
 * doScroll directly, while flings and taps start the Scroller, whose steps computeScroll passes to
 * doScroll as deltas. doScroll changes currentItem once the offset passes half an item and fires
 * the change listeners. When motion ends, justify animates the remaining offset back to zero.
 * onDraw fills reusable item views from the adapter and shifts each one by its slot and the
 * offset.
 */
package com.alnolin.travel.views.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.alnolin.travel.views.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直显示visibleItems个项，当前项居中，可拖动、快速滑动或点击上下项切换，停止时对齐到项
 */
public class WheelView extends View {

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	/**
	 * 40dp per item; the measured height is this times visibleItems.
	 */
	private int itemHeight;
	// 相对当前项的滚动偏移(像素)，正数表示向后面的项滚动
	private int scrollOffset = 0;
	/**
	 * Last Scroller position read by computeScroll. It is reset to 0 before each startScroll or
	 * fling, because both start at 0.
	 */
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Item views passed back to the adapter as convertView; onDraw resizes the array when
	 * visibleItems changes.
	 */
	private View[] itemViews = new View[0];
	private Paint linePaint = new Paint();
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidate();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		linePaint.setColor(0xffdddddd);
		linePaint.setStrokeWidth(2);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops any fling or justify animation, so the finger takes over.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is positive when the finger moves up, which scrolls toward later
				// items.
				doScroll((int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The velocity is negated to match doScroll's sign. The bounds cover the int
				// range, so only doScroll stops the fling at the first or last item.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// 点击上下的项时滚到该项
				int items = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
				lastScrollY = 0;
				// Subtracting scrollOffset makes the animation end exactly on the tapped item.
				scroller.startScroll(0, 0, 0, items * itemHeight - scrollOffset, 300);
				invalidate();
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		viewAdapter.registerDataSetObserver(dataObserver);
		// Stops any animation and resets the position, since the old index may not exist in the
		// new data; listeners are not called.
		scroller.forceFinished(true);
		currentItem = 0;
		scrollOffset = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Clamped into range: index 10 with 4 items becomes 3.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		scroller.forceFinished(true);
		scrollOffset = 0;
		setItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void setItem(int index) {
		int old = currentItem;
		currentItem = index;
		if (old != index) {
			for (OnWheelChangedListener listener : changingListeners) {
				// Listeners run synchronously, even during a drag or fling, so they can replace
				// other wheels' adapters mid-gesture.
				listener.onChanged(this, old, index);
			}
		}
	}

	// 滚动dy像素，偏移超过半项时换到相邻项，首尾项之外不能再滚
	private void doScroll(int dy) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		scrollOffset += dy;
		// Example: with itemHeight 80, currentItem 2 and an offset of 50, round(0.625) = 1 gives
		// item 3, and the next line leaves an offset of -30.
		int item = Math.max(0, Math.min(currentItem + Math.round((float) scrollOffset / itemHeight), count - 1));
		scrollOffset -= (item - currentItem) * itemHeight;
		// Past either end the offset is dropped and any fling stops, so the wheel stays on the
		// first or last item.
		if ((item == 0 && scrollOffset < 0) || (item == count - 1 && scrollOffset > 0)) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		setItem(item);
		invalidate();
	}

	// 对齐到当前项
	private void justify() {
		if (scrollOffset != 0) {
			lastScrollY = 0;
			// Animates the remaining offset back to 0 over 200 ms.
			scroller.startScroll(0, 0, 0, -scrollOffset, 200);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// The Scroller reports an absolute position, so only the change since lastScrollY is
			// applied.
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			// Once a fling or tap scroll ends, justify snaps to the item. It does nothing when the
			// offset is already 0, which ends the loop.
			if (scroller.isFinished()) {
				justify();
			} else {
				invalidate();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Keeps a scrolling parent from taking over the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// On a release that the detector did not consume, with no animation running, the wheel
		// snaps to the nearest item.
		if (!gestureDetector.onTouchEvent(event) && (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getHeight() / 2;
		if (viewAdapter != null) {
			// One extra item on each side, so items partly scrolled into view are drawn: 5 visible
			// gives half 3 and 7 slots.
			int half = visibleItems / 2 + 1;
			if (itemViews.length != half * 2 + 1) {
				itemViews = new View[half * 2 + 1];
			}
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				View view = index >= 0 && index < viewAdapter.getItemsCount()
						? viewAdapter.getItem(index, itemViews[i + half], null)
						: viewAdapter.getEmptyItem(itemViews[i + half], null);
				itemViews[i + half] = view;
				if (view == null) {
					continue;
				}
				// Item views are never attached to the wheel. Each is measured and laid out by
				// hand at full width and item height before drawing.
				view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				view.layout(0, 0, getWidth(), itemHeight);
				canvas.save();
				// Slot i sits i items from the centre, shifted up by the scroll offset.
				canvas.translate(0, center - itemHeight / 2 + i * itemHeight - scrollOffset);
				view.draw(canvas);
				canvas.restore();
			}
		}
		// 选中框的上下线
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
	}
}
