/*
 * Binds ScenicListEntity items into grid cells that show an image, a name and up to two lines of
 * text, and reports taps through HaveFunCallBack with only the item's id. setData copies a new
 * list into the adapter's own list and refreshes. getView rebuilds each cell from its entity,
 * choosing the text lines from the size of the item's theme array.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.ScenicListEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

public class HaveFunAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context = null;
    /**
     * Replaced by a new empty list in the constructor, so getCount's null branch is not reached
     * through this class's own methods.
     */
    private List<ScenicListEntity> itemList = null;
    private HaveFunCallBack callBack = null;

    public HaveFunAdapter(Context _context) {
        inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = _context;
        itemList = new ArrayList<>();
    }

    /**
     * Clears before copying; a null argument fails in addAll after the old items are already gone.
     */
    public void setData(List<ScenicListEntity> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ScenicListEntity entity = itemList.get(position);
        if (entity == null) return null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goodfun_gridview, null);
        }
        ImageView imageIcon = (ImageView) Tools.ViewHolder.get(convertView, R.id.img_grid_fun);
        TextView txtName = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_good_title);
        TextView txtContent = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_good_content);
        TextView txtContent2 = (TextView) Tools.ViewHolder.get(convertView, R.id.tv_good_content2);
        convertView.setId(position);
        // Set on every bind so a tap reports this position's entity rather than one from an
        // earlier use of the cell; callBack itself is looked up at tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.setHaveFun(entity.getId());
                }
            }
        });

        if (!Utils.isStringEmpty(entity.getTitle_img())) {
            Glide
                    .with(context)
                    .load(Utils.getImagePath(entity.getTitle_img()))
                    .into(imageIcon);
        } else {
            // A null model still sends a Glide request into imageIcon, replacing any earlier one,
            // so a reused cell drops the previous picture.
            Glide.with(context).load((String) null).into(imageIcon);
        }
        txtName.setText(entity.getName());
        // With one theme the address is shown in place of the theme. With two or more, only the
        // first two themes are shown, e.g. [a, b, c] gives a and b, and with none both lines are
        // hidden. Every branch sets both visibilities because a reused cell keeps the state of its
        // last item.
        if (entity.getThemeArray().size() == 1) {
            txtContent.setText(entity.getAddress());
            txtContent.setVisibility(View.VISIBLE);
            txtContent2.setVisibility(View.GONE);
        } else if (entity.getThemeArray().size() >= 2) {
            txtContent.setText((CharSequence) entity.getThemeArray().get(0));
            txtContent2.setText((CharSequence) entity.getThemeArray().get(1));
            txtContent.setVisibility(View.VISIBLE);
            txtContent2.setVisibility(View.VISIBLE);
        } else {
            txtContent.setVisibility(View.GONE);
            txtContent2.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setHaveFunListener(HaveFunCallBack callBack) {
        this.callBack = callBack;
    }

    public interface HaveFunCallBack {
        void setHaveFun(String id);
    }
}
