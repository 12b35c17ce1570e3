/*
 * Binds vehicle entries to rows inflated from item_car_listview, reusing a recycled row when one
 * is passed in. Each call fetches the row's image and text views through Tools.ViewHolder.get and
 * loads the title image with Glide. It then writes the name, original price, model/brand/seat line
 * and remaining count. setData clears and refills the list object given to the constructor, then
 * asks the list to redraw.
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
import com.alnolin.travel.entity.UseCarListEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

// 使用车辆列表适配器
public class UseCarListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater; // 布局加载器
	private List<UseCarListEntity> itemList; // 数据集合

	public UseCarListAdapter(Context pcontext, List<UseCarListEntity> pitemList) {
		super();
		this.context = pcontext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = pitemList;
	}

	// 改变数据适配器
	public void setData(List<UseCarListEntity> pitemList) {
		itemList.clear();
		itemList.addAll(pitemList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		UseCarListEntity carListEntity = itemList.get(position);
		if (carListEntity != null) {
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.item_car_listview, null);
			}
			ImageView img = Tools.ViewHolder.get(convertView,
					R.id.img_item_car);
			TextView name = Tools.ViewHolder.get(convertView,
					R.id.tv_item_carname);
			TextView carset = Tools.ViewHolder.get(convertView,
					R.id.tv_item_carset);
			TextView price = Tools.ViewHolder.get(convertView,
					R.id.tv_item_carprice);
			TextView remain = Tools.ViewHolder.get(convertView,
					R.id.tv_item_carnum);
			// The view id is reset to the current position on every bind, so it follows the
			// position a reused row now shows.
			convertView.setId(position);
			// An empty path loads nothing, clearing a recycled row's earlier image.
			if (!Utils.isStringEmpty(carListEntity.getTitle_img())) {
				
				Glide.with(context).load(Utils.getImagePath(carListEntity.getTitle_img())).into(img);
			} else {
				Glide.with(context).load((String) null).into(img);
			}
			name.setText(carListEntity.getName());
			// The original price is the one shown, so 300 becomes "¥300".
			price.setText("¥" + carListEntity.getOriginal_price());
			// With model M, brand B and 5 seats, the line reads "M/B/乘坐5人".
			carset.setText(carListEntity.getModelid() + "/"
					+ carListEntity.getBrandid() + "/乘坐"
					+ carListEntity.getZws() + "人");
			// A remaining count of 3 shows as "剩余 3 辆".
			remain.setText("剩余 " + carListEntity.getRemain() + " 辆");
			view = convertView;
		}
		return view;

	}

}
