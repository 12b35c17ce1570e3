/*
 * Fills a grid or list of convenience facilities, each cell showing an icon and a name. Child
 * views are looked up once when a cell is inflated and stored in a ViewHolder set as the view's
 * tag. When the view is reused, the holder is fetched back through getTag. Data lives in a list
 * the adapter creates itself, which setData replaces wholesale.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.ServiceDeviceEntity;
import com.alnolin.travel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民设施
 *
 * 
 */
public class ServiceDeviceAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final Context context;

	private List<ServiceDeviceEntity> itemList;

	public ServiceDeviceAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = new ArrayList<ServiceDeviceEntity>();
	}

	/**
	 * 设置数据
	 *
	 * @param list
	 */
	public void setData(List<ServiceDeviceEntity> list) {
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
	public View getView(int id, View convertView, ViewGroup parent) {
		// The parameter named id is the adapter position and is used to index the list.
		final ServiceDeviceEntity entity = itemList.get(id);
		if (entity == null) {
			return null;
		}
		ViewHolder viewHolder;
		// 重用convertView
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_servicedevice, null);
			viewHolder = new ViewHolder();
			viewHolder.imgGridIcon = (ImageView) convertView
					.findViewById(R.id.item_service_image);

			viewHolder.txtGridName = (TextView) convertView
					.findViewById(R.id.item_service_title);

			convertView.setTag(viewHolder);
			convertView.setId(id);
		} else {
			// A reused view carries the holder that was set on it when it was first inflated, so
			// no lookups are repeated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The icon loads only when an image path is present; otherwise it is cleared.
		if (!Utils.isStringEmpty(entity.getImage())) {
			Glide.with(context).load(Utils.getImagePath(entity.getImage())).into(viewHolder.imgGridIcon);
		} else {
			Glide.with(context).load((String) null).into(viewHolder.imgGridIcon);
		}
		// The name is set on every bind so a reused cell does not keep showing the previous
		// facility.
		viewHolder.txtGridName.setText(entity.getName());
		return convertView;
	}

	private class ViewHolder {
		ImageView imgGridIcon = null;
		TextView txtGridName = null;
	}

}
