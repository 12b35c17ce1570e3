/*
 * Lists claimable coupons in rows from item_yhj_listview and reports a tap on a row's receive area
 * to a Callback with the coupon's id. Unlike the other adapters here, it creates and owns its
 * list. setData copies the given entries into that list, so later changes to the caller's list do
 * not reach the adapter until setData is called again. Each bind fetches the row's views through
 * Tools.ViewHolder.get and writes the face value, title, threshold, scope and validity period.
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

import java.util.ArrayList;
import java.util.List;

public class YhjAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CouponEntity> itemList; //数据集合
    /**
     * Must be set with setCallback before any receive area is tapped, because the click handler
     * calls it without a check.
     */
    private Callback callback;

    public interface Callback{
        void OnLqListener(String couponId);
    }

    public YhjAdapter(Context context) {
        this.context=context;
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = new ArrayList<>();
    }

    //改变数据适配器
    public void setData(List<CouponEntity> newList) {
        itemList.clear();
        itemList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // itemList is assigned only in the constructor, so it is never null here; an empty list
        // gives zero rows.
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
                convertView =inflater.inflate(R.layout.item_yhj_listview, null);
            }
            TTextView mianzhi=Tools.ViewHolder.get(convertView,R.id.mianzhi);
            // This id comes from the com.alnolin.newui R class, so item_yhj_listview must contain a
            // view with that id.
            TextView title = Tools.ViewHolder.get(convertView,com.alnolin.newui.R.id.title);
            TextView menkan = Tools.ViewHolder.get(convertView,R.id.menkan);
            TextView fanwei = Tools.ViewHolder.get(convertView,R.id.fanwei);
            TextView date = Tools.ViewHolder.get(convertView,R.id.date);

            LinearLayout layout=Tools.ViewHolder.get(convertView,R.id.layout_receive);
            convertView.setId(position);

           mianzhi.setText(couponEntity.getMianzhi());
            title.setText(couponEntity.getTitle());
            // With a threshold of 100 and a face value of 10, this reads "购物满100减10".
            menkan.setText("购物满"+couponEntity.getMenkan()+"减"+couponEntity.getMianzhi());
            fanwei.setText(couponEntity.getFanwei());
            // A start S and an end E show as "有效期:S至E".
            date.setText("有效期:"+couponEntity.getStart_time()+"至"+couponEntity.getEnd_time());

            // The listener is replaced on every bind, so a reused row passes the id of the coupon
            // it shows now. The id is read from the captured couponEntity, not looked up by
            // position when the click happens.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.OnLqListener(couponEntity.getId());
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
