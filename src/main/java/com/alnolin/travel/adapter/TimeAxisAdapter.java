/*
 * Binds a list of RouteDaysEntity itinerary stops to ListView rows and groups consecutive stops of
 * the same day under one day heading. Each row shows the time range, place, goods name, price and
 * HTML introduction, plus a WebView showing the stop's HTML description. Ticking a row's checkbox
 * writes "1" or "0" back into its entity, so the caller can read selections from the same objects
 * it passed in. Stops flagged to show a map get a map icon that opens MapActivity after a
 * location-permission check.
 */
package com.alnolin.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.amap.MapActivity;
import com.alnolin.travel.entity.RouteDaysEntity;
import com.alnolin.travel.utils.PermissionUtils;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 时间轴适配器
 */
public class TimeAxisAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context = null;
    /**
     * The constructor keeps the caller's list itself rather than a copy, and setData clears and
     * refills this same object in place.
     */
    private List<RouteDaysEntity> itemList = null;

    public TimeAxisAdapter(Context context, List<RouteDaysEntity> list) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = list;
    }
    public void setData(List<RouteDaysEntity> list) {
        this.itemList.clear();
        this.itemList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return (itemList == null) ? 0 : itemList.size();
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
        // A null entry makes getView return null instead of a row.
        final RouteDaysEntity entity = itemList.get(position);
        if (entity == null) {
            return null;
        }
        if (convertView == null) {
            // The layout is inflated with a null root, so its root element's layout_* attributes
            // are not resolved against the ListView parent.
            convertView = inflater.inflate(R.layout.item_timeaxis_listview, null);
        }
        final TTextView tv_daytitle = Tools.ViewHolder.get(convertView, R.id.tv_daytitle);
        TextView tv_time = Tools.ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_address = Tools.ViewHolder.get(convertView, R.id.tv_address);
        TextView tv_goodname = Tools.ViewHolder.get(convertView, R.id.tv_goodname);
        TextView tv_goodprice = Tools.ViewHolder.get(convertView, R.id.tv_goodprice);
        TextView tv_good_content = Tools.ViewHolder.get(convertView, R.id.tv_good_content);
        final TextView tv_ischeck = Tools.ViewHolder.get(convertView, R.id.tv_ischeck);
        final ImageView img_map = Tools.ViewHolder.get(convertView, R.id.img_map);
        CheckBox chk_buy = Tools.ViewHolder.get(convertView, R.id.chk_buy);
        WebView webview = Tools.ViewHolder.get(convertView, R.id.webview);
        convertView.setId(position);
        //设置Day标题
        if ((position > 0) && (entity.getThe_day().equals(itemList.get(position - 1).getThe_day()))) {
            tv_daytitle.setVisibility(View.GONE);
        } else {
            tv_daytitle.setVisibility(View.VISIBLE);
        }
        tv_daytitle.setText("第" + entity.getThe_day() + "天");
        tv_time.setText(entity.getStart_time() + " - " + entity.getEnd_time());
        tv_address.setText(entity.getTitle());
        tv_goodname.setText(entity.getGoods_name());
        tv_goodprice.setText(entity.getGoods_price() + " " + entity.getGoods_unit());
        tv_good_content.setText(Html.fromHtml(entity.getGoods_introduce()));
        // When is_must is "1", the selection label and checkbox are hidden and the stop cannot be
        // toggled from this row. Any other value shows both.
        if (entity.getIs_must().equals("1")) {
            tv_ischeck.setVisibility(View.GONE);
            chk_buy.setVisibility(View.GONE);
        } else {
            tv_ischeck.setVisibility(View.VISIBLE);
            chk_buy.setVisibility(View.VISIBLE);
        }

        // The description is rendered as HTML in UTF-8 with no base URL, so relative links or
        // image paths inside it have nothing to resolve against.
        webview.loadDataWithBaseURL(null, entity.getDescription(), "text/html", "UTF-8", null);
        // The listener must be cleared before setChecked on recycled rows. Otherwise the old
        // listener, still bound to the entity this view showed before, would fire and overwrite
        // that entity's isChecked with the new row's state.
        chk_buy.setOnCheckedChangeListener(null);
        // Only the exact string "1" counts as checked. Null or any other value leaves the box
        // unchecked.
        chk_buy.setChecked("1".equals(entity.getIsChecked()));
        chk_buy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    entity.setIsChecked("1");
                } else {
                    entity.setIsChecked("0");
                }
            }
        });
        if (entity.getIs_showmap().equals("1")) {
            img_map.setVisibility(View.VISIBLE);
            img_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View try_click_view) {
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context for map clicks to work. If the permission helper returns
                    // false, the click ends here and no map is opened.
                    if (!PermissionUtils.getInstance((Activity) context).requestLocationPermissions())
                        return;
                    Intent intent = new Intent();
                    intent.setClass(context, MapActivity.class);
                    // MapActivity receives the flag "address", the goods name as the place name,
                    // and the detailed destination from getGowheredetail.
                    intent.putExtra("flag", "address");
                    intent.putExtra("name", entity.getGoods_name());
                    intent.putExtra("endAddress", entity.getGowheredetail());
                    context.startActivity(intent);
                }
            });
        } else {
            // A hidden icon keeps any click listener left from an earlier binding, but it cannot
            // be tapped while GONE.
            img_map.setVisibility(View.GONE);
        }
        return convertView;
    }
}
