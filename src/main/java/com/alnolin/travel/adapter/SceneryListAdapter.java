/*
 * Renders scenic-spot ticket rows with a cover image, name, starting price, distance, address and
 * a summary line built from review count, score and level. The flag fixed at construction decides
 * how the level is worded. setData refills the same list object the constructor received.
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
 * 门票列表适配器
 * 
 */
public class SceneryListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SceneryEntity> itemList;
	// 0: 景区等级, 1: 星级
	private int flag = 0;

	public SceneryListAdapter(Context context, List<SceneryEntity> itemList, int flag) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
		this.flag = flag;
	}

	/***
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setData(List<SceneryEntity> list) {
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
		final SceneryEntity entity = itemList.get(position);
		if (entity == null) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sceneryticket, null);
		}
		ImageView imgSceneryticket = (ImageView) Tools.ViewHolder.get(
				convertView, R.id.img_sceneryticket);

		TextView tvSceneryTitle = (TextView) Tools.ViewHolder.get(convertView,
				R.id.tv_scenery_title);
		TTextView tvSceneryPrice = (TTextView) Tools.ViewHolder.get(convertView,
				R.id.tv_scenery_price);

		TextView tvSceneryContent = (TextView) Tools.ViewHolder.get(
				convertView, R.id.tv_scenery_content);

		TextView tvSceneryAddress = (TextView) Tools.ViewHolder.get(
				convertView, R.id.tv_scenery_address);

		TextView tvScenerySecondAddress = (TextView) Tools.ViewHolder.get(
				convertView, R.id.tv_scenery_secondaddress);

		convertView.setId(position);

		// Loading null for an empty path clears whatever image a recycled row was showing.
		if (!Utils.isStringEmpty(entity.getTitle_img())) {
			Glide.with(context).load(Utils.getImagePath(entity.getTitle_img())).into(imgSceneryticket);
		} else {
			Glide.with(context).load((String) null).into(imgSceneryticket);
		}
		
		tvSceneryTitle.setText(entity.getName());

		// The price label has a space after the yuan sign, unlike the other price labels in these
		// adapters.
		tvSceneryPrice.setText("¥ " + entity.getMin_price());
		// Summary example: 12 reviews, score "4.5", level "5" and flag 0 give "12人点评 / 4.5分 /
		// 5A景区"; with flag 1 the last part becomes "5星级".
		StringBuffer sb = new StringBuffer();
		sb.append(entity.getComment_count() + "人点评");

		// Score and level are tested with equals called on the value itself, so both must be
		// non-null; an empty string drops that segment.
		if (!entity.getScore().equals("")) {
			sb.append(" / " + entity.getScore() + "分");
		}
		// Any flag other than 0 or 1 leaves the level out entirely.
		if(flag == 0){
			if (!entity.getLevel().equals("")) {
				sb.append(" / " + entity.getLevel() + "A景区");
			}
		}else if(flag == 1 && !entity.getLevel().equals("")){
			sb.append(" / " + entity.getLevel() + "星级");
		}

		// Distance is shown as given with the 千米 suffix; no unit conversion happens here.
		tvScenerySecondAddress.setText(entity.getDistance()+"千米");
		tvSceneryContent.setText(sb.toString());
		tvSceneryAddress.setText(entity.getAddress());
		return convertView;
	}

}
