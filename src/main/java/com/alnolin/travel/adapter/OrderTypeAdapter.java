/*
 * Backs a grid of order status choices, each cell showing a status name and an icon, with the
 * selected cell's name in its own text color. The icon is not stored on the entity. It is found by
 * reflection on R.drawable using the cell's position, so the item order has to match the numbered
 * drawables. setSelectItem chooses which position gets the selected color and redraws.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.OrderTypeEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态
 */
public class OrderTypeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private List<OrderTypeEntity> itemList;
    /**
     * Defaults to 0, so the first cell shows as selected until setSelectItem is called.
     */
    private int selectId;

    public OrderTypeAdapter(Context context) {

        this.context = context;

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.itemList = new ArrayList<OrderTypeEntity>();
    }

    public void setData(List<OrderTypeEntity> list) {

        itemList.clear();

        itemList.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * 设置默认选中
     */
    public void setSelectItem(int position) {
        // Only one position is marked at a time; the redraw recolors every visible cell.
        selectId = position;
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
    public View getView(int postion, View view, ViewGroup parent) {
        // Stays null when the entity at this position is null, and that null is what getView
        // returns.
        View vie = null;
        OrderTypeEntity entity = itemList.get(postion);
        if (entity != null) {

            // Reuses the recycled cell when one is given; otherwise a new one is inflated without
            // a parent.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_popwindow_gridview, null);
            }

            TextView txtStatus = (TextView) Tools.ViewHolder
                    .get(view, R.id.tv_pop_type);
            ImageView imgStatus = (ImageView) Tools.ViewHolder
                    .get(view, R.id.img_pop_type);

            txtStatus.setText(entity.getName());

            // icon is looked up by name: mine_ordertype_<position>
            try {
                // Example: for position 3 this reads the static field R.drawable.mine_ordertype_3
                // and uses its value as the background resource; if no field has that name, the
                // exception is caught and the cell keeps its current background.
                Field field = R.drawable.class.getDeclaredField("mine_ordertype_" + postion);
                int resid = Integer.parseInt(field.get(null).toString());
                imgStatus.setBackgroundResource(resid);
            } catch (Exception e) {
            }

            // Every cell gets one of the two colors on each bind, so a recycled cell never carries
            // the selected color to another position.
            if (selectId == postion) {
                txtStatus.setTextColor(Color.parseColor("#eb3027"));
            } else {
                txtStatus.setTextColor(Color.parseColor("#878787"));
            }

            vie = view;
        }
        return vie;
    }
}
