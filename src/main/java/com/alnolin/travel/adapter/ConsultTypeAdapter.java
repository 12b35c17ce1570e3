/*
 * Fills one grid cell per MenuEntity with its icon and name, inflating item_type_gridview only
 * when no recycled cell is passed in. The adapter owns its list, and setData copies the given
 * entries and refreshes the grid. A null entry produces a null view instead of a cell.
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

public class ConsultTypeAdapter extends BaseAdapter {
    private Context context = null;
    private List<MenuEntity> itemList = null;
    private LayoutInflater inflater;
    public ConsultTypeAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        itemList = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument are not
     * reflected until setData runs again.
     */
    public void setData(List<MenuEntity> list){
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList==null? 0 :itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View result = null;
        MenuEntity entity = itemList.get(position);
        if (entity==null){
            result = null;
        }else {
            if (view==null){
                view = inflater.inflate(R.layout.item_type_gridview,null);
            }
            ImageView imageIcon = Tools.ViewHolder.get(view,R.id.grid_icon);
            TTextView txtName = Tools.ViewHolder.get(view,R.id.grid_name);
            view.setId(position);

            txtName.setText(entity.getMenuName());
            // getMenuIcon is used directly as a drawable resource id, not as a path or URL.
            imageIcon.setImageResource(entity.getMenuIcon());
            result = view;
        }
        return result;
    }
}
