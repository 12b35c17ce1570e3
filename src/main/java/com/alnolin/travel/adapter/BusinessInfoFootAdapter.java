/*
 * Base for lists that fold after FOLD_COUNT rows and are sized to their full height inside a
 * scrolling parent. A call to setAdapterData or a tap on the footer ends in refresh. refresh adds
 * or removes the footer and sets its text, notifies the list, then measures every shown row
 * through the subclass getView to set the ListView's height. getCount decides both what the list
 * shows and how many rows are measured, so isOpen and itemList together drive the whole layout.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带"查看更多/收起"底栏的列表适配器：数据多于FOLD_COUNT条时先只显示前FOLD_COUNT条，点底栏展开或收起。
 * 列表放在ScrollView中，所以每次变化后按各行高度之和设置ListView的高度。子类只需实现getView，
 * 通过getItem取数据。
 */
public abstract class BusinessInfoFootAdapter<T> extends BaseAdapter {
	private static final int FOLD_COUNT = 3;
	private List<T> itemList = new ArrayList<T>();
	private ListView listView;
	private TextView footView;
	/**
	 * Starts folded. Only footer taps flip it, and it keeps its value across setAdapterData calls.
	 */
	private boolean isOpen = false;

	public BusinessInfoFootAdapter(Context context, ListView listView) {
		this.listView = listView;
		footView = new TextView(context);
		footView.setGravity(Gravity.CENTER);
		footView.setPadding(0, 24, 0, 24);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isOpen = !isOpen;
				refresh();
			}
		});
	}

	public void setAdapterData(List<T> list) {
		itemList.clear();
		itemList.addAll(list);
		refresh();
	}

	private void refresh() {
		if (itemList.size() > FOLD_COUNT) {
			// Checking the footer count keeps the footer from being added a second time when
			// refresh runs again.
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footView);
			}
			footView.setText(isOpen ? "收起" : "查看更多(" + itemList.size() + ")");
		} else if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footView);
		}
		notifyDataSetChanged();
		// 按行高之和设置列表高度
		int height = 0;
		for (int i = 0; i < getCount(); i++) {
			// Each row is built anew, with no convertView, only to be measured.
			View item = getView(i, null, listView);
			if (item != null) {
				// measure(0, 0) uses UNSPECIFIED in both directions, so each view reports its
				// natural height.
				item.measure(0, 0);
				height += item.getMeasuredHeight();
			}
		}
		int rows = getCount();
		if (listView.getFooterViewsCount() > 0) {
			footView.measure(0, 0);
			height += footView.getMeasuredHeight();
			rows++;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params != null) {
			// Dividers sit only between rows, hence rows - 1. For example, 3 rows of 100 px, a 60
			// px footer and 2 px dividers give 360 + 2×3 = 366 px. With no rows and no footer, max
			// keeps the divider count at 0.
			params.height = height + listView.getDividerHeight() * Math.max(rows - 1, 0);
			listView.setLayoutParams(params);
		}
	}

	@Override
	public int getCount() {
		// When folded, at most FOLD_COUNT rows show. 5 items give 3 rows closed and 5 open, while
		// 2 items give 2 either way.
		return isOpen ? itemList.size() : Math.min(itemList.size(), FOLD_COUNT);
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
