/*
 * Lists traveler records from TravelPeopleEntity, with each row showing a name, ID card value and
 * phone number. The adapter owns its list, and setData swaps in the caller's entries and redraws.
 * getView reuses a recycled row when the ListView supplies one.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.TravelPeopleEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 出游人信息
 */
public class TravelPeopleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context = null;
    private List<TravelPeopleEntity> itemList = null;

    public TravelPeopleAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // The adapter owns this list, so later changes to a list passed to setData do not reach
        // the adapter until setData is called again.
        this.itemList = new ArrayList<>();
    }
    public void setData(List<TravelPeopleEntity> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return (itemList == null) ? 0 : itemList.size();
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
        // This is null when the entry at this position is null, and otherwise holds the bound row.
        View result = null;
        final TravelPeopleEntity entity = itemList.get(position);
        if (entity != null) {
            if (convertView == null) {
                // The layout is inflated with a null root, so its root element's layout params are
                // not applied against the list.
                convertView = inflater.inflate(R.layout.item_travelpeople, null);
            }
            final TextView tv_travel_name = Tools.ViewHolder.get(convertView, R.id.tv_travel_name);
            final TextView tv_travel_card = Tools.ViewHolder.get(convertView, R.id.tv_travel_card);
            final TextView tv_travel_phonenumber = Tools.ViewHolder.get(convertView, R.id.tv_travel_phonenumber);
            convertView.setId(position);
            //设置内容
            tv_travel_name.setText(entity.getName());
            // The card and phone values are shown exactly as stored, with no formatting or
            // masking.
            tv_travel_card.setText(entity.getCard());
            tv_travel_phonenumber.setText(entity.getPhoneNumber());
            result = convertView;
        }
        return result;
    }

}
