/*
 * Drives the picture grid for a review. Each chosen bitmap shows with a delete button, and while
 * fewer than MAX_COUNT are chosen, one extra cell at the end shows an add icon. getCount, getItem
 * and getView all treat index itemList.size() as that add cell. Deleting is not done here: a tap
 * on a delete button only reports its position to the DeletePictureCallBack.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价图片选择适配器：已选图片各带一个删除按钮，不足6张时末尾多一格"+"
 */
public class PictureChoseAdpater extends BaseAdapter {
	/** 至多可选图片数 */
	private static final int MAX_COUNT = 6;
	private LayoutInflater inflater;
	private List<Bitmap> itemList = new ArrayList<Bitmap>();
	/**
	 * Index of the cell shown as selected, or -1 for none. It is only read during getView, so a
	 * change shows after the grid is refreshed.
	 */
	private int selectedPosition = -1;
	private DeletePictureCallBack callBack = null;

	public PictureChoseAdpater(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The caller's list is kept, so the cells follow later changes once notified.
	 */
	public void setData(List<Bitmap> itemList) {
		this.itemList = itemList;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setOnDeleteListener(DeletePictureCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		// For example, 4 pictures give 5 cells, the last being the add cell. At 6 pictures the add
		// cell is dropped and the count stays 6.
		return itemList.size() < MAX_COUNT ? itemList.size() + 1 : itemList.size();
	}

	/**
	 * The "+" cell at index itemList.size() has no bitmap and gives null.
	 */
	@Override
	public Object getItem(int position) {
		return position < itemList.size() ? itemList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 以网格为父布局填充，保留布局根的 80dp 宽高
			convertView = inflater.inflate(R.layout.item_picture_chose, parent, false);
		}
		ImageView imgPicture = Tools.ViewHolder.get(convertView, R.id.img_picture);
		ImageView imgDelete = Tools.ViewHolder.get(convertView, R.id.img_picture_delete);
		if (position < itemList.size()) {
			imgPicture.setImageBitmap(itemList.get(position));
			imgDelete.setVisibility(View.VISIBLE);
			// A new listener on each bind captures this bind's position, so a recycled cell
			// reports the index it shows now.
			imgDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If no callback is registered, the tap does nothing.
					if (callBack != null) {
						callBack.setOnDeleteOnClick(position);
					}
				}
			});
		} else {
			// The add cell uses a platform icon and hides the delete button that a recycled
			// picture cell may still show.
			imgPicture.setImageResource(android.R.drawable.ic_input_add);
			imgDelete.setVisibility(View.GONE);
		}
		// Selection is set on every bind, so a recycled cell does not keep another cell's selected
		// state.
		convertView.setSelected(position == selectedPosition);
		return convertView;
	}

	/**
	 * 删除图片回调
	 */
	public interface DeletePictureCallBack {
		/**
		 * Receives an index into the picture list, which is always below its size, because the add
		 * cell has no delete button.
		 */
		void setOnDeleteOnClick(int position);
	}
}
