/*
 * Builds list rows for FindInfoListEntity items, each with a thumbnail loaded through Glide, a
 * title and a description. The adapter keeps the very list passed to its constructor instead of a
 * copy, so caller and adapter share one list. setData rewrites that shared list in place before
 * asking the widget to redraw.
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
import com.alnolin.travel.entity.FindInfoListEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 
 * 趣闻page
 * 
 */
public class DailyLifeAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater;
	private List<FindInfoListEntity> itemList = null;

	public DailyLifeAdapter(Context context, List<FindInfoListEntity> itemList) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The reference is stored as given, so setData also changes the caller's list. A null list
		// makes getCount report 0, while setData needs a non-null list.
		this.itemList = itemList;
	}

	public void setData(List<FindInfoListEntity> data) {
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
		FindInfoListEntity bean = itemList.get(pos);
		if (bean == null) {
			return null;
		}
		if (convertView == null) {
			// A recycled row is reused as it is. Every field below is overwritten, so no content
			// from an earlier position stays, and the image is cleared when there is no thumbnail.
			convertView = inflater.inflate(R.layout.item_dailylife, null);
		}
		ImageView imageView = Tools.ViewHolder.get(convertView,
				R.id.img_daily_image);
		TTextView itemTitle = Tools.ViewHolder.get(convertView,
				R.id.tv_daily_title);
		TextView itemContent = Tools.ViewHolder.get(convertView,
				R.id.tv_daily_content);
		convertView.setId(pos);
		// The thumbnail URL is passed to Glide as given, without Utils.getImagePath, and only when
		// it is non-empty; otherwise the image view is cleared.
		if (!Utils.isStringEmpty(bean.getThumbUrl()))
			Glide.with(context).load(bean.getThumbUrl()).into(imageView);
		else
			Glide.with(context).load((String) null).into(imageView);
		itemTitle.setText(bean.getTitle());
		itemContent.setText(bean.getInfoDescription());
		return convertView;
	}
}
