/*
 * Shows feedback types as selectable cells and highlights the one whose position equals selectId.
 * Taps do not change the highlight by themselves. Each cell's click is passed, with its entity and
 * position, to the FeedBackGridViewOnClick listener, and the highlight changes only through
 * setSelectId, which redraws all cells.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.FeedbackTypeEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 反馈类型适配器
 * 
 */
public class FeedbackTypeAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater;
	private List<FeedbackTypeEntity> itemList = null;
	/**
	 * -1 matches no position, so no cell is highlighted until setSelectId is called.
	 */
	private int selectId = -1;

	public FeedbackTypeAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.itemList = new ArrayList<FeedbackTypeEntity>();
	}

	public void setData(List<FeedbackTypeEntity> data) {
		this.itemList.clear();
		this.itemList.addAll(data);
		notifyDataSetChanged();
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
		// Redrawing is needed because the highlight is applied only in getView.
		notifyDataSetChanged();
	}

	public int getCount() {
		return (itemList == null) ? 0 : itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private FeedBackGridViewOnClick onClickListener = null;

	public View getView(final int pos, View convertView, ViewGroup parent) {
		final FeedbackTypeEntity bean = itemList.get(pos);
		if (bean == null) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_feedbacktype, null);
		}
		TextView tvName = Tools.ViewHolder.get(convertView,
				R.id.tv_feedback_name);
		RelativeLayout btnSelect = Tools.ViewHolder.get(convertView,
				R.id.relative_feedback);
		// A new listener is set on every bind, so a recycled cell reports its current entity and
		// position, not those of the item it last showed.
		btnSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onclickLister(bean, pos);
				}
			}
		});
		convertView.setId(pos);
		tvName.setText(bean.getTypeName());
		// Both branches set the background and the text color, so a recycled cell that was
		// highlighted is reset when it now shows another position.
		if (selectId == pos) {
			tvName.setBackground(context.getResources().getDrawable(
					R.drawable.bg_edittext_focused));
			tvName.setTextColor(Color.parseColor("#eb3027"));
		} else {
			tvName.setBackground(context.getResources().getDrawable(
					R.drawable.bg_edittext_normal));
			tvName.setTextColor(Color.parseColor("#878787"));
		}
		return convertView;
	}

	public void setOnClickLister(FeedBackGridViewOnClick onclickLister) {
		this.onClickListener = onclickLister;
	}

	public interface FeedBackGridViewOnClick {
		void onclickLister(FeedbackTypeEntity entity, int pos);
	}
}
