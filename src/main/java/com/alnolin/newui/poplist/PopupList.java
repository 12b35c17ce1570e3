/*
 * Shows a one-row menu in a PopupWindow above an anchor view, optionally with an indicator below
 * the items. init stores the anchor, labels and listener, sets default sizes and defers show to
 * the anchor's message queue. show builds the row and measures it so the popup can be centred over
 * the anchor; a click on an item closes the window and reports the anchor, its list row and the
 * item index.
 */
package com.alnolin.newui.poplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 在锚点 View 上方弹出的一行菜单（如“删除 | 修改”），下方带一个指向锚点的小三角。
 * init() 之后在同一轮消息里设置的文字大小、边距、指示器都会生效，然后弹出。
 */
public class PopupList {

	public interface OnPopupListClickListener {
		void onPopupListClick(View contextView, int contextPosition, int menuIndex);
	}

	private Context context;
	private View anchorView;
	private List<String> popupItemList;
	private OnPopupListClickListener listener;
	private int textSize;
	private int[] textPadding;
	private View indicatorView;

	/**
	 * Sets the context that dp2px, sp2px and getDefaultIndicatorView read, so init must come
	 * first; each call posts another popup.
	 */
	public void init(Context context, View anchorView, List<String> popupItemList, OnPopupListClickListener listener) {
		this.context = context;
		this.anchorView = anchorView;
		this.popupItemList = popupItemList;
		this.listener = listener;
		// These defaults are converted to pixels now: 15sp text and 12dp by 8dp padding. A later
		// setter replaces them.
		textSize = sp2px(15);
		textPadding = new int[] {dp2px(12), dp2px(8), dp2px(12), dp2px(8)};
		anchorView.post(new Runnable() {
			@Override
			public void run() {
				show();
			}
		});
	}

	private void show() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout items = new LinearLayout(context);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.DKGRAY);
		bg.setCornerRadius(dp2px(4));
		items.setBackground(bg);
		root.addView(items);
		if (indicatorView != null) {
			// A view can have only one parent, so an indicator still attached from an earlier
			// popup is detached first.
			if (indicatorView.getParent() != null) {
				((ViewGroup) indicatorView.getParent()).removeView(indicatorView);
			}
			root.addView(indicatorView);
		}
		// The window is focusable; the background set next lets outside touches dismiss it while
		// showing nothing.
		final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// Looked up once, so every item reports the same row.
		final int contextPosition = getContextPosition();
		for (int i = 0; i < popupItemList.size(); i++) {
			// Dividers go between items only: three labels get two 1px lines.
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(Color.GRAY);
				items.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			TextView tv = new TextView(context);
			tv.setText(popupItemList.get(i));
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv.setPadding(textPadding[0], textPadding[1], textPadding[2], textPadding[3]);
			final int menuIndex = i;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					if (listener != null) {
						listener.onPopupListClick(anchorView, contextPosition, menuIndex);
					}
				}
			});
			items.addView(tv);
		}
		// Measured without limits to get its natural size. showAsDropDown starts below the anchor,
		// so an anchor of 200 by 100 px and a popup of 300 by 80 px give x = (200 - 300) / 2 = -50
		// and y = -(100 + 80) = -180, putting the popup's bottom on the anchor's top.
		root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// 水平居中于锚点，位于锚点上方
		popupWindow.showAsDropDown(anchorView, (anchorView.getWidth() - root.getMeasuredWidth()) / 2,
				-(anchorView.getHeight() + root.getMeasuredHeight()));
	}

	/** 锚点在所在列表中的行位置，不在列表里时为 -1 */
	private int getContextPosition() {
		// Climbs parents until an AdapterView, keeping the view just below it; for a label inside
		// a list row, child ends as the row. Without such an ancestor the climb stops at a
		// non-View parent.
		View child = anchorView;
		ViewParent p = anchorView.getParent();
		while (p instanceof View && !(p instanceof AdapterView)) {
			child = (View) p;
			p = p.getParent();
		}
		return p instanceof AdapterView ? ((AdapterView<?>) p).getPositionForView(child) : -1;
	}

	public void setTextSize(int textSizePx) {
		textSize = textSizePx;
	}

	public void setTextPadding(int left, int top, int right, int bottom) {
		textPadding = new int[] {left, top, right, bottom};
	}

	public void setIndicatorView(View indicatorView) {
		this.indicatorView = indicatorView;
	}

	/** 朝下的三角形指示器 */
	public View getDefaultIndicatorView(int widthPixel, int heightPixel, int color) {
		// Width 20 and height 10 give the points (0,0), (20,0) and (10,10): a flat top with its
		// tip at bottom centre. It is drawn unscaled because the shape size equals the view size.
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(widthPixel, 0);
		path.lineTo(widthPixel / 2f, heightPixel);
		path.close();
		ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, widthPixel, heightPixel));
		drawable.getPaint().setColor(color);
		View view = new View(context);
		view.setBackground(drawable);
		view.setLayoutParams(new LinearLayout.LayoutParams(widthPixel, heightPixel));
		return view;
	}

	public int dp2px(int value) {
		// The cast truncates: 5dp at density 1.5 is 7.5 and returns 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public int sp2px(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
	}
}
