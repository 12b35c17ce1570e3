/*
 * Feeds a RecyclerView with route cards, each showing a title, a star rating, a cover image loaded
 * with Glide, and a row of theme tags laid out in a flow layout. setData replaces the items and
 * redraws. onCreateViewHolder inflates a card and caches its child views in ViewHolder.
 * onBindViewHolder fills those views for one position. A tap anywhere on the card hands the bound
 * entity to the callback set with setOnItemListener.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.RouteListEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.FlowLayoutView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页攻略adapter
 */
public class NovelAdapter extends RecyclerView.Adapter<NovelAdapter.ViewHolder> {

    private Context context = null;
    private List<RouteListEntity> itemList = null;
    private OnItemClickListener callback = null;

    public NovelAdapter(Context context) {

        this.context = context;

        this.itemList = new ArrayList<RouteListEntity>();
    }

    /**
     * Items are copied into the adapter's own list; notifyDataSetChanged then rebinds every
     * visible card.
     */
    public void setData(List<RouteListEntity> list) {

        itemList.clear();

        itemList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public NovelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // Inflating against the parent with attachToRoot false gives the card the RecyclerView's
        // layout params without adding it; the RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_home_novel, parent, false);

        return new NovelAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NovelAdapter.ViewHolder holder, int position) {

        final RouteListEntity entity = itemList.get(position);

        holder.itemTitle.setText(entity.getName());

        // A score of 0 is shown as a full five stars; any other score, e.g. 3, is set as given.
        if (entity.getScore() == 0) {
            holder.itemPerfer.setRating(5.0f);
        } else {
            holder.itemPerfer.setRating(entity.getScore());
        }

        // An empty image path clears the image view and any pending load on it.
        if (!Utils.isStringEmpty(entity.getTitle_img())) {
            Glide.with(context).load(Utils.getImagePath(entity.getTitle_img()))
                    .into(holder.itemImage);
        } else {
            Glide.with(context).load((String) null).into(holder.itemImage);
        }

        // recycled holders still carry the previous item's tags
        holder.mFlowLayout.removeAllViews();
        if (!Utils.isStringEmpty(entity.getThemeArray())) {
            // lable_word supplies text colors and lable_bg background drawables, both read with
            // the same index for each tag.
            int[] lableWord = context.getResources().getIntArray(
                    R.array.lable_word);
            TypedArray ar = context.getResources()
                    .obtainTypedArray(R.array.lable_bg);
            // Each theme string becomes one tag view, inflated from item_tv_tags against the flow
            // layout but added to it by hand.
            for (int i = 0; i < entity.getThemeArray().size(); i++) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                TextView tv = (TextView) mInflater.inflate(
                        R.layout.item_tv_tags, holder.mFlowLayout, false);
                tv.setText(entity.getThemeArray().get(i));
                // Tags cycle through the backgrounds: with 4 entries in lable_bg, the fifth theme
                // (i = 4) uses index 0 again. lable_word needs at least as many entries as
                // lable_bg for the color lookup to stay in range.
                int a = i % ar.length();
                tv.setBackground(context.getResources().getDrawable(
                        ar.getResourceId(a, 0)));
                tv.setTextColor(lableWord[a]);
                holder.mFlowLayout.addView(tv);
            }
        }

        // The listener is replaced on every bind so it captures the entity now shown. The callback
        // field is read only at click time, so a callback set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.setOnClickListener(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * 设置item 监听
     */
    public interface OnItemClickListener {
        /**
         * Called with the tapped route; no position is passed.
         */
        void setOnClickListener(RouteListEntity entity);
    }

    public void setOnItemListener(OnItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * Looks up the card's four child views once per inflated card, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView itemImage = null;
        public TextView itemTitle = null;
        public RatingBar itemPerfer = null;
        public FlowLayoutView mFlowLayout = null;

        public ViewHolder(View itemView) {
            super(itemView);

            itemImage = (ImageView) itemView.findViewById(R.id.img_novel_icon);

            itemTitle = (TextView) itemView.findViewById(R.id.tv_novel_title);

            itemPerfer = (RatingBar) itemView.findViewById(R.id.tv_novel_prefer);

            mFlowLayout = (FlowLayoutView) itemView
                    .findViewById(R.id.flowlayout_lable);
        }
    }
}
