/*
 * Feeds a ListView-style widget with rows built from CustomizedEntity items, showing each item's
 * title and place. The adapter owns its own ArrayList, which the constructor creates empty.
 * setData replaces that list's contents and triggers a redraw, and getView reuses a recycled row
 * whenever the widget hands one in.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CustomizedEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制游
 *
 */
public class CustomizedAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater;
	private List<CustomizedEntity> itemList = null;

	public CustomizedAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Starting with an empty list rather than null lets getCount report 0, and lets setData
		// clear and refill it before any data arrives.
		this.itemList = new ArrayList<CustomizedEntity>();
	}

	public void setData(List<CustomizedEntity> data) {
		// Clearing and then copying keeps this adapter's list separate from the caller's, so later
		// changes to the passed list are not shown until setData is called again.
		this.itemList.clear();
		this.itemList.addAll(data);
		notifyDataSetChanged();
	}

	public int getCount() {
		return (itemList == null) ? 0 : itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int pos, View convertView, ViewGroup parent) {
		CustomizedEntity bean = itemList.get(pos);
		if (bean == null) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_trip_customized, null);
		}
		ImageView imgCustom = Tools.ViewHolder.get(convertView,
				R.id.img_grid_customized);
		TTextView tvTitle = Tools.ViewHolder.get(convertView,
				R.id.tv_trip_title);
		TextView tvPlace = Tools.ViewHolder.get(convertView,
				R.id.tv_trip_place);
		convertView.setId(pos);
		tvTitle.setText(bean.getTitle());
		tvPlace.setText(bean.getPlace());
		return convertView;
	}
}
