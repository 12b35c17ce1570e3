/*
 * Lists extras that can be attached, each with a name, a price and a checkbox for choosing it. The
 * selection is stored in the entities themselves. Toggling a box writes "1" or "0" into isSelect
 * of the entry at that position and then reports the change through onChose. An isCheck of "1"
 * hides the checkbox for that entry. Because the list is the caller's own, both setData and these
 * writes change it.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.AttachEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class AttachAdapter2 extends BaseAdapter {
	private Context context = null;
	private List<AttachEntity> itemList = null;
	private LayoutInflater inflater;
	private OnClickCallBack callBack = null;

	public AttachAdapter2(Context context, List<AttachEntity> itemList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = itemList;
	}

	public void setData(List<AttachEntity> itemList) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = null;
		final AttachEntity entity = itemList.get(position);
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_attach2, null);
			}
			TTextView tvTitle = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_title);
			CheckBox chkBox = (CheckBox) Tools.ViewHolder.get(convertView, R.id.chk_one);
			TextView tv_price = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_price);
			
			tvTitle.setText(entity.getAttachGoodsName());
			tv_price.setText(entity.getAttachprice());
			// equals is called on getIsCheck, so that value must not be null; isSelect is compared
			// with "1" first and so tolerates null.
			if (entity.getIsCheck().equals("1")) {
				chkBox.setVisibility(View.GONE);
			} else {
				chkBox.setVisibility(View.VISIBLE);
			}

			// The listener is replaced on each bind and captures the current position; a reused row
			// first shows this entry's own choice.
			chkBox.setOnCheckedChangeListener(null);
			chkBox.setChecked("1".equals(entity.getIsSelect()));
			chkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Writing into the shared entity lets the choice survive scrolling, since
						// setChecked restores it on the next bind.
						itemList.get(position).setIsSelect("1");
					} else {
						itemList.get(position).setIsSelect("0");
					}
					// callBack is used without a null check, so setOnItemClickListener must run
					// before any box can be toggled.
					callBack.onChose(isChecked, position);
				}
			});
			convertView.setId(position);
			itemView = convertView;
		}
		return itemView;
	}

	public void setOnItemClickListener(OnClickCallBack callBack) {
		this.callBack = callBack;
	}

	public interface OnClickCallBack {
		void onChose(boolean isChecked, int position);
	}
}
