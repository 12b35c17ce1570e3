/*
 * Lists bookable tickets for a scenic spot, each row with a title, a current price and a
 * struck-through original price, plus a button that opens the order screen. Rows are drawn from
 * the list given to the constructor, which is kept, not copied. The click handler also reads
 * static fields of SceneryInfoActivity, so ordering does nothing until that screen has set its
 * entity.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.OrderInfoActivity;
import com.alnolin.travel.activity.home.SceneryInfoActivity;
import com.alnolin.travel.entity.ReserveTicketEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 预订门票
 *
 */
public class ReserveTicketAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ReserveTicketEntity> itemList;

	public ReserveTicketAdapter(Context context, List<ReserveTicketEntity> itemList) {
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
	public void setData(List<ReserveTicketEntity> list) {
		// This is the same list object as the constructor's argument, so the caller's list is
		// emptied and refilled as well.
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
		final ReserveTicketEntity entity = itemList.get(position);
		if (entity == null) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_reserveticket_listview, null);
		}
		TTextView tvReservetTitle = (TTextView) Tools.ViewHolder.get(
				convertView, R.id.tv_reservet_title);
		TTextView tvReservetNewprice = (TTextView) Tools.ViewHolder.get(
				convertView, R.id.tv_reservet_newprice);
		TextView tvReservetOldprice = (TextView) Tools.ViewHolder.get(
				convertView, R.id.tv_reservet_oldprice);
		// Strike-through marks the original price as the old one. It is added to the paint flags
		// already set on this text view.
		tvReservetOldprice.getPaint().setFlags(tvReservetOldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		// OR-ing the flag is idempotent, so reapplying it on a recycled row leaves the paint
		// unchanged.
		LinearLayout layoutOrdered = (LinearLayout) Tools.ViewHolder.get(
				convertView, R.id.layout_ordered);
		convertView.setId(position);
		 
		tvReservetTitle.setText(entity.getName());
		tvReservetNewprice.setText("¥"+entity.getPrice());
		tvReservetOldprice.setText("¥"+entity.getOriginal_price());
		// A new listener is attached on every bind, so a recycled row opens the order for the
		// ticket now at its position, captured through the final entity.
		layoutOrdered.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Without the scenery details there is no reserve notice to pass on, so the tap is
				// ignored.
				if (SceneryInfoActivity.entity == null) {
					return;
				}
				Intent intent = new Intent(context, OrderInfoActivity.class);
				Bundle bundle = new Bundle();
				// putSerializable requires ReserveTicketEntity to be Serializable. putExtras then
				// copies this bundle's single entry into the intent beside address and
				// reserveNotice, giving three extras in all.
				bundle.putSerializable("entity", entity);
				intent.putExtra("address", SceneryInfoActivity.address);
				intent.putExtra("reserveNotice", SceneryInfoActivity.entity.getReserveNotice());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
			
		});
		return convertView;
	}

}
