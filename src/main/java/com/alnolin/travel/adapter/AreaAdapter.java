/*
 * Lists district names for picking a hot destination and highlights one selected row. selectItem
 * holds that position, with -1 meaning none. Each bind compares the row with it and sets both the
 * background and the text color, so a recycled view never keeps a stale highlight.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.DistrictEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门目的地
 *
 */
public class AreaAdapter extends BaseAdapter {
	private List<DistrictEntity> itemList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts at -1, so no row is highlighted until setSelectItem is called with a valid position.
	 */
	private int selectItem = -1;


	public AreaAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		itemList = new ArrayList<DistrictEntity>();
	}

	@Override
	public int getCount() {
		// No null check is needed, because the list is created in the constructor and setData only
		// refills it.
		return itemList.size();
	}

	public void setData(List<DistrictEntity> districtList) {
		itemList.clear();
		itemList.addAll(districtList);
		notifyDataSetChanged();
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
		DistrictEntity districtEntity = itemList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_spinner_list, null);
		}
		TTextView tvTitle = (TTextView) Tools.ViewHolder.get(convertView, R.id.txt_spinner_title);
		tvTitle.setText(districtEntity.getDistrictName());
		if(position == selectItem){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
			tvTitle.setTextColor(context.getResources().getColor(com.alnolin.newui.R.color.word_8180));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(com.alnolin.newui.R.color.white));
			tvTitle.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	/**
	 * The list is not refreshed here; the new highlight appears only once the rows rebind, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
