/*
 * Backs one page of a paged menu grid. Several instances can share one mDatas, each with its own
 * curIndex, and each maps its local positions 0..getCount()-1 onto global indexes starting at
 * curIndex*pageSize. getItem, getItemId and getView all add that same offset.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.MenuEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

/**
 * 导航菜单分页适配器：第curIndex页显示mDatas中从curIndex*pageSize起的至多pageSize项
 */
public class MenuGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MenuEntity> mDatas;
	private int curIndex;
	/**
	 * Items per page. curIndex*pageSize is the first global index on this page.
	 */
	private int pageSize;

	public MenuGridAdapter(Context context, List<MenuEntity> mDatas, int curIndex, int pageSize) {
		inflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
		this.curIndex = curIndex;
		this.pageSize = pageSize;
	}

	/**
	 * A full page holds pageSize items; the last page holds the rest, e.g. 10 items with
	 * pageSize 8 give 8 on page 0 and 2 on page 1.
	 */
	@Override
	public int getCount() {
		return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position + curIndex * pageSize);
	}

	@Override
	public long getItemId(int position) {
		// Ids use the global index, so position 1 on page 1 with pageSize 8 gives id 9 and ids do
		// not repeat across pages.
		return position + curIndex * pageSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the item layout's own size
			// parameters inside the grid.
			convertView = inflater.inflate(R.layout.item_menu_grid, parent, false);
		}
		ImageView imgIcon = Tools.ViewHolder.get(convertView, R.id.img_menu_icon);
		TTextView tvName = Tools.ViewHolder.get(convertView, R.id.tv_menu_name);
		MenuEntity entity = mDatas.get(position + curIndex * pageSize);
		tvName.setText(entity.getMenuName());
		// getMenuIcon supplies a resource id, which is set directly without any image loading
		// library.
		imgIcon.setImageResource(entity.getMenuIcon());
		return convertView;
	}
}
