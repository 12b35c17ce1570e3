/*
 * Renders review rows with a title, date, content, up to four photo thumbnails, coloured tag
 * chips, an optional rating and an optional merchant reply. The constructor's list is shared with
 * the caller and refilled in place by setData. Because rows are recycled, each getView call
 * empties and rebuilds the photo and tag containers. It also shows or hides the reply section on
 * every call.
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
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.entity.CommentEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.FlowLayoutView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context = null;
    private List<CommentEntity> itemList = null;
    private LayoutInflater inflater;
    public CommentAdapter(Context context,List<CommentEntity> itemList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
    }
    public void setData(List<CommentEntity> list){
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return itemList==null?0:itemList.size();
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
        // A null entry returns null instead of a row.
        CommentEntity entity = itemList.get(position);
        if (entity==null){
            return null;
        }
        if (view == null) {
            view = inflater.inflate(R.layout.item_comment_listview,null);
        }
        TextView tvtitle = Tools.ViewHolder.get(view,R.id.tv_title);
        TextView tvdate = view.findViewById(R.id.tv_date);
        TextView tvReplay = view.findViewById(R.id.tv_replay_title);
        TextView tvcontent = view.findViewById(R.id.tv_content);
        FlowLayoutView flpic = view.findViewById(R.id.flowlayout_pic);
        RatingBar score = view.findViewById(R.id.score);
        LinearLayout layoutScore = view.findViewById(R.id.layout_score);
        FlowLayoutView fllabel = view.findViewById(R.id.flowlayout_label);
        TextView tvreply = view.findViewById(R.id.tv_reply);

        view.setId(position);

        // Emptied first, so a recycled row does not keep the previous review's photos.
        flpic.removeAllViews();
        // Photos arrive as one comma-separated string of paths, and each path goes through
        // Utils.getImagePath before Glide loads it.
        if (!Utils.isStringEmpty(entity.getPics())){
            String[] pics = entity.getPics().split(",");
            // Each thumbnail is a quarter of the screen width less 140 pixels, and its height is
            // three quarters of that. For a 1080-pixel screen the width is (1080-140)/4 = 235. The
            // height is 235/4*3 = 58*3 = 174, because the integer division drops the remainder
            // before the multiply.
            int imgwidth = (BaseApplication.getInstance().getScreenWidth() - 140) / 4;
            int imgheight = imgwidth / 4 * 3;
            // The loop walks every path, but the i<4 check skips all after the fourth.
            for (int i = 0; i < pics.length; i++) {
                if (i<4){
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgwidth, imgheight);
                    lp.setMargins(0, 20, 20, 0);
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(context).load(Utils.getImagePath(pics[i])).into(imageView);
                    flpic.addView(imageView);
                }
            }
        }

        fllabel.removeAllViews();
        if (!Utils.isStringEmpty(entity.getTags())){
            String[] mVals = entity.getTags().split(",");
            // Text colours and background drawables come from two parallel resource arrays. Tag i
            // uses index i modulo the drawable array's length, so with three backgrounds the
            // fourth tag reuses the first colours. lable_word must therefore have at least as many
            // entries as lable_bg.
            int[] lableWord = context.getResources().getIntArray(R.array.lable_word);
            TypedArray ar = context.getResources().obtainTypedArray(R.array.lable_bg);
            for (int i=0;i<mVals.length;i++){
                LayoutInflater mInflater = LayoutInflater.from(context);
                // Inflated against fllabel with attachToRoot false, so the chip takes its layout
                // params from the parent; it is then added explicitly.
                TextView tv = (TextView)mInflater.inflate(R.layout.item_tv_tags,fllabel, false);
                tv.setText(mVals[i]);
                int colorIndex = i%ar.length();
                tv.setBackground(context.getResources().getDrawable(ar.getResourceId(colorIndex,0)));
                tv.setTextColor(lableWord[colorIndex]);
                fllabel.addView(tv);
            }
            // Recycled once all chips are built, so the TypedArray must not be read after this.
            ar.recycle();
        }
        if(entity.getScore()==0){  //代表无评分
            layoutScore.setVisibility(View.GONE);
        }else{
            layoutScore.setVisibility(View.VISIBLE);
            score.setRating(entity.getScore());
        }

        tvtitle.setText(entity.getTitle());
        tvdate.setText(entity.getTime());
        tvcontent.setText(entity.getContent());

        // The reply header and the reply text are toggled together, and both branches set them so
        // a recycled row never shows an old reply.
        if (Utils.isStringEmpty(entity.getReplyContent())){
            tvReplay.setVisibility(View.GONE);
            tvreply.setVisibility(View.GONE);
        }else {
            tvReplay.setVisibility(View.VISIBLE);
            tvreply.setVisibility(View.VISIBLE);
            tvreply.setText(entity.getReplyContent());
            tvReplay.setText("商家回复：");
        }
        return view;
    }
}
