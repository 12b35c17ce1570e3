/*
 * Renders comment rows: reviewer avatar, masked phone number, star rating, time, text, up to four
 * attached pictures and a flow of colored tag labels. Each getView call rebuilds both flow
 * containers from scratch, because recycled rows still hold the children added for an earlier
 * comment. The constructor's list is kept by reference and shared with the caller, and setData
 * rewrites it in place.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.alnolin.newui.circleimage.CircleImageView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.FlowLayoutView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 
 * 评价listview adapter
 * 
 */
public class EvaluateAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater;
    private List<CommentListEntity> itemList = null;


    public EvaluateAdapter(Context context, List<CommentListEntity> itemList) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = itemList;
    }

    public void setData(List<CommentListEntity> data) {
        this.itemList.clear();
        this.itemList.addAll(data);
        notifyDataSetChanged();
    }

    public int getCount() {
        return (itemList == null) ? 0 : itemList.size();
    }

    public Object getItem(int position) {
        return itemList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int pos, View convertView, ViewGroup parent) {
        CommentListEntity bean =itemList.get(pos);
        if (bean == null) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_evaluate_listview,
                    null);
        }
        CircleImageView itemPhoto = (CircleImageView) convertView.findViewById(R.id.img_evaluate_photo);
        TextView itemPatname = (TextView) convertView.findViewById(R.id.tv_evaluate_patname);
        FlowLayoutView itemEvaluate = (FlowLayoutView) convertView.findViewById(R.id.flowlayout_evaluate);
        TextView itemDatetime = (TextView) convertView.findViewById(R.id.tv_evaluate_datetime);
        TextView itemContent = (TextView) convertView.findViewById(R.id.tv_evaluate_content);
        FlowLayoutView flpic = (FlowLayoutView) convertView.findViewById(R.id.ll_group);
        RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
        if (!Utils.isStringEmpty(bean.getElectronic_photo()))
            Glide.with(context).load(Utils.getImagePath(bean.getElectronic_photo())).into(itemPhoto);
        else
            Glide.with(context).load((String) null).into(itemPhoto);
        ratingBar.setRating(bean.getScore());
        // Clearing first is required because a recycled row still holds the pictures of the
        // comment it showed before; without it, pictures would pile up.
        flpic.removeAllViews();
        if(!Utils.isStringEmpty(bean.getPics())){
            // pics is a comma-separated string of image paths, and each part is resolved with
            // Utils.getImagePath before loading.
            final String[] pics = bean.getPics().split(",");
            // Four thumbnails share the screen width minus 140 pixels. For a 1080-pixel screen the
            // width is (1080 - 140) / 4 = 235, and the height is 235 / 4 * 3 = 58 * 3 = 174,
            // because the integer division runs before the multiply.
            int imgwidth = (BaseApplication.getInstance().getScreenWidth() - 140) / 4;
            int imgheight = imgwidth / 4 * 3;
            // At most four pictures are shown, even when the string lists more.
            for (int i = 0; i < pics.length && i < 4; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        imgwidth, imgheight);
                lp.setMargins(0, 20, 20, 0);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(Utils.getImagePath(pics[i])).into(imageView);
                flpic.addView(imageView);
            }
        }
        // Masks the middle four digits of an 11-digit run, so 12345678901 becomes 123****8901. A
        // value with no such run is shown unchanged.
        String name = bean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        itemPatname.setText(name);
        itemDatetime.setText(bean.getTime());
        itemContent.setText(bean.getContent());
        int[] lableWord = context.getResources().getIntArray(R.array.lable_word);
        TypedArray ar = context.getResources().obtainTypedArray(R.array.lable_bg);
        List<String> tags = bean.getTags();
        itemEvaluate.removeAllViews();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tv_tags, itemEvaluate, false);
                tv.setText(tags.get(i));
                // Tag styles cycle through the lable_bg drawables; with three backgrounds, the
                // fourth tag (i = 3) gets index 0 again. lable_word is read with the same index,
                // so it needs at least as many colors as lable_bg has entries.
                int a = i % ar.length();
                tv.setBackground(context.getResources().getDrawable(ar.getResourceId(a, 0)));
                tv.setTextColor(lableWord[a]);
                itemEvaluate.addView(tv);
            }
        }
        // The TypedArray is recycled once, after the loop, since every tag reads from it.
        ar.recycle();
        return convertView;
    }
}
