/*
 * Shows store goods as list rows with a picture, name, introduction text, delivery label and
 * starting price. The constructor keeps the caller's list, which setData clears and refills before
 * asking the list to redraw. getView maps each entity to a row as the row becomes visible.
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
import com.alnolin.travel.entity.StoreGoodEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 商品列表
 *
 */
public class StoreGoodAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<StoreGoodEntity> itemList;

	public StoreGoodAdapter(Context context, List<StoreGoodEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/***
	 * 设置数据
	 *
	 * @param list
	 */
	public void setData(List<StoreGoodEntity> list) {
		itemList.clear();
		itemList.addAll(list);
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
		final StoreGoodEntity entity = itemList.get(position);
		if (entity == null) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_storegood_listview, null);
		}
		ImageView pic = (ImageView) Tools.ViewHolder.get(convertView,
				R.id.pic);
		TextView name = (TextView) Tools.ViewHolder.get(convertView,
				R.id.name);
		TextView address = (TextView) Tools.ViewHolder.get(convertView,
				R.id.address);
		TextView delivery = (TextView) Tools.ViewHolder.get(convertView,
				R.id.delivery);
		TextView price = (TextView) Tools.ViewHolder.get(convertView,
				R.id.price);
		convertView.setId(position);

		// Unlike the other image loads in these adapters, there is no empty-path check here, so
		// whatever Utils.getImagePath returns for the title image goes straight to Glide.
		Glide.with(context).load(Utils.getImagePath(entity.getTitle_img())).into(pic);
		name.setText(entity.getName());
		address.setText(entity.getGoods_introduce());
		// Delivery code "1" shows 快递 and "2" shows 自提; any other value hides the label. Visibility
		// is set in every branch because a recycled row may have been hidden or shown for a
		// previous item.
		if(entity.getDelivery().equals("1")){
			delivery.setVisibility(View.VISIBLE);
			delivery.setText("快递");
		} else if(entity.getDelivery().equals("2")){
			delivery.setVisibility(View.VISIBLE);
			delivery.setText("自提");
		} else {
			delivery.setVisibility(View.GONE);
		}
		price.setText("¥"+entity.getMin_price());
		
		return convertView;
	}

}
