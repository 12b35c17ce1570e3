/*
 * Fills a grid of recommended hotels, each cell showing a picture, a name and a price after the
 * yuan sign. The adapter owns its list, and setData replaces the contents of that list. The child
 * views of each cell are cached in a ViewHolder kept in the view's tag.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.HotelRecommendEntity;
import com.alnolin.travel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AroundHotAdapter extends BaseAdapter {
	private List<HotelRecommendEntity> itemList;
	private final LayoutInflater inflater;
	private final Context context;

	public AroundHotAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = new ArrayList<HotelRecommendEntity>();
	}

	/**
	 * The entries are copied into the adapter's own list, so later changes to the argument reach
	 * the grid only through another setData call.
	 */
	public void setData(List<HotelRecommendEntity> itemList) {
		this.itemList.clear();
		this.itemList.addAll(itemList);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = null;
		final HotelRecommendEntity entity = itemList.get(position);
		ViewHolder holder = null;
		// A null entry is not bound, and null is returned for that cell.
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_hot_gridview, null);
				holder = new ViewHolder();
				holder.iconView = (ImageView) convertView.findViewById(R.id.img_hot_pic);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_hot_title);
				holder.priceView = (TextView) convertView.findViewById(R.id.tv_hot_price);
				convertView.setTag(holder);
				// The id is set only when a cell is first inflated, so a recycled cell keeps the
				// position it was created for.
				convertView.setId(position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// An empty picture path clears the image; otherwise the path is resolved through
			// Utils.getImagePath before Glide loads it.
			if (!Utils.isStringEmpty(entity.getPic())) {
				Glide.with(context).load(Utils.getImagePath(entity.getPic())).into(holder.iconView);
			} else {
				Glide.with(context).load((String) null).into(holder.iconView);
			}
			holder.titleView.setText(entity.getName());
			// The price is appended as it is, with no formatting; for example, 128 shows as ¥128.
			holder.priceView.setText("¥" + entity.getPrice());
			itemView = convertView;
		}
		return itemView;
	}

	private class ViewHolder {
		ImageView iconView = null;
		TextView titleView = null;
		TextView priceView = null;
	}
}
