/*
 * Binds a list of travel stories to rows for an Android list. Each row is inflated once from
 * item_home_story. Its child views are found and cached in a ViewHolder stored as the view's tag.
 * On every call, getView fills those views from the story at that position and loads its picture
 * and a circle-cropped head image with Glide. The first three positions also show a rank badge.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alnolin.library.GlideCircleTransform;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.TravleStoryEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

// 旅游故事ListView适配器
public class TravelStoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater; // 布局加载器
	public ViewHolder holder = null;
	private List<TravleStoryEntity> itemList; // 数据集合

	public TravelStoryAdapter(Context pcontext, List<TravleStoryEntity> pitemList) {
		super();
		this.context = pcontext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = pitemList;
	}

	// 改变数据适配器
	public void setData(List<TravleStoryEntity> pitemList) {
		// The list object from the constructor is reused, so the caller that passed it in sees its
		// contents replaced as well.
		itemList.clear();
		itemList.addAll(pitemList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order and change whenever the data
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		TravleStoryEntity storyEntity = itemList.get(position);
		if (storyEntity != null) {
			if (convertView == null) {
				// Child views are looked up only when a new row is inflated. A reused row gets
				// them back from the tag set below.
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_home_story, null);
				holder.title = (TTextView) convertView
						.findViewById(R.id.tv_title);
				holder.lytop = (LinearLayout) convertView
						.findViewById(R.id.ly_top);
				holder.top = (TextView) convertView.findViewById(R.id.tv_top);
				holder.topnum = (TextView) convertView
						.findViewById(R.id.tv_topnum);
				holder.pic = (ImageView) convertView
						.findViewById(R.id.img_pic);
				holder.content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.headimg = (ImageView) convertView
						.findViewById(R.id.img_head);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.love = (TextView) convertView.findViewById(R.id.tv_love);
				holder.message = (TextView) convertView
						.findViewById(R.id.tv_message);
				convertView.setTag(holder);
				// The id is set only when the row is first made, so a reused row keeps the
				// position it was created for.
				convertView.setId(position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Positions 0 to 2 show the rank badge. The text is built left to right, first as an
			// int sum and then as a string, so position 2 gives 2 + 1 = 3 and the text "3", not
			// "21".
			if (position < 3) {
				holder.lytop.setVisibility(View.VISIBLE);
				holder.topnum.setText(position + 1 + "");
			} else {
				// Later rows must hide the badge explicitly, because a reused row may have shown
				// it while it held one of the top positions.
				holder.lytop.setVisibility(View.GONE);
			}
			holder.title.setText(storyEntity.getTitle());
			holder.content.setText(storyEntity.getContent());
			holder.name.setText(storyEntity.getName());
			holder.love.setText(storyEntity.getLove());
			holder.message.setText(storyEntity.getMessage());
			Glide.with(context).load(Utils.getImagePath(storyEntity.getPicpath())).into(holder.pic);
			Glide.with(context).load(Utils.getImagePath(storyEntity.getHeadpath())).transform(new GlideCircleTransform(context)).into(holder.headimg);
			view = convertView;
		}
		return view;

	}

	private class ViewHolder {
		// 标题、内容、头像、点赞数、评论数
		private TTextView title;
		private LinearLayout lytop;
		private TextView top;
		private TextView topnum;
		private ImageView pic;
		private TextView content;
		private ImageView headimg;
		private TextView name;
		private TextView love;
		private TextView message;
	}
}
