/*
 * Shows saved addresses, each row with name, phone, address, a default-address checkbox and edit
 * and delete buttons. The adapter owns its list, which setData refills. It never changes entries
 * itself but reports each user action through OnItemClick. Toggling the checkbox passes the entity
 * with "1" or "0", delete passes the entity id, and edit passes the whole entity. When no callback
 * is set, the action is dropped.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.AddressManageEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理
 *
 */
public class AddressManageAdapter extends BaseAdapter {
	private Context context = null;
	private List<AddressManageEntity> itemList = null;
	private LayoutInflater inflater;
	private OnItemClick callBack = null;


	public AddressManageAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = new ArrayList<AddressManageEntity>();
	}

	public void setData(List<AddressManageEntity> itemList) {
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
		final AddressManageEntity entity = itemList.get(position);
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_addr_listview, null);
			}
			TTextView tvName = (TTextView) Tools.ViewHolder.get(convertView, R.id.txt_addr_name);
			TTextView tvPhone = (TTextView) Tools.ViewHolder.get(convertView, R.id.txt_addr_phone);
			TTextView tvAddr = (TTextView) Tools.ViewHolder.get(convertView, R.id.txt_addr_address);
			CheckBox chkBox = (CheckBox) Tools.ViewHolder.get(convertView, R.id.chk_address);
			LinearLayout layoutEdit = (LinearLayout) Tools.ViewHolder.get(convertView, R.id.layout_addr_edit);
			LinearLayout layoutDelete = (LinearLayout) Tools.ViewHolder.get(convertView, R.id.layout_addr_delete);
			convertView.setId(position);

			// a recycled row still carries the listener of its previous entity
			chkBox.setOnCheckedChangeListener(null);
			// An is_default of 0 leaves the box unchecked; any other value checks it, so 2 would
			// show as default just like 1.
			if (entity.getIs_default() == 0) {
				chkBox.setChecked(false);
			} else {
				chkBox.setChecked(true);
			}

			// The listener is installed only after setChecked, so the programmatic check above
			// never reaches setIsDefaultListener.
			chkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The new state goes out as a string, "1" for checked and "0" for unchecked;
					// the entity's own is_default is not touched here.
					if (isChecked) {
						if (callBack != null) {
							callBack.setIsDefaultListener(entity, "1");
						}
					} else {
						if (callBack != null) {
							callBack.setIsDefaultListener(entity, "0");
						}
					}
				}
			});

			layoutDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callBack != null) {
						callBack.setDeleteListener(entity.getId());
					}
				}
			});

			layoutEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callBack != null) {
						callBack.setEditListener(entity);
					}
				}
			});
			tvName.setText(entity.getName());
			tvPhone.setText(entity.getPhone());
			tvAddr.setText(entity.getAddress());
			itemView = convertView;
		}
		return itemView;
	}

	public void setOnItemClickListener(OnItemClick callBack) {
		this.callBack = callBack;
	}

	/**
	 * Each row's handlers capture the entity bound at that moment, so a callback always receives
	 * the data of the row that was tapped.
	 */
	public interface OnItemClick {
		void setDeleteListener(String id);

		void setIsDefaultListener(AddressManageEntity entity, String string);

		void setEditListener(AddressManageEntity entity);
	}
}
