/*
 * Binds trip route entries to list rows built from item_tripcircuit, reusing the recycled row when
 * one is passed in. getView fetches each child view through Tools.ViewHolder.get and fills in the
 * title image, type, theme tags, head count, star rating, price, saving, name and introduction.
 * Theme tags are rebuilt on each call as new text views inside a FlowLayoutView, coloured from two
 * resource arrays. setData clears and refills the list object given to the constructor, so the
 * caller's list changes with it.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.TripCircuitEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.FlowLayoutView;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.math.BigDecimal;
import java.util.List;

public class TripCircuitAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater; // 布局加载器
	private List<TripCircuitEntity> itemList; // 数据集合

	public TripCircuitAdapter(Context pcontext, List<TripCircuitEntity> itemList) {
		super();
		this.context = pcontext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	// 改变数据适配器
	public void setData(List<TripCircuitEntity> pitemList) {
		itemList.clear();
		itemList.addAll(pitemList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
		TripCircuitEntity travelTripEntity = itemList.get(position);
		if (travelTripEntity == null) {
			return null;
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_tripcircuit, null);
			}
			ImageView TripImage = Tools.ViewHolder.get(convertView,
					R.id.img_trip_image);
			ImageView t_img = Tools.ViewHolder.get(convertView, R.id.img_trip_pic);
			TTextView tripGroup = Tools.ViewHolder.get(convertView,
					R.id.tv_trip_group);
			TTextView tripPeople = Tools.ViewHolder.get(convertView,
					R.id.tv_trip_people);
			RatingBar ratingbar = Tools.ViewHolder.get(convertView, R.id.rb_trip_star);
			TTextView tripPrice = Tools.ViewHolder.get(convertView,
					R.id.tv_trip_price);
			TextView tripSavemoney = Tools.ViewHolder.get(convertView,
					R.id.tv_trip_savemoney);
			TTextView tripTheme = Tools.ViewHolder.get(convertView,
					R.id.tv_trip_theme);
			TextView tripIntruduce = Tools.ViewHolder.get(convertView,
					R.id.tv_trip_intruduce);
			RelativeLayout backgroundRelative = Tools.ViewHolder.get(convertView,
					R.id.relative_trip);

			LinearLayout backgoundPrice = Tools.ViewHolder.get(convertView,
					R.id.layout_trip_price);
			LinearLayout backgoundSave = Tools.ViewHolder.get(convertView,
					R.id.layout_trip_save);
			
			FlowLayoutView mFlowLayout = Tools.ViewHolder.get(convertView, R.id.flowlayout_lable);

			// Alpha runs from 0 (clear) to 255 (opaque). So 150 leaves the card background about
			// 59% opaque, and 200 leaves the price and saving boxes about 78% opaque.
			backgroundRelative.getBackground().setAlpha(150);
			backgoundPrice.getBackground().setAlpha(200);
			backgoundSave.getBackground().setAlpha(200);
			// When the path is empty the image is cleared, so a recycled row does not keep the
			// image it showed before.
			if (!Utils.isStringEmpty(travelTripEntity.getTitle_img())) {
				Glide.with(context).load(Utils.getImagePath(travelTripEntity.getTitle_img())).into(TripImage);
			} else {
				Glide.with(context).load((String) null).into(TripImage);
			}
			if (!Utils.isStringEmpty(travelTripEntity.getTypeArray())) {
				// Each pass overwrites the text, so with types ["A", "B"] the view ends up showing
				// "B". Only the last type stays visible.
				for (int i = 0; i < travelTripEntity.getTypeArray().size(); i++) {
					tripGroup.setText(travelTripEntity.getTypeArray().get(i)
							.toString());

				}
			} else {
				// The type is cleared for entries without types, so a reused row does not keep the
				// previous entry's type.
				tripGroup.setText("");
			}
			
			// Tags from the row's earlier entry are removed before new ones are added; without
			// this, a reused row would pile up tags.
			mFlowLayout.removeAllViews();

			if (!Utils.isStringEmpty(travelTripEntity.getThemesArray())) {
				// lable_word must hold at least as many colours as lable_bg has entries, because
				// both are read with the same index. With three backgrounds, the fourth tag (i =
				// 3) uses index 0 in each.
				int[] colorlable = context.getResources().getIntArray(R.array.lable_word);
				TypedArray ar = context.getResources().obtainTypedArray(R.array.lable_bg);
				for (int i = 0; i < travelTripEntity.getThemesArray().size(); i++) {
					LayoutInflater mInflater = LayoutInflater.from(context);
					TextView tv = (TextView) mInflater.inflate(
							R.layout.item_tv_tags, mFlowLayout, false);
					tv.setText(travelTripEntity.getThemesArray().get(i)
							.toString());
					// 标签背景和文字颜色按顺序循环使用
					int index = i % ar.length();
					tv.setBackground(context.getResources().getDrawable(ar.getResourceId(index, 0)));
					tv.setTextColor(colorlable[index]);
					mFlowLayout.addView(tv);
				}
				// The TypedArray is recycled once the loop is done and must not be read after
				// this.
				ar.recycle();
			}
			// A head count of 12 shows as "12人出游".
			tripPeople.setText(travelTripEntity.getPeople_num() + "人出游");
			// A score of 0 is shown as five stars. Any other score is passed to the rating bar
			// unchanged, so 3 gives three stars.
			if (travelTripEntity.getScore() == 0) {
				ratingbar.setRating(5);
			} else {
				ratingbar.setRating(travelTripEntity.getScore());
			}
			tripPrice.setText("¥" + travelTripEntity.getPrice());
			// Both prices must parse as numbers, or BigDecimal throws. For example, "120" minus
			// "98.5" gives 21.5, shown as "已省¥21.5".
			BigDecimal money = new BigDecimal(travelTripEntity
							.getOriginal_price())
					.subtract(new BigDecimal(travelTripEntity.getPrice()));
			tripSavemoney.setText("已省¥" + money.toPlainString());
			// Name and introduction are written on every bind, so a reused row never keeps the
			// texts of its earlier entry.
			tripTheme.setText(travelTripEntity.getName());
			tripIntruduce.setText(travelTripEntity.getGoods_introduce());
			return convertView;
		}

	}
}
