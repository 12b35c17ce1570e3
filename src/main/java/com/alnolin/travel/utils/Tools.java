/*
 * Caches child views of a list row, so that repeated lookups by id skip findViewById.
 */
package com.alnolin.travel.utils;

import android.util.SparseArray;
import android.view.View;

public class Tools {

	/**
	 * 通用ViewHolder：子控件缓存在convertView的tag中(SparseArray)，按id取出
	 */
	public static class ViewHolder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			// The row view's tag is reserved for this SparseArray, and a tag of any other type
			// fails this cast.
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				// An id that is not found stores null, so the next call searches again.
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}
}
