/*
 * Binds a list of reply entries to ListView rows, each showing an avatar, a name, the reply text
 * and a time string. The adapter keeps the list it was given rather than a copy. setData empties
 * and refills that same list and then asks the view to redraw. getView reads from it for each row
 * as the row scrolls into view.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.alnolin.newui.circleimage.CircleImageView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 评价回复
 *
 */
public class ReplyListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CommentListEntity> itemList;

	public ReplyListAdapter(Context context, List<CommentListEntity> itemList) {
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
	public void setData(List<CommentListEntity> list) {
		// Clear and addAll act on the list object passed to the constructor, so the caller's list
		// changes too; passing that same list here would empty it before the copy and leave no
		// rows.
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
		final CommentListEntity entity = itemList.get(position);
		if (entity == null) {
			return null;
		}
		// A null convertView means no row is free for reuse, so one is inflated; with a null
		// parent the root layout params from the item XML are not applied.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_replaylist, null);
		}
		CircleImageView imgComment = (CircleImageView) Tools.ViewHolder.get(
				convertView, R.id.img_replay);
		TextView tvCommentPetname = (TextView) Tools.ViewHolder.get(
				convertView, R.id.tv_replay_petname);
		TextView tvCommentContent = (TextView) Tools.ViewHolder.get(
				convertView, R.id.tv_replay_content);
		TextView tvCommentDatetime = (TextView) Tools.ViewHolder.get(
				convertView, R.id.tv_replay_datetime);
		// The row view's id is overwritten with its list position on every bind.
		convertView.setId(position);

		// An empty photo path clears the avatar.
		if (!Utils.isStringEmpty(entity.getElectronic_photo())){
			Glide.with(context).load(Utils.getImagePath(entity.getElectronic_photo())).into(imgComment);
		} else {
			Glide.with(context).load((String) null).into(imgComment);
		}
		tvCommentPetname.setText(entity.getName());
		tvCommentContent.setText(entity.getContent());
		tvCommentDatetime.setText(entity.getTime());
		return convertView;
	}

}
