/*
 * Lists GuideEntity rows with a photo, text details and a checkbox, and keeps at most one row
 * chosen through the public choseIndex field. Checking any row stores its position there and calls
 * notifyDataSetChanged. The rebind that follows unchecks every other row, because getView sets
 * each checkbox from choseIndex alone. Callers read choseIndex to learn the choice, with -1
 * meaning none.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnolin.library.GlideCircleTransform;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.GuideEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class GuideAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context = null;
    private List<GuideEntity> itemList = null;
    /**
     * Position of the chosen row, or -1 when none is chosen; it is a position, not an id, and
     * setData does not reset it.
     */
    public int choseIndex =-1;

    public GuideAdapter(Context _context, List<GuideEntity> _screens) {
        inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = _context;
        // The caller's list is held as is, not copied, so setData's clear also empties that list.
        this.itemList = _screens;
    }

    public void setData(List<GuideEntity> list) {
        // The argument must be a different object from the held list, because clearing first would
        // empty both before addAll runs; a null argument fails in addAll.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GuideEntity entity = itemList.get(position);
        if (entity == null) return null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guide, null);
        }
        // Child views are fetched through Tools.ViewHolder.get on every bind, whether the row was
        // just inflated or is being reused.
        ImageView img_pic = (ImageView) Tools.ViewHolder.get(convertView, R.id.img_pic);
        TextView tv_name = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_age = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_age);
        TextView tv_sex = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_sex);
        TextView tv_com = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_com);
        TextView tv_one = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_one);
        TextView tv_two = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_two);
        TextView tv_content = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_content);
        CheckBox chk_chose = (CheckBox) Tools.ViewHolder.get(convertView, R.id.chk_chose);
        convertView.setId(position);

        Glide
                .with(context)
                .load(Utils.getImagePath(entity.getPhoto()))
                .transform(new GlideCircleTransform(context))// 圆形
                .into(img_pic);
        tv_name.setText(entity.getName());
        tv_age.setText(entity.getAge() + "岁");
        tv_sex.setText(entity.getSex());
        tv_com.setText(entity.getSource());
        tv_one.setText(entity.getPositional());
        tv_two.setText(entity.getPrize());
        tv_content.setText(entity.getNotes());

        // detach the listener of a recycled row before updating its check state
        chk_chose.setOnCheckedChangeListener(null);
        // The check state comes from choseIndex alone, e.g. with choseIndex 3 only row 3 is
        // checked and every other reused row is reset to unchecked.
        if(choseIndex==position){
            chk_chose.setChecked(true);
        }else{
            chk_chose.setChecked(false);
        }
        chk_chose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking row 5 while row 2 is chosen sets choseIndex to 5, and the refresh then
                // rebinds row 2 unchecked. Unchecking the chosen row clears the choice to -1,
                // while an uncheck on any other row leaves choseIndex as it is.
                if(b){
                    choseIndex = position;
                }else if(!b&&choseIndex==position){
                    choseIndex=-1;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

}
