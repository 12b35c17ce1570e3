/*
 * Shows an order's tracking history in a RecyclerView, one row per entry with its content text and
 * its operation time. setData copies the entries in and redraws the list. Each bind sets only
 * those two texts from the entity at that position. setOnItemListener stores a callback in the
 * callback field.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.OrderFollowEntity;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态
 */
public class OrderFollowAdapter extends RecyclerView.Adapter<OrderFollowAdapter.ViewHolder> {

    private Context context = null;
    private List<OrderFollowEntity> itemList = null;
    private OnItemClickListener callback = null;

    public OrderFollowAdapter(Context context) {

        this.context = context;

        this.itemList = new ArrayList<OrderFollowEntity>();
    }

    /**
     * Replaces the whole list in place and rebinds all rows; the items of the caller's list are
     * copied, and the caller's list itself is not kept.
     */
    public void setData(List<OrderFollowEntity> list) {

        itemList.clear();

        itemList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public OrderFollowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {

        // attachToRoot false: the parent supplies layout params, but the RecyclerView adds the
        // view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_order_follow, parent, false);

        return new OrderFollowAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderFollowAdapter.ViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // values.
        OrderFollowEntity entity = itemList.get(position);
        holder.tvFollowState.setText(entity.getContent());
        holder.tvFollowTime.setText(entity.getOptime());
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * 设置item 监听
     */
    public interface OnItemClickListener {
        void setOnClickListener(String content);
    }

    public void setOnItemListener(OnItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * Finds the row's two text views once when the row is created, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TTextView tvFollowState;

        private TTextView tvFollowTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFollowState = (TTextView) itemView.findViewById(R.id.tv_follow_state);
            tvFollowTime = (TTextView) itemView.findViewById(R.id.tv_follow_time);
        }
    }
}
