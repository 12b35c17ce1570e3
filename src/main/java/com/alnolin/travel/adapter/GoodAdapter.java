/*
 * Shows GoodEntity items as editable rows in which the user picks a date and enters a quantity;
 * both are written back into the entities in the shared list. The price shown comes from each
 * entity's price map, keyed by date string, and an empty date defaults to today's date. Tapping
 * the date starts CalendarPriceActivity for a result, passing the row index and the entity's price
 * and remaining maps. The constructor's list is kept by reference, so quantity edits show up in
 * the caller's list.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.CalendarPriceActivity;
import com.alnolin.travel.activity.home.TravelRouteActivity;
import com.alnolin.travel.entity.GoodEntity;
import com.alnolin.travel.entity.SerializableMap;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.Date;
import java.util.List;

/**
 * 
 * 签单线路商品adapter
 * 
 */
public class GoodAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater;
	private List<GoodEntity> itemList = null;

	public GoodAdapter(Context context, List<GoodEntity> itemList) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = itemList;

	}

	public void setData(List<GoodEntity> data) {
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		final GoodEntity entity = itemList.get(position);
		if (entity == null) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_good, null);
		}
		ImageView imageView = Tools.ViewHolder.get(convertView, R.id.img_pic);
		TTextView tvTitle = Tools.ViewHolder.get(convertView, R.id.tv_title);
		final TextView tvContent = Tools.ViewHolder.get(convertView,
				R.id.tv_content);
		LinearLayout ly_date = Tools.ViewHolder.get(convertView, R.id.ly_date);
		LinearLayout ly_num = Tools.ViewHolder.get(convertView, R.id.ly_num);
		final TextView tv_date = Tools.ViewHolder.get(convertView, R.id.tv_date);
		final EditText edit_num = Tools.ViewHolder.get(convertView, R.id.edit_num);
		final TextView tv_price = Tools.ViewHolder.get(convertView, R.id.tv_price);
		Glide.with(context)
				.load(Utils.getImagePath(entity.getTitle_img()))
				.into(imageView);
		tvTitle.setText(entity.getName());
		tvContent.setText(entity.getGoods_introduce());
		if (entity.getDate().equals("")) {
			tv_date.setText(DateUtil.getDateString(new Date()));
			// entity is the same object as itemList.get(position), so this write also makes
			// entity.getDate() return today's date in the lookup below.
			itemList.get(position).setDate(DateUtil.getDateString(new Date()));
			tv_price.setText((CharSequence) entity.getPriceMap().get(
					DateUtil.getDateString(new Date())));
		} else {
			tv_date.setText(entity.getDate());
			tv_price.setText((CharSequence) entity.getPriceMap().get(entity.getDate()));
		}
		// Quantity entry is blocked when the map has no price for the chosen date. Re-enabling
		// also restores touch-mode focus, so a recycled row that was blocked accepts input again.
		if (entity.getPriceMap().get(entity.getDate()) == null) {
			edit_num.setFocusable(false);
		} else {
			edit_num.setFocusable(true);
			edit_num.setFocusableInTouchMode(true);
		}
		// The watcher from this view's previous bind is kept under the edit_num tag key. Removing
		// it before setText stops the new text from being written into the entity of the position
		// the row used to show.
		TextWatcher oldWatcher = (TextWatcher) edit_num.getTag(R.id.edit_num);
		if (oldWatcher != null) {
			edit_num.removeTextChangedListener(oldWatcher);
		}
		edit_num.setText(entity.getNum());
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				itemList.get(position).setNum(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		// Adding the watcher only after setText means filling in the stored quantity does not
		// trigger a write-back. From then on, each keystroke stores the full text into the entity
		// at this position.
		edit_num.addTextChangedListener(watcher);
		edit_num.setTag(R.id.edit_num, watcher);
		tv_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, CalendarPriceActivity.class);
				intent.putExtra("inday", tv_date.getText());
				intent.putExtra("index", position);
				Bundle bundle = new Bundle();
				SerializableMap tmpmap = new SerializableMap();
				tmpmap.setMap(entity.getPriceMap());
				tmpmap.setMapRemain(entity.getPriceMapRemain());
				bundle.putSerializable("pricemap", tmpmap);
				intent.putExtras(bundle);
				((TravelRouteActivity) context).startActivityForResult(intent,
						1);
			}
		});

		convertView.setId(position);
		return convertView;
	}
}
