/*
 * Shows theme travel types as cells with a Glide-loaded icon and a title from each TravelEntity.
 * setData copies the items into the adapter's own list and notifies the view, so each call
 * replaces what is shown. getView reuses convertView when one is offered and rebinds both the icon
 * and the title on every call.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.TravelEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题游类型适配器
 */
public class TravelAdapter extends BaseAdapter {
	/**
	 * Kept for Glide.with when loading icons.
	 */
	private Context context = null;
	private LayoutInflater inflater;
	private List<TravelEntity> itemList = null;

	public TravelAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = new ArrayList<TravelEntity>();
	}

	public void setData(List<TravelEntity> list) {
		// Clearing first makes a later call replace the old items instead of adding to them.
		this.itemList.clear();
		this.itemList.addAll(list);
		notifyDataSetChanged();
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
		TravelEntity entity = itemList.get(position);
		// A null entry yields a null cell view.
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_theme_travel, null);
			}
			ImageView imgIcon = Tools.ViewHolder.get(convertView, R.id.img_theme_icon);
			TTextView tvTitle = Tools.ViewHolder.get(convertView, R.id.tv_theme_title);
			if (!Utils.isStringEmpty(entity.getIcon())) {
				Glide.with(context).load(Utils.getImagePath(entity.getIcon())).into(imgIcon);
			} else {
				// A null model still replaces any earlier request on this recycled view, so a type
				// without an icon does not keep another type's picture.
				Glide.with(context).load((String) null).into(imgIcon);
			}
			tvTitle.setText(entity.getTitle());
			itemView = convertView;
		}
		return itemView;
	}
}
