/*
 * Binds review entries to RecyclerView cards showing an avatar, rating, name, time, text and a row
 * of tag chips. The adapter owns its own ArrayList, so setData copies the given items in and
 * triggers a full rebind. onCreateViewHolder inflates a card, and ViewHolder looks up its child
 * views once. After that, onBindViewHolder only fills them in.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.alnolin.newui.circleimage.CircleImageView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.FlowLayoutView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 *
 */
public class SceneryEvaluateAdapter extends RecyclerView.Adapter<SceneryEvaluateAdapter.ViewHolder> {

	private Context context;
	private List<CommentListEntity> itemList;

	public SceneryEvaluateAdapter(Context context) {
		this.context = context;
		this.itemList = new ArrayList<>();
	}

	/***
	 * 设置数据
	 *
	 * @param list
	 */
	public void setData(List<CommentListEntity> list) {
		// The list is private to the adapter, so the caller's list is left intact; clearing first
		// makes repeated calls replace the items rather than append.
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CommentListEntity entity = itemList.get(position);
		if(!Utils.isStringEmpty(entity.getElectronic_photo())){
			Glide.with(context).load(Utils.getImagePath(entity.getElectronic_photo())).into(holder.itemPhoto);
		}else{
			Glide.with(context).load((String) null).into(holder.itemPhoto);
		}
		holder.ratingBar.setRating(entity.getScore());
		holder.itemPatname.setText(entity.getName());
		holder.itemDatetime.setText(entity.getTime());
		holder.itemContent.setText(entity.getContent());
		// Chip styles come from two parallel resource arrays: lable_bg holds backgrounds and
		// lable_word holds text colours.
		int[] lableWord = context.getResources().getIntArray(R.array.lable_word);
		TypedArray ar = context.getResources().obtainTypedArray(R.array.lable_bg);
		List<String> tags = entity.getTags();

		// A recycled holder still has the chips of its previous entry, so they are removed before
		// the new tags are added.
		holder.itemEvaluate.removeAllViews();
		if(tags!=null) {
			for (int i = 0; i < tags.size(); i++) {
				LayoutInflater mInflater = LayoutInflater.from(context);
				TextView tv = (TextView) mInflater.inflate(R.layout.item_tv_tags, holder.itemEvaluate, false);
				tv.setText(tags.get(i));
				// Tags cycle through the styles by index modulo the number of backgrounds. With 3
				// backgrounds, tags 0 and 3 share style 0 and tag 4 uses style 1. lable_bg must be
				// non-empty, and lable_word needs at least as many entries because it is indexed
				// by the same value.
				int a = i % ar.length();
				tv.setBackground(context.getResources().getDrawable(ar.getResourceId(a, 0)));
				tv.setTextColor(lableWord[i%ar.length()]);
				holder.itemEvaluate.addView(tv);
			}
		}
		// The TypedArray is recycled only after its last getResourceId call; it must not be read
		// after this point.
		ar.recycle();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_listview, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public int getItemCount() {
		return itemList == null ? 0 : itemList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder{

		private CircleImageView itemPhoto;
		private TextView itemPatname;
		private FlowLayoutView itemEvaluate;
		private TextView itemDatetime;
		private TextView itemContent;
		private RatingBar ratingBar;
		private LinearLayout viewgroup;

		public ViewHolder(View view) {
			super(view);
			itemPhoto = (CircleImageView) view.findViewById(R.id.img_evaluate_photo);
			itemPatname = (TextView) view.findViewById(R.id.tv_evaluate_patname);
			itemEvaluate = (FlowLayoutView) view.findViewById(R.id.flowlayout_evaluate);
			itemDatetime = (TextView) view.findViewById(R.id.tv_evaluate_datetime);
			itemContent = (TextView) view.findViewById(R.id.tv_evaluate_content);
			ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
		}
	}

}
