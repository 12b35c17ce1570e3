/*
 * Feeds a grid of ConsultListEntity items. setData replaces the adapter's own list and refreshes
 * the grid. getView binds each item's image, title, price and type label into a reused cell. A tap
 * on a cell hands that cell's entity to the GroomCallBack registered through setItemListener.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.ConsultListEntity;
import com.alnolin.travel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GroomGridAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Created empty in the constructor and owned by the adapter, so it is not null here; callers'
     * lists are copied into it, not kept.
     */
    private List<ConsultListEntity> itemList;
    private GroomCallBack callBack = null;

    public GroomGridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemList = new ArrayList<>();
    }

    /**
     * Clears before copying, so the grid shows exactly the new items; a null argument fails in
     * addAll after the old items are already gone.
     */
    public void setData(List<ConsultListEntity> list) {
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
        ViewHolder holder;
        final ConsultListEntity entity = itemList.get(position);
        if (entity == null) return null;
        // Only a freshly inflated cell looks up its child views; the holder is stored as the
        // view's tag so later reuse of the cell skips the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popular_gridview, null);
            holder = new ViewHolder();
            holder.imgGridIcon = (ImageView) convertView.findViewById(R.id.img_grid_icon);
            holder.txtGridName = (TextView) convertView.findViewById(R.id.txt_grid_name);
            holder.tvPopularParice = (TextView) convertView.findViewById(R.id.tv_popular_parice);
            holder.tvPopularDegree = (TextView) convertView.findViewById(R.id.tv_popular_degree);
            holder.tvPopularAddress = (TextView) convertView.findViewById(R.id.tv_popular_address);
            convertView.setTag(holder);
            convertView.setId(position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind so it captures this position's entity; the one
        // from the cell's earlier use would report a different item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // callBack is read when the tap happens, so a callback registered after the
                    // cell was bound still receives it.
                    callBack.setGroomListener(entity);
                }
            }
        });
        if (!Utils.isStringEmpty(entity.getTitle_img())) {
            Glide
                    .with(context)
                    .load(Utils.getImagePath(entity.getTitle_img()))
                    .into(holder.imgGridIcon);
        } else {
            // Loading a null model still sends a Glide request into this view, replacing any
            // earlier one, so a reused cell does not keep showing the previous item's picture.
            Glide
                    .with(context)
                    .load((String) null)
                    .into(holder.imgGridIcon);
        }
        holder.txtGridName.setText(entity.getTitle());
        // The price is the raw min_price value after a currency sign, e.g. 128 becomes ¥128.
        holder.tvPopularParice.setText("¥" + entity.getMin_price());
        holder.tvPopularAddress.setText(Utils.getOrderType(entity.getType()));

        return convertView;
    }

    public void setItemListener(GroomCallBack callBack) {
        this.callBack = callBack;
    }

    public interface GroomCallBack {
        void setGroomListener(ConsultListEntity entity);
    }

    /**
     * Holds the child views of one inflated cell so rebinding does not search the view tree again.
     */
    private class ViewHolder {
        ImageView imgGridIcon = null;
        TextView txtGridName = null;
        TextView tvPopularParice = null;
        TextView tvPopularDegree = null;
        TextView tvPopularAddress = null;
    }
}
