/*
 * Shows the bed or room options of a business, each row with a name, bed type, bed count, charge
 * and a booking area. The stored items and getItem come from BusinessInfoFootAdapter, which also
 * receives the ListView, so this class only binds rows. Tapping the booking area shows a short
 * toast with the entry id and opens BookNowOrderActivity with no extras in the intent.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.BookNowOrderActivity;
import com.alnolin.travel.entity.BusinessListEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

public class BusinessInfoAdapter extends BusinessInfoFootAdapter<BusinessListEntity> {
    private Context context = null;

    public BusinessInfoAdapter(Context mContext, ListView mListView) {
        super(mContext, mListView);
        context = mContext;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        View itemView = null;
        // getItem returns Object here, hence the cast, so every stored item must be a
        // BusinessListEntity.
        final BusinessListEntity entity = (BusinessListEntity)getItem(postion);
        if (entity != null) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_placeorder_listview, null);
            }
            TTextView tvTitle = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_placeorder_title);
            TTextView tvType = (TTextView) Tools.ViewHolder.get(convertView, R.id.tv_placeorder_type);
            TextView tvSize = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_placeorder_size);
            TextView tvPrice = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_placeorder_price);
            LinearLayout layoutPlaceorder = (LinearLayout) Tools.ViewHolder.get(convertView, R.id.layout_placeorder);

            // A new listener is set on every bind, so a tap uses this row's entity rather than the
            // one a recycled view showed before.
            layoutPlaceorder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "开始预订" + entity.getId(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, BookNowOrderActivity.class);
                    // The constructor's context should be an Activity, because the intent sets no
                    // FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(intent);
                }
            });

            tvTitle.setText(entity.getName());
            // For example, bed name Double and bed count 2 show as "Double |" and 床位数2.
            tvType.setText(entity.getBedName()+" |");
            tvSize.setText("床位数"+entity.getBedNum());
            tvPrice.setText("¥" + entity.getCharge());
            itemView = convertView;
        }
        return itemView;
    }
}
