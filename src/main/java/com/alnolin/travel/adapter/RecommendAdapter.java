/*
 * Shows recommended scenic spots as grid cells, each with a cover image, a name and a lowest price
 * from a ScenicEntity. setData copies the items into the adapter's own list and notifies the grid,
 * so each call replaces what is shown. getView reuses convertView and rebinds all three fields on
 * every call, loading the picture with Glide.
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
import com.alnolin.travel.entity.ScenicEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐景点适配器
 */
public class RecommendAdapter extends BaseAdapter {
	/**
	 * Kept for Glide.with when loading cover pictures.
	 */
	private Context context = null;
	private LayoutInflater inflater;
	/**
	 * Created empty in the constructor and only refilled in place, so it is never null after
	 * construction.
	 */
	private List<ScenicEntity> itemList = null;

	public RecommendAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = new ArrayList<ScenicEntity>();
	}

	public void setData(List<ScenicEntity> list) {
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
		ScenicEntity entity = itemList.get(position);
		// A null entry yields a null cell view.
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_recommend_grid, null);
			}
			ImageView imgPic = Tools.ViewHolder.get(convertView, R.id.img_recommend_pic);
			TTextView tvName = Tools.ViewHolder.get(convertView, R.id.tv_recommend_name);
			TextView tvPrice = Tools.ViewHolder.get(convertView, R.id.tv_recommend_price);
			if (!Utils.isStringEmpty(entity.getTitle_img())) {
				Glide.with(context).load(Utils.getImagePath(entity.getTitle_img())).into(imgPic);
			} else {
				// A null model still replaces any earlier request on this recycled cell, so a spot
				// without a picture does not show the previous spot's image.
				Glide.with(context).load((String) null).into(imgPic);
			}
			tvName.setText(entity.getName());
			// min_price is shown exactly as the entity gives it, after the ¥ sign.
			tvPrice.setText("¥" + entity.getMin_price());
			itemView = convertView;
		}
		return itemView;
	}
}
