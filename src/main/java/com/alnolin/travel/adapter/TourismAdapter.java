/*
 * Binds TripCircuitEntity tour routes to RecyclerView cards. onCreateViewHolder inflates the card
 * layout, and the nested ViewHolder looks up its child views once. onBindViewHolder then fills the
 * image, group label, traveler count, star rating, theme tags, current price, amount saved, name
 * and introduction for each position. Theme tags are rebuilt on every bind inside a FlowLayoutView
 * and coloured by cycling through two parallel resource arrays. Card clicks go to an optional
 * OnItemClickListener registered with setOnItemListener.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.TripCircuitEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.FlowLayoutView;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *适配器
 */
public class TourismAdapter extends RecyclerView.Adapter<TourismAdapter.ViewHolder> {
    private Context context = null;
    private List<TripCircuitEntity> itemList = null;
    /**
     * This stays null until setOnItemListener is called, and card clicks are ignored while it is
     * null.
     */
    private OnItemClickListener callback = null;

    public TourismAdapter(Context context) {
        this.context = context;
        // The adapter starts with a list it owns, so setData copies the caller's entries and never
        // clears the caller's list.
        itemList = new ArrayList<>();
    }
    public void setData(List<TripCircuitEntity> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the card's child views, looked up once in the constructor, so later binds reuse them
     * without searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgTripImage;//景点图片
        private RelativeLayout relativeTrip;//显示图片
        private ImageView imgTripPic;//图片
        private TTextView tvTripGroup;//拼团
        private TTextView tvTripPeople;//出游人数
        private RatingBar rbTripStar;//评分
        private LinearLayout layoutPrice;//价格背景色
        private TTextView tvTripPrice;//价格
        private LinearLayout layoutSave;//省钱背景色
        private TextView tvTripSavemoney;//省钱
        private TTextView tvTripTheme;//主题
        private TextView tvTripIntruduce;//介绍
        private FlowLayoutView flowlayoutLable;

        public ViewHolder(View itemView) {
            super(itemView);
            imgTripImage = (ImageView)itemView.findViewById(R.id.img_trip_image);
            relativeTrip = (RelativeLayout)itemView.findViewById(R.id.relative_trip);
            imgTripPic = (ImageView)itemView.findViewById(R.id.img_trip_pic);
            tvTripGroup = (TTextView)itemView.findViewById(R.id.tv_trip_group);
            tvTripPeople = (TTextView)itemView.findViewById(R.id.tv_trip_people);
            rbTripStar = (RatingBar)itemView.findViewById(R.id.rb_trip_star);
            layoutPrice = (LinearLayout)itemView.findViewById(R.id.layout_trip_price);
            tvTripPrice = (TTextView)itemView.findViewById(R.id.tv_trip_price);
            layoutSave = (LinearLayout)itemView.findViewById(R.id.layout_trip_save);
            tvTripSavemoney = (TextView)itemView.findViewById(R.id.tv_trip_savemoney);
            tvTripTheme = (TTextView)itemView.findViewById(R.id.tv_trip_theme);
            tvTripIntruduce = (TextView)itemView.findViewById(R.id.tv_trip_intruduce);
            flowlayoutLable = (FlowLayoutView) itemView.findViewById(R.id.flowlayout_lable);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tripcircuit, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //将数据与界面进行绑定的操作
        final TripCircuitEntity entity = itemList.get(position);
        // Alpha runs from 0 to 255. At 150 the image overlay is about 59% opaque, and at 200 the
        // price and savings backgrounds are about 78% opaque. These values are applied again on
        // every bind.
        holder.relativeTrip.getBackground().setAlpha(150);
        holder.layoutPrice.getBackground().setAlpha(200);
        holder.layoutSave.getBackground().setAlpha(200);
        if(!Utils.isStringEmpty(entity.getTitle_img())){   //判断图片是否不为空
            //使用Glide加载图片
            Glide.with(context).load(Utils.getImagePath(entity.getTitle_img())).into(holder.imgTripImage);
        }else{
            // Loading null clears the ImageView, so a recycled card does not keep the previous
            // tour's picture.
            Glide.with(context).load((String) null).into(holder.imgTripImage);
        }
        //多标题拼团 -组队
        if(!Utils.isStringEmpty(entity.getTypeArray())){//判断用户拼装数是否为空
            for(int i=0;i<entity.getTypeArray().size();i++){
                holder.tvTripGroup.setText(entity.getTypeArray().get(i).toString());
            }
        }else{
            holder.tvTripGroup.setText("");
        }
        //出游人数
        holder.tvTripPeople.setText((entity.getSales()+Integer.parseInt(entity.getOrders()))+"人出游");
        //旅游评分
        if(entity.getScore()==0){
            holder.rbTripStar.setRating(5);
        }else{
            holder.rbTripStar.setRating(entity.getScore());
        }
        //复用的ViewHolder先清空旧标签
        holder.flowlayoutLable.removeAllViews();
        if(!Utils.isStringEmpty(entity.getThemesArray())){ //主题分类
            // lable_word holds text colours and lable_bg holds background drawables, and the same
            // colorIndex picks from both. lable_word therefore needs at least as many entries as
            // lable_bg.
            int[]lableWord=context.getResources().getIntArray(R.array.lable_word) ;
            TypedArray ar=context.getResources().obtainTypedArray(R.array.lable_bg);
            for (int i=0;i<entity.getThemesArray().size();i++){ //遍历分类
                //自定义标签
                final LayoutInflater mInflater = LayoutInflater.from(context);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tv_tags, holder.flowlayoutLable, false);
                tv.setText(entity.getThemesArray().get(i).toString());
                // Colours cycle through the backgrounds. With 3 backgrounds, tags 0 to 4 use
                // indexes 0, 1, 2, 0, 1.
                int colorIndex=i%ar.length();
                tv.setBackground(context.getResources().getDrawable(ar.getResourceId(colorIndex,0)));
                tv.setTextColor(lableWord[colorIndex]);
                holder.flowlayoutLable.addView(tv);
            }
            // The TypedArray is released only after the loop has finished reading resource ids
            // from it.
            ar.recycle();
        }
        //现价
        holder.tvTripPrice.setText("¥"+entity.getPrice());
        //省钱
        BigDecimal savemoney=new BigDecimal(entity.getOriginal_price()).subtract(new BigDecimal(entity.getPrice()));
        holder.tvTripSavemoney.setText("已省¥"+savemoney.toPlainString());
        //主题
        holder.tvTripTheme.setText(entity.getName());
        //介绍
        holder.tvTripIntruduce.setText(entity.getGoods_introduce());
        //给Item注册事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.setOnClickListener(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (itemList == null) ? 0 : itemList.size();
    }
    /** 获取回调对象的接口 */
    public interface OnItemClickListener{
        /**
         * Receives the entity of the card that was clicked.
         */
        void setOnClickListener(TripCircuitEntity entity);
    }

    public void setOnItemListener(OnItemClickListener callback) {
        this.callback = callback;
    }
}
