/*
 * Backs a list of scenic spots, each row showing a thumbnail loaded with Glide, a title and a
 * subtitle over a partly transparent backing layout. The list given to the constructor is kept by
 * reference, not copied. So setData clears and refills the caller's own list, and any change the
 * caller makes to it shows on the next redraw.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.RealSceneEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

/**
 * 真景列表 adapter
 */
public class RealListAdapter extends BaseAdapter {

    /**
     * Whatever list the constructor received, possibly null; getCount reports 0 in that case.
     */
    private List<RealSceneEntity> itemList = null;

    private LayoutInflater inflater;
    private Context context;

    public RealListAdapter(Context context, List<RealSceneEntity> list) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = list;
    }

    /**
     * clear runs before addAll on the shared list, so if realList is the very list already held,
     * it is emptied before the copy and the adapter ends up with no items.
     */
    public void setData(List<RealSceneEntity> realList) {
        itemList.clear();
        itemList.addAll(realList);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        RealSceneEntity entity = itemList.get(position);
        // A null entity yields a null row view.
        if (entity != null) {
            view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.item_real_listview, null);
            }

            // Child views are found with findViewById on every bind rather than cached.
            ImageView imageIcon = (ImageView) view.findViewById(R.id.img_real_icon);
            TTextView txtName = (TTextView) view.findViewById(R.id.tv_real_title);
            TTextView txtContent = (TTextView) view.findViewById(R.id.tv_real_address);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_real_bg);

            // 200 out of 255 leaves the backing about 78 percent opaque; it is set again on every
            // bind, including for recycled rows.
            layout.getBackground().setAlpha(200);

            txtName.setText(entity.getTitle());
            txtContent.setText(entity.getFtitle());

            // An empty thumbnail path clears the image view.
            if (!Utils.isStringEmpty(entity.getThumb_url())) {
                Glide.with(context).load(Utils.getImagePath(entity.getThumb_url())).into(imageIcon);
            } else {
                Glide.with(context).load((String) null).into(imageIcon);
            }

            // The row's view id is overwritten with its position.
            view.setId(position);
        }
        return view;
    }
}
