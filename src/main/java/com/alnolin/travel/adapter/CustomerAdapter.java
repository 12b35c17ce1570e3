/*
 * Lists the people attached to an order in a RecyclerView, choosing labels by the info string
 * fixed at construction. When info is "3", each row hides its name block. The name and phone
 * fields are then relabelled as the pickup and return places (取车地点 / 还车地点), filled from the
 * entity's name and tel values. Any other value shows name, phone and ID number with their own
 * labels. The adapter owns its list, and setData replaces its contents.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.OrderCustomerListEntity;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHolder> {
    private Context context = null;
    private List<OrderCustomerListEntity> itemList = null;
    /**
     * Set once in the constructor and never changed afterwards. A null infomation argument makes
     * onBindViewHolder throw at info.equals.
     */
    private String info = "";

    public CustomerAdapter(Context context, String infomation) {
        this.context = context;
        info = infomation;
        itemList = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so the argument is not kept.
     */
    public void setData(List<OrderCustomerListEntity> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_customer, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderCustomerListEntity entity = itemList.get(position);
        // info is fixed for the adapter's life, so every row takes the same branch. The else
        // branch therefore never meets a row hidden here and does not restore its visibility.
        if (info.equals("3")) {
            holder.layoutCustomerName.setVisibility(View.GONE);
            holder.tvOrderDetailTitlename.setText("取车地点：");
            holder.tvOrderDetailLinkphonetitle.setText("还车地点：");
            holder.tvOrderDetailUsername.setText(entity.getName());
            holder.tvOrderDetailLinkphone.setText(entity.getTel());
        } else {
            // The two full-width spaces pad 姓名 to the same four-character width as 联系电话 and 身份证号
            // below it.
            holder.tvOrderDetailTitlename.setText("　　姓名：");
            holder.tvOrderDetailLinkphonetitle.setText("联系电话：");
            holder.tvOrderDetailCardtitle.setText("身份证号：");
            holder.tvOrderDetailUsername.setText(entity.getName());
            holder.tvOrderDetailLinkphone.setText(entity.getTel());
            holder.tvOrderDetailCard.setText(entity.getId_num());
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Looks up the seven child views once per inflated row, so binding only assigns text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutCustomerName;
        private TTextView tvOrderDetailTitlename;
        private TextView tvOrderDetailUsername;
        private TTextView tvOrderDetailLinkphonetitle;
        private TextView tvOrderDetailLinkphone;
        private TTextView tvOrderDetailCardtitle;
        private TextView tvOrderDetailCard;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutCustomerName = itemView.findViewById(R.id.layout_customer_name);
            tvOrderDetailTitlename = itemView.findViewById(R.id.tv_order_detail_titlename);
            tvOrderDetailUsername = itemView.findViewById(R.id.tv_order_detail_username);
            tvOrderDetailLinkphonetitle = itemView.findViewById(R.id.tv_order_detail_linkphonetitle);
            tvOrderDetailLinkphone = itemView.findViewById(R.id.tv_order_detail_linkphone);
            tvOrderDetailCardtitle = itemView.findViewById(R.id.tv_order_detail_cardtitle);
            tvOrderDetailCard = itemView.findViewById(R.id.tv_order_detail_card);

        }
    }

}
