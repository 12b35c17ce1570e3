/*
 * Supplies one list row per CommonPassengerEntity from the item_commonpassenger layout. The
 * constructor's list is shared with the caller, and setData clears and refills it in place before
 * notifying the list. getView reuses a recycled row when one is given and returns null for a null
 * entry.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CommonPassengerEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class CommonPassengerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CommonPassengerEntity> itemList;

    public CommonPassengerAdapter(Context context, List<CommonPassengerEntity> itemList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = itemList;
    }

    /**
     * The list given to the constructor must be non-null and mutable, because this clears it and
     * adds the new entries instead of replacing the reference.
     */
    public void setData(List<CommonPassengerEntity> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View result = null;
        CommonPassengerEntity entity = itemList.get(i);
        // A null entry yields a null view rather than an inflated row.
        if (entity == null) {
            result = null;
        } else {
            if (view == null) {
                view = inflater.inflate(R.layout.item_commonpassenger, null);
            }
            TextView tvName = Tools.ViewHolder.get(view, R.id.tv_name);
            TextView tvSex = Tools.ViewHolder.get(view, R.id.tv_sex);
            TextView tvPhone = Tools.ViewHolder.get(view, R.id.tv_phone);
            TextView tvIdcard = Tools.ViewHolder.get(view, R.id.tv_idcard);

            result = view;
        }
        return result;
    }

}
