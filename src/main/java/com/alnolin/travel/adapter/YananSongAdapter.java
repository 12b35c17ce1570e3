/*
 * Shows song entries as rows from item_song_listview, each with a title, an author line and a
 * publish date line. Recycled rows are reused, and their text views are fetched through
 * Tools.ViewHolder.get on each bind. setData clears and refills the list given to the constructor,
 * then asks the list to redraw.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.YananSongEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

public class YananSongAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater; //布局加载器
    private List<YananSongEntity> itemList = null; //数据集合


    public YananSongAdapter(Context context, List<YananSongEntity> itemList) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = itemList;
    }

    //改变数据适配器
    public void setData(List<YananSongEntity> newList) {
        itemList.clear();
        itemList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        YananSongEntity youyipinEntity = itemList.get(position);
        if (youyipinEntity != null) {
            if(convertView == null) {
                convertView =inflater.inflate(R.layout.item_song_listview, null);
            }
            TTextView title=Tools.ViewHolder.get(convertView,R.id.item_song_title);
            TTextView auther=Tools.ViewHolder.get(convertView,R.id.item_song_auther);
            TTextView date = Tools.ViewHolder.get(convertView,R.id.item_song_date);
            // The id is reset on every bind to the position the row now shows.
            convertView.setId(position);

            title.setText(youyipinEntity.getTitle());
            // Fixed labels are put in front of the values, so an author A shows as "作者：A" and a
            // date D shows as "发布日期：D".
            auther.setText("作者："+youyipinEntity.getAuthor());
            date.setText("发布日期："+youyipinEntity.getPublishdate());

            view = convertView;
        }
        return view;
    }
}
