/*
 * Supplies story rows for a list whose rows are SwipeLayout views. generateView inflates
 * item_swipe_story, and fillValues looks up the row's child views by id, writes the story's text
 * and images into them and wires up the delete button. A tap on delete reports the position and
 * the tapped view to the registered OnClickSwipeBtn, then closes that row's swipe layout. The
 * first row swaps its like and message area for a line of fixed text.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alnolin.library.GlideCircleTransform;

import com.alnolin.newui.R;
import com.alnolin.newui.hzwlistview.swipe.SwipeLayout;
import com.alnolin.newui.hzwlistview.swipe.adapters.BaseSwipeAdapter;
import com.alnolin.travel.entity.TravleStoryEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

// 使用SwipeLayout并结合ListView之滑动删除效果
public class TravelStorySwipeAdapter extends BaseSwipeAdapter {

    /**
     * Must be set through setOnClickSwipeBtn before any delete button is tapped, because the click
     * handler calls it without a check.
     */
    private OnClickSwipeBtn onClickSwipeBtn;
    private Context context;
    /**
     * There is no setData here, so each call reads the caller's list as it stands at that moment.
     */
    private List<TravleStoryEntity> itemList;

    public interface OnClickSwipeBtn {
        void onClickDelBtn(int position, View view);
    }

    public TravelStorySwipeAdapter(Context pcontext,
                                   List<TravleStoryEntity> pitemList) {
        this.context = pcontext;
        this.itemList = pitemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public int getSwipeLayoutResourceId(int i) {
        // The same id serves every position. It comes from com.alnolin.newui.R, so
        // item_swipe_story has to contain a SwipeLayout with that id for the cast in fillValues to
        // succeed.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, final ViewGroup viewGroup) {
        // The parent is passed with attachToRoot false, so the root layout parameters from the XML
        // are kept and the list attaches the view itself.
        View v = LayoutInflater.from(context).inflate(com.alnolin.travel.activity.R.layout.item_swipe_story, viewGroup,
                false);
        return v;
    }

    public void setOnClickSwipeBtn(OnClickSwipeBtn onClickSwipeBtn) {
        this.onClickSwipeBtn = onClickSwipeBtn;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final TravleStoryEntity storyEntity = itemList.get(position);
        // Found on each fill so the click handler below can close the swipe layout of this same
        // row.
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));

        TTextView title = (TTextView) convertView.findViewById(com.alnolin.travel.activity.R.id.tv_title);
        TextView tvTop = (TextView) convertView.findViewById(com.alnolin.travel.activity.R.id.tv_top);
        TextView tvTopnum = (TextView) convertView.findViewById(com.alnolin.travel.activity.R.id.tv_topnum);
        ImageView imgPic = (ImageView) convertView.findViewById(com.alnolin.travel.activity.R.id.img_pic);
        TextView tvContent = (TextView) convertView.findViewById(com.alnolin.travel.activity.R.id.tv_content);
        ImageView imgHead = (ImageView) convertView.findViewById(com.alnolin.travel.activity.R.id.img_head);
        TextView tvName = (TextView) convertView.findViewById(com.alnolin.travel.activity.R.id.tv_name);
        TextView tvLove = (TextView) convertView.findViewById(com.alnolin.travel.activity.R.id.tv_love);
        TextView tvMessage = (TextView) convertView.findViewById(com.alnolin.travel.activity.R.id.tv_message);

        TextView tv_other = (TextView) convertView.findViewById(com.alnolin.travel.activity.R.id.tv_other);
        LinearLayout ly_lm = (LinearLayout) convertView.findViewById(com.alnolin.travel.activity.R.id.ly_lm);
        TextView tv_del = (TextView) convertView.findViewById(com.alnolin.travel.activity.R.id.tv_del);
        // A new listener is set on every fill, replacing the one from whatever position the reused
        // view showed before, so the reported position is the one the row shows now.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSwipeBtn.onClickDelBtn(position, view);
                swipeLayout.close();
            }
        });

        title.setText(storyEntity.getTitle());
        tvContent.setText(storyEntity.getContent());
        tvName.setText(storyEntity.getName());
        tvLove.setText(storyEntity.getLove());
        tvMessage.setText(storyEntity.getMessage());
        // Both images are loaded on every fill so that a reused row does not keep the previous
        // story's pictures.
        Glide.with(context).load(Utils.getImagePath(storyEntity.getPicpath())).into(imgPic);
        Glide.with(context).load(Utils.getImagePath(storyEntity.getHeadpath())).transform(new GlideCircleTransform(context)).into(imgHead);
        // Only position 0 takes this branch. Every other row must set both views back, because a
        // reused row may have been row 0 earlier.
        if (position == 0) {
            ly_lm.setVisibility(View.GONE);
            tv_other.setVisibility(View.VISIBLE);
            tv_other.setText("西南大酒店");
        } else {
            ly_lm.setVisibility(View.VISIBLE);
            tv_other.setVisibility(View.GONE);
        }
    }
}
