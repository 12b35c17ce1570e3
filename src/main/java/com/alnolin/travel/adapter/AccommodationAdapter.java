/*
 * Backs a list of scenery entries, each row showing a picture, a name and an address prefixed with
 * a label. The adapter keeps the list passed to its constructor instead of copying it, and setData
 * empties and refills that same list before asking the view to redraw. Rows are recycled through
 * convertView, and their child views are looked up with Tools.ViewHolder.get rather than a holder
 * class of the adapter's own.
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
import com.alnolin.travel.entity.SceneryEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 酒店列表
 *
 */
public class AccommodationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<SceneryEntity> itemList;

	public AccommodationAdapter(Context context, List<SceneryEntity> itemList) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/**
	 * Changes the constructor's list in place, so whoever passed that list sees the new contents
	 * as well.
	 */
	public void setData(List<SceneryEntity> itemList) {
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
		final SceneryEntity entity = itemList.get(position);
		// A null entry skips all binding and the method returns null for that row.
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_dailylife, null);
			}
			ImageView imgView = (ImageView) Tools.ViewHolder.get(convertView, R.id.img_daily_image);
			TTextView tvTitle = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_daily_title);
			TextView tvContent = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_daily_content);
			convertView.setId(position);

			// Utils.getImagePath resolves the stored path into the address Glide loads, and it is
			// only called when the path is non-empty.
			if (!Utils.isStringEmpty(entity.getTitle_img())) {
				Glide.with(context).load(Utils.getImagePath(entity.getTitle_img())).into(imgView);
			}
			tvTitle.setText(entity.getName());
			tvContent.setText("地址：" + entity.getAddress());
			itemView = convertView;
		}
		return itemView;
	}
}
