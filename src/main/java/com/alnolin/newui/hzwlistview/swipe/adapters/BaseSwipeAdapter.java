/*
 * Creates rows through generateView only when no recycled view is offered, and always fills them
 * through fillValues. A recycled row's SwipeLayout, found by the id from getSwipeLayoutResourceId,
 * is closed first. This keeps an open state from carrying over to another position.
 */
package com.alnolin.newui.hzwlistview.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.newui.hzwlistview.swipe.SwipeLayout;

/**
 * 行里带 SwipeLayout 的列表适配器：子类用 generateView 建行、fillValues 填数据。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** 行布局中 SwipeLayout 的 id */
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		} else {
			// 复用的行先收回
			SwipeLayout swipe = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
			if (swipe != null) {
				swipe.close();
			}
		}
		fillValues(position, v);
		return v;
	}
}
