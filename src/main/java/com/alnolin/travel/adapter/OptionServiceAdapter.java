/*
 * Lists add-on goods for an order, each row with a name, a unit price times the purchase quantity,
 * the resulting total, and a checkbox. buyNum is fixed at construction and is the multiplier for
 * every row. Checked items are gathered in dataList, which lasts as long as the adapter. After
 * every check change, dataList is handed whole to the SelectCallBack. getView reads it back to
 * restore each checkbox when rows are recycled.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.AttachEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品adapter
 */
public class OptionServiceAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Kept as text and parsed with Integer.parseInt on each bind and each check change, so it has
     * to hold a plain integer or those calls throw NumberFormatException.
     */
    private String buyNum = "";
    private List<AttachEntity> itemList;
    /**
     * Holds the checked entities and is not cleared by setData; after a reload, a row shows as
     * checked only if its entity equals one already in this list.
     */
    private List<AttachEntity> dataList = new ArrayList<AttachEntity>();

    private LayoutInflater inflater;

    public OptionServiceAdapter(Context context, String buyNum) {
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;

        this.buyNum = buyNum;

        this.itemList = new ArrayList<AttachEntity>();
    }

    public void setData(List<AttachEntity> list) {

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        final AttachEntity entity = itemList.get(position);
        if (entity != null) {

            view = convertView;
            if (view == null) {
                view = inflater.inflate(
                        R.layout.item_option_listview, null);
            }

            TTextView tvOptionProductname = (TTextView) Tools.ViewHolder
                    .get(view, R.id.tv_option_productname);
            TextView tvOptionProductcount = (TextView) Tools.ViewHolder
                    .get(view, R.id.tv_option_productcount);
            TTextView tvOptionProductmoney = (TTextView) Tools.ViewHolder
                    .get(view, R.id.tv_option_productmoney);

            CheckBox checkOption = (CheckBox) Tools.ViewHolder.get(view,
                    R.id.check_option);

            view.setId(position);

            // The old listener is removed first; otherwise setChecked on a recycled box would fire
            // the listener of the row it showed before and add or remove the wrong entity.
            checkOption.setOnCheckedChangeListener(null);
            checkOption.setChecked(dataList.contains(entity));

            // Both branches store the same line total with setCheck and report the full current
            // list. They differ only in the select flag and in whether the entity is added or
            // removed.
            checkOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        entity.setIsSelect("1");
                        entity.setCheck(String.valueOf(Integer.parseInt(entity.getAttachprice()) * Integer.parseInt(buyNum)));
                        dataList.add(entity);
                        callBack.setClickListener(dataList);
                    } else {
                        entity.setIsSelect("0");
                        entity.setCheck(String.valueOf(Integer.parseInt(entity.getAttachprice()) * Integer.parseInt(buyNum)));
                        dataList.remove(entity);
                        callBack.setClickListener(dataList);
                    }
                }
            });

            tvOptionProductcount.setText(entity.getAttachprice() + " * "
                    + buyNum);
            // Example: attachprice "30" and buyNum "2" show "30 * 2" in the count field and ¥60
            // here; the product is computed in int arithmetic.
            tvOptionProductmoney.setText("\u00a5" + (Integer.parseInt(entity.getAttachprice()) * Integer.parseInt(buyNum)));
            tvOptionProductname.setText(entity.getAttachGoodsName());

        }

        return view;
    }

    /**
     * Receives the adapter's own selection list, not a copy, so later check changes alter the list
     * the receiver already holds.
     */
    public interface SelectCallBack {
        void setClickListener(List<AttachEntity> dataList);
    }

    private SelectCallBack callBack;

    public void setOnClickListener(SelectCallBack callBack) {
        this.callBack = callBack;
    }


}
