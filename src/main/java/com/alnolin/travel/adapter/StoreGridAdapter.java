/*
 * Shows store goods in a grid of cells with picture, name and price, and reports taps on a cell to
 * a GroomCallBack registered through setItemListener. Cells reuse their child views through a
 * ViewHolder kept in the view's tag. The callback is read when a tap happens, not when the cell is
 * bound, so it can be registered or replaced at any time. Until one is set, taps do nothing.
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
import com.alnolin.travel.entity.StoreGoodEntity;
import com.alnolin.travel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品网格
 *
 */
public class StoreGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Null until setItemListener is called; checked again at each click.
     */
    private GroomCallBack callBack = null;

    private List<StoreGoodEntity> itemList;

    public StoreGridAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        itemList = new ArrayList<StoreGoodEntity>();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<StoreGoodEntity> list) {
        // The adapter's own list is refilled, so no reference to the caller's list is kept.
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
    public View getView(final int id, View convertView, ViewGroup parent) {
        // id is the position; the entity is final so the click listener below can capture it.
        final StoreGoodEntity entity = itemList.get(id);
        if (entity == null) {
            return null;
        }
        ViewHolder viewHolder;
        // 重用convertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_store_gridview, null);
            viewHolder = new ViewHolder();
            viewHolder.imgGridIcon = (ImageView) convertView
                    .findViewById(R.id.img_grid_icon);

            viewHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_name);

            viewHolder.tvParice = (TextView) convertView
                    .findViewById(R.id.tv_price);

            convertView.setTag(viewHolder);
            convertView.setId(id);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 每次绑定都重设点击监听，确保回调的是当前位置的商品
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.setGroomListener(entity);
                }
            }
        });
        // Loading null for an empty title image clears the previous cell's picture when the view
        // is reused.
        if (!Utils.isStringEmpty(entity.getTitle_img())) {
            Glide.with(context).load(Utils.getImagePath(entity.getTitle_img())).into(viewHolder.imgGridIcon);
        } else {
            Glide.with(context).load((String) null).into(viewHolder.imgGridIcon);
        }
        viewHolder.tvName.setText(entity.getName());
        // The price is prefixed with the yuan sign and shown exactly as getMin_price returns it.
        viewHolder.tvParice.setText("¥"+entity.getMin_price());
        return convertView;
    }

    public void setItemListener(GroomCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the goods entity of the tapped cell.
     */
    public interface GroomCallBack {
        void setGroomListener(StoreGoodEntity entity);
    }

    /**
     * Holds the three child views found at inflation so rebinding skips findViewById.
     */
    private class ViewHolder {
        ImageView imgGridIcon = null;
        TextView tvName = null;
        TextView tvParice = null;
    }

}
