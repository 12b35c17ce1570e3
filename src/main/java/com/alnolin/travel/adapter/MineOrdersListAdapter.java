/*
 * Shows the user's orders, one row per OrderListEntity, with order details and up to eight action
 * buttons. getView binds text and image and wires each button to the matching method of the
 * OrderCallBack set through setOnItemClickListener. It then decides each button's visibility from
 * the string codes order_status, pay_status, mer_type, is_created and is_comment. Because rows are
 * reused, every button's listener and visibility are set on each bind, not only when the row is
 * first inflated.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.OrderListEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class MineOrdersListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<OrderListEntity> itemList;
    /**
     * Set through setOnItemClickListener; the button listeners call it with no null check, so it
     * must be set before any button can be tapped.
     */
    private OrderCallBack listener;

    public MineOrdersListAdapter(Context ctx, List<OrderListEntity> list) {
        this.context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is held, not copied, so setData's clear also empties it and setData
        // must be given a different list object.
        itemList = list;
    }

    public void setData(List<OrderListEntity> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null == itemList) ? 0 : itemList.size();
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
        final OrderListEntity entity = itemList.get(position);
        if (entity == null) return null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_listview, null);
        }

        TextView tvOrderType = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_order_type);
        TextView tvOrderNumber = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_order_number);
        ImageView imgOrderPic = (ImageView) Tools.ViewHolder.get(convertView, R.id.img_order_pic);
        TTextView tvOrderTitle = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_order_title);
        TTextView tvOrderBuynum = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_order_buynum);
        TTextView tvOrderStartime = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_order_startime);
        TTextView tvOrderEndtime = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_order_endtime);
        TextView tvOrderPaystate = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_order_paystate);
        TextView tvOrderPayfor = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_order_payfor);
        TextView btnOrder1 = (TextView) Tools.ViewHolder.get(convertView, R.id.btn_order_1);
        TextView btnOrder2 = (TextView) Tools.ViewHolder.get(convertView, R.id.btn_order_2);
        TextView btnOrder3 = (TextView) Tools.ViewHolder.get(convertView, R.id.btn_order_3);
        TextView btnOrder4 = (TextView) Tools.ViewHolder.get(convertView, R.id.btn_order_4);
        TextView btnOrder5 = (TextView) Tools.ViewHolder.get(convertView, R.id.btn_order_5);
        TextView btnOrder6 = (TextView) Tools.ViewHolder.get(convertView, R.id.btn_order_6);
        TextView btnOrder7 = (TextView) Tools.ViewHolder.get(convertView, R.id.btn_order_7);
        TextView btnOrder8 = (TextView) Tools.ViewHolder.get(convertView, R.id.btn_order_8);
        convertView.setId(position);

        // Each button's listener is rebuilt per bind so it captures this row's entity; button N
        // always calls setClickListenerN, and only its visibility below changes with the order's
        // state.
        btnOrder1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setClickListener1(entity);
            }
        });
        btnOrder2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setClickListener2(entity);
            }
        });
        btnOrder3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setClickListener3(entity);
            }
        });
        btnOrder4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setClickListener4(entity);
            }
        });
        btnOrder5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setClickListener5(entity);
            }
        });
        btnOrder6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setClickListener6(entity);
            }
        });
        btnOrder7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setClickListener7(entity);
            }
        });
        btnOrder8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setClickListener8(entity);
            }
        });

        // action buttons are shown depending on order status, pay status and merchant type
        if (entity.getOrder_status().equals("1") && !entity.getMer_type().equals("3")) {
            // Button 1 shows for order_status "1" unless mer_type is "3", and with mer_type "3"
            // only at order_status "3" with is_created "1". Every getter compared in these checks
            // must return non-null, since equals is called on its result.
            btnOrder1.setVisibility(View.VISIBLE);
        } else if (entity.getOrder_status().equals("3") && entity.getMer_type().equals("3")
                && entity.getIs_created().equals("1")) {
            btnOrder1.setVisibility(View.VISIBLE);
        } else {
            btnOrder1.setVisibility(View.GONE);
        }

        // Button 2 shows for order_status "1" or "2", or for "3" when pay_status is "1"; e.g.
        // status "3" with pay_status "2" hides it.
        if (entity.getOrder_status().equals("1") || entity.getOrder_status().equals("2") ||
                (entity.getOrder_status().equals("3") && entity.getPay_status().equals("1"))) {
            btnOrder2.setVisibility(View.VISIBLE);
        } else {
            btnOrder2.setVisibility(View.GONE);
        }

        if (entity.getIs_comment().equals("1")) {
            btnOrder3.setVisibility(View.VISIBLE);
        } else {
            btnOrder3.setVisibility(View.GONE);
        }

        // Button 4 is shown for every order, whatever its codes.
        btnOrder4.setVisibility(View.VISIBLE);

        // Button 5 follows pay_status "2" alone, regardless of order_status.
        if (entity.getPay_status().equals("2")) {
            btnOrder5.setVisibility(View.VISIBLE);
        } else {
            btnOrder5.setVisibility(View.GONE);
        }

        if (entity.getOrder_status().equals("4")) {
            btnOrder6.setVisibility(View.VISIBLE);
        } else {
            btnOrder6.setVisibility(View.GONE);
        }

        // Button 7 shows for order_status "2", "3" or "4", and for "5" only when pay_status is
        // "2".
        if (entity.getOrder_status().equals("2") || entity.getOrder_status().equals("3") ||
                entity.getOrder_status().equals("4") || (entity.getOrder_status().equals("5") && entity.getPay_status().equals("2"))) {
            btnOrder7.setVisibility(View.VISIBLE);
        } else {
            btnOrder7.setVisibility(View.GONE);
        }

        // With order_status "3" and mer_type "3", is_created "0" shows button 8 and "1" shows
        // button 1, so at most one of the two appears. Worked case: status "3", mer_type "3",
        // is_created "0", pay_status "1" shows buttons 2, 4, 7 and 8, plus 3 if is_comment is "1".
        if (entity.getOrder_status().equals("3") && entity.getMer_type().equals("3")
                && entity.getIs_created().equals("0")) {
            btnOrder8.setVisibility(View.VISIBLE);
        } else {
            btnOrder8.setVisibility(View.GONE);
        }

        // The type label is derived from mer_type through Utils.getOrderType, and the order number
        // field shows the entity id.
        tvOrderType.setText(Utils.getOrderType(entity.getMer_type()));
        tvOrderNumber.setText(entity.getId());
        if (!Utils.isStringEmpty(entity.getTitle_img())) {
            Glide
                    .with(context)
                    .load(Utils.getImagePath(entity.getTitle_img()))
                    .into(imgOrderPic);
        } else {
            // A null model still sends a Glide request into the image view, replacing the previous
            // row's load, so a reused row drops the old picture.
            Glide.with(context).load((String) null).into(imgOrderPic);
        }
        tvOrderTitle.setText(entity.getGoods_name());
        tvOrderBuynum.setText(entity.getBuy_num());
        tvOrderStartime.setText(entity.getUse_start_time());
        tvOrderEndtime.setText(entity.getUse_end_time());
        tvOrderPaystate.setText(entity.getOrder_status_name());
        // The amount string is wrapped in fixed text, e.g. 99.00 shows as 共¥99.00元.
        tvOrderPayfor.setText("共¥" + entity.getOrder_amount() + "元");

        return convertView;
    }

    /**
     * One method per action button, each called with the tapped row's entity; the number matches
     * the btn_order_N view it is wired to.
     */
    public interface OrderCallBack {
        void setClickListener1(OrderListEntity entity);

        void setClickListener2(OrderListEntity entity);

        void setClickListener3(OrderListEntity entity);

        void setClickListener4(OrderListEntity entity);

        void setClickListener5(OrderListEntity entity);

        void setClickListener6(OrderListEntity entity);

        void setClickListener7(OrderListEntity entity);

        void setClickListener8(OrderListEntity entity);
    }

    /**
     * Replaces any earlier callback; buttons already bound use the new one because listener is
     * read at tap time.
     */
    public void setOnItemClickListener(OrderCallBack listener) {
        this.listener = listener;
    }
}
