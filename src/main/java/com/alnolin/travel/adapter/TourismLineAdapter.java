/*
 * Feeds MenuEntity menu items to a grid, where each cell shows a name and an icon taken from a
 * drawable resource id. The adapter owns its backing list, which setData replaces wholesale before
 * asking the view to redraw.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.MenuEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游线路适配器
 */
public class TourismLineAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context = null;
    private List<MenuEntity> itemList = null;

    public TourismLineAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // The adapter owns this list, so setData copies the caller's items rather than holding on
        // to the caller's list.
        this.itemList = new ArrayList<>();
    }
    public void setData(List<MenuEntity> list) {
        this.itemList.clear();
        this.itemList.addAll(list);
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
        // This stays null when the entry is null, so that position produces no cell view.
        View result = null;
        final MenuEntity entity = itemList.get(position);
        if (entity != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_type_gridview, null);
            }
            ImageView imageIcon = Tools.ViewHolder.get(convertView, R.id.grid_icon);
            TTextView txtName = Tools.ViewHolder.get(convertView, R.id.grid_name);
            convertView.setId(position);
            txtName.setText(entity.getMenuName()); //设置标题
            // getMenuIcon() is used as a drawable resource id and set as the background, so the
            // icon stretches to the view's bounds instead of being scaled like an image source.
            imageIcon.setBackgroundResource(entity.getMenuIcon());//设置图片
            result = convertView;
        }
        return result;
    }
}
