/*
 * Lists RoomEntity rows with picture, name, remaining count, description, current price,
 * struck-through original price, and an order button. The button's label and target screen depend
 * on pay_type. The day values used for the shown price, and passed to the order screens, come from
 * the static inday and outday fields of SceneryInfoActivity, so those must be set before rows are
 * bound or tapped. Tapping the order button starts one of two order activities with the room
 * entity and both days attached.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.RoomOrderInfo2Activity;
import com.alnolin.travel.activity.home.RoomOrderInfoActivity;
import com.alnolin.travel.activity.home.SceneryInfoActivity;
import com.alnolin.travel.entity.RoomEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class HotelRoomAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RoomEntity> itemList;

    public HotelRoomAdapter(Context ctx, List<RoomEntity> list) {
        this.context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is held, not copied, so setData's clear also empties it and setData
        // must be given a different list object.
        itemList = list;
    }

    public void setData(List<RoomEntity> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final RoomEntity entity = itemList.get(position);
        if (entity == null) return null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotelroom_listview, null);
        }
        ImageView imageView = (ImageView) Tools.ViewHolder.get(convertView, R.id.img_pic);
        TTextView title = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_room_title);
        TextView num = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_room_num);
        TextView content = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_room_content);
        TTextView price = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_room_price);
        TextView original_price = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_room_original_price);
        TextView order = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_order);
        // ORing the strike-through flag into the current paint flags keeps the other flags and
        // changes nothing when a reused row already has it.
        original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        convertView.setId(position);

        Glide
                .with(context)
                .load(Utils.getImagePath(entity.getTitleImg()))
                .into(imageView);
        title.setText(entity.getName());
        num.setText("剩余:" + entity.getRemain() + "间");
        content.setText(entity.getDescription());
        // The price is picked from the room's price list by the inday value current at bind time;
        // a later change to inday shows only after the row is bound again.
        price.setText("¥" + entity.getPriceList().get(SceneryInfoActivity.inday) +"/天");
        original_price.setText("¥" + entity.getOriginal_price() );
        // pay_type "1" and "0" choose the label here and the order screen below; any other value
        // sets neither the label nor a click listener.
        if (entity.getPay_type().equals("1")) {
            order.setText("到店付");
        } else if (entity.getPay_type().equals("0")) {
            order.setText("在线付");
        }

        if (entity.getPay_type().equals("1")) {
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RoomOrderInfo2Activity.class);
                    Bundle bundle = new Bundle();
                    // The whole entity is passed as a Serializable under the key "entity" for the
                    // order screen to read back.
                    bundle.putSerializable("entity", entity);
                    intent.putExtras(bundle);
                    // inday and outday are read when the button is tapped, not when the row was
                    // bound, so the order screen gets the values current at tap time.
                    intent.putExtra("inday",SceneryInfoActivity.inday);
                    intent.putExtra("outday",SceneryInfoActivity.outday);
                    context.startActivity(intent);
                }
            });

        } else if (entity.getPay_type().equals("0")) {
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RoomOrderInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    intent.putExtras(bundle);
                    intent.putExtra("inday",SceneryInfoActivity.inday);
                    intent.putExtra("outday",SceneryInfoActivity.outday);
                    context.startActivity(intent);
                }
            });

        }

        return convertView;
    }

}
