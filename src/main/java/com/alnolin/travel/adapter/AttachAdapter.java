/*
 * Lists the goods attached to a route, each row with a name, a price and an editable quantity, and
 * writes every typed quantity back into the matching entity. getView inflates a row once and gives
 * its quantity field a single TextWatcher. Each bind stores the row's current position in that
 * field's tag, and the watcher uses the tag to find which entity to update.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.AttachEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 线路附加商品adapter：每行名称、单价和购买数量，输入的数量存入AttachEntity.num，
 * 下单页据此计价并下单。
 */
public class AttachAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AttachEntity> itemList = null;

	/**
	 * The caller's list is kept, not copied, so quantities typed here land in its entities.
	 */
	public AttachAdapter(Context context, List<AttachEntity> itemList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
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
		AttachEntity entity = itemList.get(position);
		// A null entity gives a null row view.
		if (entity == null) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_attach, null);
			final EditText editNum = Tools.ViewHolder.get(convertView, R.id.edit_attach_num);
			// One watcher per row view; it writes to the entity of the position the row shows now.
			editNum.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The tag holds the position last bound to this row. If a recycled row moves
					// from position 0 to 4, later typing updates entity 4, not entity 0.
					itemList.get((Integer) editNum.getTag()).setNum(s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		TTextView tvTitle = Tools.ViewHolder.get(convertView, R.id.tv_attach_title);
		TextView tvPrice = Tools.ViewHolder.get(convertView, R.id.tv_attach_price);
		EditText editNum = Tools.ViewHolder.get(convertView, R.id.edit_attach_num);
		tvTitle.setText(entity.getAttachGoodsName());
		// The price is shown exactly as the entity gives it, with only the ¥ sign in front.
		tvPrice.setText("¥" + entity.getAttachprice());
		// This must come before setText. The setText call fires the watcher, and the watcher reads
		// this tag, so the bound value is written back into this position's own entity.
		editNum.setTag(position);
		editNum.setText(entity.getNum());
		return convertView;
	}
}
