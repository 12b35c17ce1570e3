/*
 * Lists CityEntity names in simple rows and highlights the one row whose position equals the value
 * last stored by setSelectItem. That value starts at -1, so no row matches until a selection is
 * made. setSelectItem does not notify the list, so the caller must trigger a redraw for the
 * highlight to move. The adapter owns its list, and setData copies the given entries into it.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CityEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<CityEntity> itemList;
    private LayoutInflater inflater;
    private int selectItem = -1;

    public CityAdapter(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Owned by the adapter, so later changes to a list handed to setData are not seen until
        // setData is called again.
        itemList = new ArrayList<>();
    }
    @Override
    public int getCount() {
        return itemList.size();
    }

    public void setData(List<CityEntity> list){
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CityEntity entity = itemList.get(position);
        if (view==null){
            view = inflater.inflate(R.layout.item_spinner_list,null);
        }
        TTextView title = Tools.ViewHolder.get(view,R.id.txt_spinner_title);
        title.setText(entity.getCityName());
        // Both branches set the background and the text colour, because a recycled row may have
        // been the highlighted one.
        if (position==selectItem){
            view.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
            title.setTextColor(context.getResources().getColor(com.alnolin.newui.R.color.word_8180));
        }else {
            view.setBackgroundColor(context.getResources().getColor(com.alnolin.newui.R.color.white));
            title.setTextColor(Color.BLACK);
        }
        return view;
    }

    public void setSelectItem( int selectItem){
        this.selectItem = selectItem;
    }
}
