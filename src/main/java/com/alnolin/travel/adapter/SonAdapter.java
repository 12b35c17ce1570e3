/*
 * Shows child filter options with a checkbox each. The box reflects the checked flag stored in
 * each SonEntity, not any state held here. The caller changes the entities and notifies the
 * adapter to repaint. selectItem is only stored and returned for the caller and has no effect on
 * how rows are drawn.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.SonEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

/**
 * 子级条件列表适配器，勾选状态取自每个SonEntity
 */
public class SonAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SonEntity> itemList = null;
	/** 上次点击的位置，-1表示还没有 */
	private int selectItem = -1;

	/**
	 * itemList may be null (a parent without children); the list then shows no rows.
	 */
	public SonAdapter(Context context, List<SonEntity> itemList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept, not copied.
		this.itemList = itemList;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return selectItem;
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
		SonEntity entity = itemList.get(position);
		// A null entry yields a null row view.
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_son_list, null);
			}
			TTextView tvName = Tools.ViewHolder.get(convertView, R.id.tv_son_name);
			CheckBox chkSon = Tools.ViewHolder.get(convertView, R.id.chk_son);
			tvName.setText(entity.getName());
			// The check state is set on every bind, so a recycled row takes this entity's state,
			// not the previous row's.
			chkSon.setChecked(entity.ischecked());
			itemView = convertView;
		}
		return itemView;
	}
}
