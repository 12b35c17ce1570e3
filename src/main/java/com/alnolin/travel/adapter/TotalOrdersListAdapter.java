/*
 * Binds OrderListEntity records to ListView rows, one row per order. getView fills the order type
 * label (mapped from the merchant type by Utils.getOrderType), the order id, a cover image loaded
 * through Glide, the goods name, quantity, usage period, payment status and total amount. setData
 * replaces the list contents in place and triggers a redraw. The four button views are looked up
 * but given no text or handlers here.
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

public class TotalOrdersListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * This is the caller's list itself, and setData clears and refills this same object.
     */
    private List<OrderListEntity> itemList;
    public TotalOrdersListAdapter(Context context,List<OrderListEntity> list) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = list;
    }
    public void setData(List<OrderListEntity> list) {
        this.itemList.clear();
        this.itemList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int index) {
        return itemList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderListEntity entity = itemList.get(position);
        // A null entry yields a null row rather than a view.
        if (entity == null) {
            return null;
        }
        if (convertView == null) {
            // The layout is inflated without a parent, so its root element's layout_* attributes
            // are not applied relative to the list.
            convertView = inflater.inflate(R.layout.item_order_listview, null);

        }
        final TextView tv_order_type = Tools.ViewHolder.get(convertView, R.id.tv_order_type);
        final TextView tv_order_number = Tools.ViewHolder.get(convertView, R.id.tv_order_number);
        final ImageView img_order_pic = Tools.ViewHolder.get(convertView, R.id.img_order_pic);
        final TTextView tv_order_title = Tools.ViewHolder.get(convertView, R.id.tv_order_title);
        final TTextView tv_order_buynum = Tools.ViewHolder.get(convertView, R.id.tv_order_buynum);
        final TTextView tv_order_startime = Tools.ViewHolder.get(convertView, R.id.tv_order_startime);
        final TTextView tv_order_endtime = Tools.ViewHolder.get(convertView, R.id.tv_order_endtime);
        final TextView tv_order_paystate = Tools.ViewHolder.get(convertView, R.id.tv_order_paystate);
        final TextView tv_order_payfor = Tools.ViewHolder.get(convertView, R.id.tv_order_payfor);
        // These four action views are fetched but never configured in this method, so they show
        // whatever the layout defines.
        final TextView btn_order_1 = Tools.ViewHolder.get(convertView, R.id.btn_order_1);
        final TextView btn_order_2 = Tools.ViewHolder.get(convertView, R.id.btn_order_2);
        final TextView btn_order_3 = Tools.ViewHolder.get(convertView, R.id.btn_order_3);
        final TextView btn_order_4 = Tools.ViewHolder.get(convertView, R.id.btn_order_4);
        convertView.setId(position);
        //设置内容
        tv_order_type.setText(Utils.getOrderType(entity.getMer_type()));
        tv_order_number.setText(entity.getId());
        // With an empty title_img the ImageView is cleared, so a recycled row does not keep
        // whatever image it last showed.
        if(!Utils.isStringEmpty(entity.getTitle_img())){   //判断图片是否不为空
            //使用Glide加载图片
            Glide.with(context).load(Utils.getImagePath(entity.getTitle_img())).into(img_order_pic);
        } else {
            Glide.with(context).load((String) null).into(img_order_pic);
        }
        tv_order_title.setText(entity.getGoods_name());
        tv_order_buynum.setText(entity.getBuy_num());
        tv_order_startime.setText(entity.getUse_start_time());
        tv_order_endtime.setText(entity.getUse_end_time());
        tv_order_paystate.setText(entity.getPay_status_name());
        // The amount is wrapped in currency text, so an amount of 128.5 displays as 共¥128.5元.
        tv_order_payfor.setText("共¥"+entity.getOrder_amount()+"元");
        return convertView;
    }
}
