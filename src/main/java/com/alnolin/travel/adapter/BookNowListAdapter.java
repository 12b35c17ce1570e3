/*
 * Shows bookable places, each row with a list picture, a name, an address and a minimum price
 * after the yuan sign. Rows are recycled, and their child views are looked up through
 * Tools.ViewHolder.get. The list given to the constructor is the one that setData empties and
 * refills, so the adapter and its caller share that list.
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
import com.alnolin.travel.entity.BookNowListEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class BookNowListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BookNowListEntity> itemList;

	public BookNowListAdapter(Context context, List<BookNowListEntity> itemList) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/**
	 * The constructor's list is changed in place, so the caller that passed it sees the same new
	 * contents.
	 */
	public void setData(List<BookNowListEntity> itemList) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		final BookNowListEntity entity = itemList.get(position);
		// A null entry skips binding and the method returns null for that row.
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_booknow_listview, null);
			}
			ImageView imgView = (ImageView) Tools.ViewHolder.get(convertView, R.id.img_item_book);
			TextView tvTitle = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_item_title);
			TextView tvContent = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_item_address);
			TextView tvPrice = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_item_price);

			// An empty picture path clears the image; otherwise the path is resolved through
			// Utils.getImagePath.
			if (!Utils.isStringEmpty(entity.getListPic())) {
				Glide.with(context).load(Utils.getImagePath(entity.getListPic())).into(imgView);
			} else {
				Glide.with(context).load((String) null).into(imgView);
			}
			// The id is reset on every bind, so a recycled row always carries its current
			// position.
			convertView.setId(position);

			tvTitle.setText(entity.getName());
			tvContent.setText("地址：" + entity.getAddress());
			// getEachMin is shown directly after the ¥ sign; for example, 99 shows as ¥99.
			tvPrice.setText("¥" + entity.getEachMin());
			itemView = convertView;
		}
		return itemView;
	}

}
