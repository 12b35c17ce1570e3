/*
 * RecyclerView adapter for cards showing a title image, title, short intro, end time and minimum
 * price. It owns its list, which setData fills by copying. A tap on any card is forwarded, with
 * that card's entity, to the ConsultCallBack registered through setOnItemClickListener. ViewHolder
 * finds the five child views once per inflated card, so onBindViewHolder only assigns data.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.ConsultListEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

public class ConsultListAdapter extends RecyclerView.Adapter<ConsultListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ConsultListEntity> itemList;
    /**
     * Stays null until setOnItemClickListener is called, and taps before then are ignored.
     */
    private ConsultCallBack callBack = null;

    public ConsultListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemList = new ArrayList<>();
    }

    public void setData(List<ConsultListEntity> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the card gets RecyclerView
        // layout params while RecyclerView itself attaches it.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_consult_listview, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ConsultListEntity entity = itemList.get(position);
        // With no title image the picture is cleared, so the holder does not keep its previous one.
        if (!Utils.isStringEmpty(entity.getTitle_img())) {
            Glide.with(context).load(Utils.getImagePath(entity.getTitle_img())).into(holder.imgConsultPic);
        } else {
            Glide.with(context).load((String) null).into(holder.imgConsultPic);
        }
        holder.tvConsultTitle.setText(entity.getTitle());
        holder.tvConsultSubname.setText(entity.getJianjie());
        // Fixed labels are prepended to the raw values, so a min_price of 99 shows as ¥99.
        holder.tvConsultEndtime.setText("结束时间：" + entity.getEnd_time());
        holder.tvConsultPrice.setText("¥" + entity.getMin_price());
        // A fresh listener is attached on each bind, so it captures this position's entity.
        // callBack is read at click time, so a callback registered after binding still receives
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.setClickListener(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgConsultPic;
        private TTextView tvConsultTitle;
        private TextView tvConsultPrice;
        private TextView tvConsultSubname;
        private TextView tvConsultEndtime;

        public ViewHolder(View itemView) {
            super(itemView);
            imgConsultPic = itemView.findViewById(R.id.img_consult_pic);
            tvConsultTitle = itemView.findViewById(R.id.tv_consult_title);
            tvConsultPrice = itemView.findViewById(R.id.tv_consult_price);
            tvConsultSubname = itemView.findViewById(R.id.tv_consult_subname);
            tvConsultEndtime = itemView.findViewById(R.id.tv_consult_endtime);
        }
    }

    public void setOnItemClickListener(ConsultCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the entity of the tapped card.
     */
    public interface ConsultCallBack {
        void setClickListener(ConsultListEntity entity);
    }
}
