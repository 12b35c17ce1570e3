/*
 * Lists coupons in rows from item_useyhj_listview, each showing a face value and a name. A tap on
 * a row's use area is reported to a Callback with that row's position. Rows are reused when the
 * list view hands one back, and child views are fetched through Tools.ViewHolder.get on each bind.
 * setData clears and refills the list given to the constructor.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CouponEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class UseYhjAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CouponEntity> itemList; //数据集合
    /**
     * Must be set with setCallback before any use area is tapped, because the click handler calls
     * it directly.
     */
    private Callback callback;

    public interface Callback{
        void OnLqListener(int i);
    }

    public UseYhjAdapter(Context context, List<CouponEntity> itemList ) {
        this.context=context;
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = itemList;
    }

    //改变数据适配器
    public void setData(List<CouponEntity> newList) {
        itemList.clear();
        itemList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final CouponEntity couponEntity = itemList.get(position);
        if (couponEntity != null) {
            if(convertView == null) {
                convertView =inflater.inflate(R.layout.item_useyhj_listview, null);
            }
            TTextView mianzhi=Tools.ViewHolder.get(convertView,R.id.mianzhi);
            TextView name = Tools.ViewHolder.get(convertView,R.id.name);

            LinearLayout layoutUse=Tools.ViewHolder.get(convertView,R.id.layout_use);
            // The id is reset on each bind to the position the row now shows.
            convertView.setId(position);

            mianzhi.setText(couponEntity.getMianzhi());
            name.setText(couponEntity.getName());

            // The listener is replaced on each bind, so a reused row reports the position it shows
            // now. The callback receives that position rather than the coupon, so the receiver has
            // to map it back to the list.
            layoutUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.OnLqListener(position);
                }
            });

            view = convertView;
        }
        return view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
