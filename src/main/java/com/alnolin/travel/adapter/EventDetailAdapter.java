/*
 * Binds GoodsListEntity items into RecyclerView cards showing name, remaining count, introduction,
 * current price and a struck-through original price. ViewHolder looks up a card's views once, when
 * the card is created, and onBindViewHolder fills them for each position. A tap on a card's buy
 * view is forwarded, with that card's entity, to the single EventCallBack registered through
 * setOnItemClickListener.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.GoodsListEntity;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 活动详情
 * 
 */
public class EventDetailAdapter extends
		RecyclerView.Adapter<EventDetailAdapter.ViewHolder> {

	private Context context = null;
	private LayoutInflater inflater;
	private List<GoodsListEntity> itemList = null;

	public EventDetailAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts empty so getItemCount returns 0, and setData can clear and refill the list before
		// any data is loaded.
		this.itemList = new ArrayList<GoodsListEntity>();
	}

	public void setData(List<GoodsListEntity> data) {
		this.itemList.clear();
		this.itemList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_event_listview, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final GoodsListEntity entity = itemList.get(position);
		holder.tvEventName.setText(entity.getName());
		holder.tvEventCount.setText("剩余：" + entity.getRemain());
		holder.tvEventDescription.setText(entity.getGoods_introduce());
		holder.tvEventCost.setText("¥" + entity.getPrice() + "元");
		holder.tvEventPrice.setText("¥" + entity.getOriginal_price() + "元");
		// setFlags replaces the paint's flags with strike-through alone, which draws a line
		// through the original price.
		holder.tvEventPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.btnEventBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback is read when the tap happens, so a listener registered after
				// binding still receives it. With no listener registered, the tap is ignored.
				if (callBack != null)
					callBack.setClickListener(entity);
			}
		});
	}

	@Override
	public int getItemCount() {
		return (itemList == null) ? 0 : itemList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private TTextView tvEventName;
		private TextView tvEventCount;
		private TextView tvEventDescription;
		private TTextView tvEventCost;
		private TextView tvEventPrice;
		private TextView btnEventBuy;

		public ViewHolder(View itemView) {
			super(itemView);
			tvEventName = (TTextView) itemView.findViewById(R.id.tv_event_name);
			tvEventCount = (TextView) itemView
					.findViewById(R.id.tv_event_count);
			tvEventDescription = (TextView) itemView
					.findViewById(R.id.tv_event_description);
			tvEventCost = (TTextView) itemView.findViewById(R.id.tv_event_cost);
			tvEventPrice = (TextView) itemView
					.findViewById(R.id.tv_event_price);
			btnEventBuy = (TextView) itemView.findViewById(R.id.btn_event_buy);
		}
	}

	private EventCallBack callBack = null;

	public void setOnItemClickListener(EventCallBack callBack) {
		this.callBack = callBack;
	}

	public interface EventCallBack {
		void setClickListener(GoodsListEntity entity);
	}
}
