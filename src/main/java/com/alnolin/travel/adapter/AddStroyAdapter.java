/*
 * Backs the list used to compose a story, where each row shows an optional picture, optional text
 * and a small menu for inserting more content. At most one row has its menu open, recorded in
 * openItemIndex. Tapping the plus icon opens the menu on that row and redraws the list. Tapping
 * add-picture, add-text or the content area resets the index and hands the row position to the
 * registered OnAddStoryLisenter. The child views of each row are cached in a ViewHolder that is
 * stored as the row's tag.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.StoryContentEntity;

import java.util.List;

/**
 * 添加故事列表
 *
 */
public class AddStroyAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<StoryContentEntity> itemList;
	/**
	 * -1 means no menu is open; any other value is the position whose add-picture and add-text
	 * buttons are shown in place of the plus icon.
	 */
	public int openItemIndex = -1;// 自定义菜单打开的Index

	public AddStroyAdapter(Context context, List<StoryContentEntity> itemList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	public void setData(List<StoryContentEntity> itemList) {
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

	/**
	 * Callbacks fired by taps inside a row; each receives the adapter position of the row that was
	 * tapped.
	 */
	public interface OnAddStoryLisenter {

		public void OnClickAddPic(int position);

		public void OnClickAddText(int position);

		public void OnClickRlContent(int position, View view);
	}

	/**
	 * Must be set before the user taps add-picture, add-text or the content area, because those
	 * handlers call it without a null check.
	 */
	private OnAddStoryLisenter lisenter;

	public void setOnAddStoryLisenter(OnAddStoryLisenter lisenter) {
		this.lisenter = lisenter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = null;
		final StoryContentEntity entity = itemList.get(position);
		ViewHolder holder = null;
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_addview, null);
				holder = new ViewHolder();
				holder.ly_add = (LinearLayout) convertView
						.findViewById(R.id.ly_add);
				holder.addplus = (ImageView) convertView
						.findViewById(R.id.img_plus);
				holder.addpic = (ImageView) convertView
						.findViewById(R.id.img_addpic);
				holder.addtext = (ImageView) convertView
						.findViewById(R.id.img_addtext);
				holder.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
				holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
				holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
				// A holder is created only when a row is freshly inflated; a recycled view already
				// carries one in its tag.
				convertView.setTag(holder);
				convertView.setId(position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every bind compares the row with openItemIndex, so a recycled view never keeps the
			// menu state of the row it showed before.
			if (openItemIndex == position) {
				holder.ly_add.setVisibility(View.VISIBLE);
				holder.addplus.setVisibility(View.GONE);
			} else {
				holder.ly_add.setVisibility(View.GONE);
				holder.addplus.setVisibility(View.VISIBLE);
			}
			// A null bitmap hides the image view, so an entry that has only text takes no space
			// for a picture.
			if (entity.getPicContent() != null) {
				holder.img_pic.setVisibility(View.VISIBLE);
				holder.img_pic.setImageBitmap(entity.getPicContent());
			} else {
				holder.img_pic.setVisibility(View.GONE);
			}

			if (entity.getTextContent() != null) {
				holder.tv_text.setVisibility(View.VISIBLE);
				holder.tv_text.setText(entity.getTextContent());
			} else {
				holder.tv_text.setVisibility(View.GONE);
			}

			holder.addplus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opening this row closes any other open row, because notifyDataSetChanged
					// rebinds all visible rows against the new index.
					openItemIndex = position;
					notifyDataSetChanged();
				}
			});

			holder.addpic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the stored index is reset here; the menu leaves the screen at the next
					// rebind, for example after setData.
					openItemIndex = -1;
					lisenter.OnClickAddPic(position);
				}
			});

			holder.addtext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openItemIndex = -1;
					lisenter.OnClickAddText(position);
				}
			});

			holder.rl_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openItemIndex = -1;
					lisenter.OnClickRlContent(position, v);
				}

			});
			itemView = convertView;
		}
		return itemView;
	}

	private class ViewHolder {
		LinearLayout ly_add = null;
		ImageView addplus = null;
		ImageView addpic = null;
		ImageView addtext = null;
		ImageView img_pic = null;
		TextView tv_text = null;
		RelativeLayout rl_content = null;
	}
}
