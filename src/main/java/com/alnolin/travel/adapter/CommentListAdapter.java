/*
 * Shows comment rows with a round avatar loaded by Glide, the commenter's name, the comment text
 * and its time. The constructor's list is shared with the caller, and setData clears and refills
 * it before notifying the list. getView reuses a passed-in row or inflates a new one. It then sets
 * each displayed field again, because the row may still hold another comment's data.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alnolin.newui.circleimage.CircleImageView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CommentListEntity> itemList;

    public CommentListAdapter(Context context, List<CommentListEntity> itemList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = itemList;
    }
    /**
     * Clears the shared constructor list and copies the new entries in, so that list must be
     * non-null and mutable.
     */
    public void setData(List<CommentListEntity> list){
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View result = null;
        final CommentListEntity entity = itemList.get(i);
        // A null entry produces a null view instead of a row.
        if (entity == null) {
            result = null;
        } else {
            if (view == null) {
                view = inflater.inflate(R.layout.item_commentlist, null);
            }
            CircleImageView imgComment = Tools.ViewHolder.get(view, R.id.img_comment);
            TextView tvCommentPetname = Tools.ViewHolder.get(view, R.id.tv_comment_petname);
            TextView tvCommentContent = Tools.ViewHolder.get(view, R.id.tv_comment_content);
            TextView tvCommentDatetime = Tools.ViewHolder.get(view, R.id.tv_comment_datetime);
            LinearLayout layoutReply = Tools.ViewHolder.get(view, R.id.layout_reply);

            view.setId(i);

            // With no photo path the image view is cleared, so it does not keep whatever it last
            // held.
            if (!Utils.isStringEmpty(entity.getElectronic_photo())){
                // The stored photo value is turned into a load path by Utils.getImagePath before
                // Glide fetches it.
                Glide.with(context).load(Utils.getImagePath(entity.getElectronic_photo())).into(imgComment);
            } else {
                Glide.with(context).load((String) null).into(imgComment);
            }
            layoutReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tvCommentPetname.setText(entity.getName());//评论昵称
            tvCommentContent.setText(entity.getContent());//评论的内容
            tvCommentDatetime.setText(entity.getTime());//评论的时间
            result = view;
        }
        return result;
    }
}
