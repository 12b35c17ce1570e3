/*
 * Shows parent filter names and paints the chosen row white, while every other row gets a light
 * grey. setSelectItem only records the position. The caller must then notify the adapter so that
 * getView repaints the rows.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.FatherEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

/**
 * 父级条件列表适配器，选中的一项以白底显示
 */
public class FatherAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FatherEntity> itemList = null;
	/**
	 * Position of the highlighted row. The start value of -1, or any value past the end,
	 * highlights nothing.
	 */
	private int selectItem = -1;

	public FatherAdapter(Context context, List<FatherEntity> itemList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept, not copied.
		this.itemList = itemList;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		FatherEntity entity = itemList.get(position);
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_father_list, null);
			}
			TTextView tvName = Tools.ViewHolder.get(convertView, R.id.tv_father_name);
			tvName.setText(entity.getName());
			// A color is set on every bind, so a recycled row never keeps the previous row's
			// highlight.
			convertView.setBackgroundColor(position == selectItem ? Color.WHITE : Color.parseColor("#F2F2F2"));
			itemView = convertView;
		}
		return itemView;
	}
}
