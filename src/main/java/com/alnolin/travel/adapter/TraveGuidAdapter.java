/*
 * Fills a list of popular travel guides from NovelEntity records. Each row shows a cover image,
 * title, HTML intro, popularity value and a star rating parsed from the recommendation index. The
 * first three positions also get a rank badge numbered 1 to 3. The adapter keeps the caller's
 * list, and setData refills it in place.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.NovelEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 热门攻略Adapter
 */
public class TraveGuidAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<NovelEntity> itemList;

    public TraveGuidAdapter(Context context, List<NovelEntity> itemList) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = itemList;
    }

    public void setData(List<NovelEntity> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (itemList == null) ? 0 : itemList.size();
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
        // This stays null for a null entry, in which case getView returns null.
        View result = null;
        final NovelEntity entity = itemList.get(position);
        if (entity != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_guide_listview, null);
            }
            final ImageView img_guid_pic = Tools.ViewHolder.get(convertView, R.id.img_guid_pic);
            final TextView tv_guid_top = Tools.ViewHolder.get(convertView, R.id.tv_guid_top);
            final TextView tv_guid_title = Tools.ViewHolder.get(convertView, R.id.tv_guid_title);
            final TextView tv_guid_content = Tools.ViewHolder.get(convertView, R.id.tv_guid_content);
            final TextView tv_guid_heart = Tools.ViewHolder.get(convertView, R.id.tv_guid_heart);
            final LinearLayout layout_guide_top = Tools.ViewHolder.get(convertView, R.id.layout_guide_top);

            RatingBar rbt_guide_score = Tools.ViewHolder.get(convertView,R.id.rbt_guide_score);
            // The recommendation index is a string parsed as an int and widened to float, so "4"
            // gives four stars. An empty or non-integer value throws NumberFormatException.
            float star = Integer.parseInt(entity.getRecommendationIndex());
            System.out.print("++++++++++++++++"+star);
            rbt_guide_score.setRating(star);
            // 设置值
            if (!Utils.isStringEmpty(itemList)) {
                // Positions 0, 1 and 2 show the badge text "1", "2" and "3", and position 3 onward
                // hides the badge. The else branch also makes the badge visible again on a
                // recycled row that had hidden it.
                if (position >= 3) {
                    layout_guide_top.setVisibility(View.GONE);
                } else {
                    tv_guid_top.setText("" + (position + 1));
                    layout_guide_top.setVisibility(View.VISIBLE);
                }
            }
            if(!Utils.isStringEmpty(entity.getTitleImgUrl())){   //判断图片是否不为空
                //使用Glide加载图片
                Glide.with(context).load(Utils.getImagePath(entity.getTitleImgUrl())).into(img_guid_pic);
            } else {
                // Loading null clears the image, so a recycled row drops the previous guide's
                // cover.
                Glide.with(context).load((String) null).into(img_guid_pic);
            }
            tv_guid_title.setText(entity.getTitle());
            // The intro is treated as HTML markup and turned into styled text before display.
            tv_guid_content.setText(Html.fromHtml("\t" + entity.getOfficialIntro()));
            tv_guid_heart.setText(entity.getPopularity());
            result = convertView;
        }
        return result;
    }
}
