/*
 * Backs a list of provinces, each row showing the province name, with the selected row given its
 * own background and text color. setData copies the provinces in and redraws. setSelectItem
 * records which position counts as selected.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.ProvinceEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份
 */
public class ProvinceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ProvinceEntity> itemList;
    private Context context;

    public ProvinceAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = new ArrayList<ProvinceEntity>();
    }

    @Override
    public int getCount() {
        // itemList is created in the constructor and never replaced, so no null check is needed
        // here.
        return itemList.size();
    }

    public void setData(List<ProvinceEntity> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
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
     * Every bind sets both the background and the text color, so a recycled row never carries the
     * selected look to another position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceEntity entity = itemList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_list, null);
        }

        TTextView title = (TTextView) Tools.ViewHolder.get(convertView, R.id.txt_spinner_title);
        title.setText(entity.getProvinceName());
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
            // The selected text color and the white background come from the com.alnolin.newui
            // resources; main_bg comes from this app's R.
            title.setTextColor(context.getResources().getColor(com.alnolin.newui.R.color.word_8180));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(com.alnolin.newui.R.color.white));
            title.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    /**
     * -1 until a position is set, so no row matches and none is drawn as selected.
     */
    private int selectItem = -1;

    /**
     * Only stores the index; rows take the new look the next time the list redraws them, for
     * example after setData.
     */
    public void setSelectItem(int position) {
        this.selectItem = position;
    }
}
