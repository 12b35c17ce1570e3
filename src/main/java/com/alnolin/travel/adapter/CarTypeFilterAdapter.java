/*
 * Shows brand, price or type filter names as one text row per CarTypeFilterEntity. Unlike
 * CarTypeAdapter, it holds the caller's list as given. Changes the caller makes appear once this
 * adapter is notified, and a null list shows no rows.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CarTypeFilterEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

/**
 * 车型筛选(品牌、价格、类型)列表适配器
 */
public class CarTypeFilterAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CarTypeFilterEntity> itemList = null;

	public CarTypeFilterAdapter(Context context, List<CarTypeFilterEntity> itemList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is not copied, so the caller owns it and must notify this adapter after
		// changing it.
		this.itemList = itemList;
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
		CarTypeFilterEntity entity = itemList.get(position);
		// A null entry gives a null row view.
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_cartype_filter, null);
			}
			TTextView tvName = Tools.ViewHolder.get(convertView, R.id.tv_filter_name);
			tvName.setText(entity.getName());
			itemView = convertView;
		}
		return itemView;
	}
}
