/*
 * Builds list rows for ConsultListEntity items: a picture, title, summary text, end time and
 * minimum price. The list handed to the constructor is kept by reference, so setData clears and
 * refills the caller's own list before asking the widget to redraw. A recycled row is refilled
 * field by field from the entity at its position.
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
import com.alnolin.travel.entity.ConsultListEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 
 * 活动列表适配器
 * 
 */
public class EventListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater;
	private List<ConsultListEntity> itemList = null;

	public EventListAdapter(Context context, List<ConsultListEntity> dataList) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Not copied: the adapter and the caller share this list, and getCount reads 0 while it is
		// null.
		this.itemList = dataList;

	}

	public void setData(List<ConsultListEntity> data) {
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
		ConsultListEntity bean = itemList.get(pos);
		if (bean == null)
			return null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_consult_listview,
					null);
		}
		ImageView imgConsultPic = Tools.ViewHolder.get(convertView,
				R.id.img_consult_pic);
		ImageView imgConsultHot = Tools.ViewHolder.get(convertView,
				R.id.img_consult_hot);
		TTextView tvConsultTitle = Tools.ViewHolder.get(convertView,
				R.id.tv_consult_title);
		TextView tvConsultPrice = Tools.ViewHolder.get(convertView,
				R.id.tv_consult_price);
		TextView tvConsultSubname = Tools.ViewHolder.get(convertView,
				R.id.tv_consult_subname);
		TextView tvConsultEndtime = Tools.ViewHolder.get(convertView,
				R.id.tv_consult_endtime);
		// The row's view id is set to its position, so it changes whenever the row is recycled for
		// another item.
		convertView.setId(pos);
		// The hot marker is hidden for every row here, so a recycled row never keeps it visible.
		imgConsultHot.setVisibility(View.GONE);
		// The picture goes through Utils.getImagePath and is loaded only when title_img is
		// non-empty; otherwise the view is cleared.
		if (!Utils.isStringEmpty(bean.getTitle_img()))
			Glide.with(context).load(Utils.getImagePath(bean.getTitle_img()))
					.into(imgConsultPic);
		else
			Glide.with(context).load((String) null).into(imgConsultPic);
		tvConsultTitle.setText(bean.getTitle());
		tvConsultSubname.setText(bean.getJianjie());
		// End time and minimum price are joined to fixed prefixes as given, with no formatting; a
		// null value appears as the text "null".
		tvConsultEndtime.setText("结束时间：" + bean.getEnd_time());
		tvConsultPrice.setText("¥" + bean.getMin_price());
		return convertView;
	}
}
