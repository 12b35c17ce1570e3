package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格、星级、特色筛选条件适配器
 */
public class ChargeStarFeatureAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CSFEntity> itemList = null;

	public ChargeStarFeatureAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = new ArrayList<CSFEntity>();
	}

	public void setData(List<CSFEntity> list) {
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
		CSFEntity entity = itemList.get(position);
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_charge_star_feature, null);
			}
			TTextView tvName = Tools.ViewHolder.get(convertView, R.id.tv_csf_name);
			tvName.setText(entity.getName());
			itemView = convertView;
		}
		return itemView;
	}
}
