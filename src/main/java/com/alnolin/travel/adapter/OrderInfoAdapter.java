/*
 * Lists the lines of an order's details in a RecyclerView: for each line it shows the goods name,
 * unit price, quantity, type and total amount. onCreateViewHolder inflates each row once,
 * ViewHolder finds its text views once, and each bind fills them from the entity at that position.
 * setData copies a new list in and triggers a full redraw.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.OrderDetailListEntity;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderInfoAdapter extends RecyclerView.Adapter<OrderInfoAdapter.ViewHolder> {

    private Context context = null;
    private List<OrderDetailListEntity> itemList = null;

    public OrderInfoAdapter(Context context) {

        this.context = context;

        this.itemList = new ArrayList<OrderDetailListEntity>();
    }

    /**
     * Clears and refills the adapter's own list, so the caller's list is not kept;
     * notifyDataSetChanged then rebinds every row.
     */
    public void setData(List<OrderDetailListEntity> list) {

        itemList.clear();

        itemList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public OrderInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {

        // attachToRoot false: the parent supplies layout params, while the RecyclerView adds the
        // row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_order_detailed, parent, false);

        return new OrderInfoAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderInfoAdapter.ViewHolder holder, int position) {
        OrderDetailListEntity entity = itemList.get(position);
        // Price, name and type are shown as the entity gives them; the quantity is converted to
        // text first.
        holder.tvOrderDetailBuycount.setText(String.valueOf(entity.getBuy_num()));
        holder.tvOrderDetailPrice.setText(entity.getPrice());
        holder.tvOrderDetailProduct.setText(entity.getGoods_name());
        // Only the total gets the ¥ prefix, e.g. an amount of 120 shows as ¥120.
        holder.tvOrderDetailTotal.setText("¥" + entity.getAmount());
        holder.tvOrderDetailType.setText(entity.getType());
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * The five text views are looked up once per inflated row and reused on every later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderDetailProduct,
                tvOrderDetailPrice,
                tvOrderDetailBuycount,
                tvOrderDetailTotal,
                tvOrderDetailType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrderDetailProduct = (TextView) itemView.findViewById(R.id.tv_order_detail_product);
            tvOrderDetailPrice = (TextView) itemView.findViewById(R.id.tv_order_detail_price);
            tvOrderDetailBuycount = (TextView) itemView.findViewById(R.id.tv_order_detail_buycount);
            tvOrderDetailTotal = (TextView) itemView.findViewById(R.id.tv_order_detail_total);
            tvOrderDetailType = (TextView) itemView.findViewById(R.id.tv_order_detail_type);
        }
    }
}
