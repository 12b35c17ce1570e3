/*
 * Feeds a list with one coupon row per OrderListEntity, showing the goods name, the code, the
 * usable date range, a status stamp and a QR image built from the code. The list passed to the
 * constructor is kept and changed in place by setData, so the caller and the adapter share it.
 * getView reuses a recycled row when one is passed in, so it resets every field it shows. That is
 * why the stamp and the QR image are cleared whenever they don't apply to the current coupon.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.OrderListEntity;
import com.alnolin.travel.utils.EncodingHandler;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

public class CardCouponsAdapter extends BaseAdapter {
    private Context context = null;
    private List<OrderListEntity> itemList = null;
    private LayoutInflater inflater;

    public CardCouponsAdapter(Context context,List<OrderListEntity> dataList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        itemList = dataList;
    }

    /**
     * Empties the shared constructor list and copies the new entries into it, so that list must be
     * non-null and mutable. Passing that same list instance back in leaves it empty, because it is
     * cleared before addAll reads it.
     */
    public void setData(List<OrderListEntity> list){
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
    public View getView(int position, View view, ViewGroup parent) {
        // A null entry yields a null row instead of an inflated one.
        View result = null;
        OrderListEntity entity = itemList.get(position);
        if (entity==null){
            result = null;
        }else {
            if (view==null){
                view = inflater.inflate(R.layout.item_cardcoupons,null);
            }
            TTextView tvCardTitle = Tools.ViewHolder.get(view,R.id.tv_card_title);
            TTextView tvCardNum = Tools.ViewHolder.get(view,R.id.tv_card_num);
            TTextView tvCardUsetime = Tools.ViewHolder.get(view,R.id.tv_card_usetime);
            ImageView imgCode = Tools.ViewHolder.get(view,R.id.img_code);
            ImageView imgIsuse = Tools.ViewHolder.get(view,R.id.img_isuse);
            view.setId(position);
            tvCardTitle.setText(entity.getGoods_name());
            tvCardNum.setText(entity.getCode());
            // The range is start time, then 至, then end time; a null time is concatenated as the
            // text null.
            tvCardUsetime.setText(entity.getUse_start_time()+"至"+entity.getUse_end_time());
            // Statuses 4, 5 and 6 get the used stamp, 7, 8 and 9 the cancelled stamp; any other
            // status clears the stamp.
            if (entity.getOrder_status().equals("4")||entity.getOrder_status().equals("5")||entity.getOrder_status().equals("6")){
                imgIsuse.setImageResource(R.drawable.default_alreadyuse);
            }else if (entity.getOrder_status().equals("7")||entity.getOrder_status().equals("8")||entity.getOrder_status().equals("9")){
                imgIsuse.setImageResource(R.drawable.default_alreadycancelled);
            }else {
                imgIsuse.setImageDrawable(null);
            }
            try {
                // Cleared first, so a recycled row does not keep the previous coupon's QR code
                // when this code is empty or encoding throws.
                imgCode.setImageDrawable(null);
                if (!Utils.isStringEmpty(entity.getCode())){
                    // Encodes the coupon code with 500 as the size argument. A WriterException is
                    // only printed, which leaves the image blank.
                    Bitmap qrCodeBitmap = EncodingHandler.createQRCode(entity.getCode(),
                            500);
                    imgCode.setImageBitmap(qrCodeBitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
            result = view;
        }
        return result;
    }
}
