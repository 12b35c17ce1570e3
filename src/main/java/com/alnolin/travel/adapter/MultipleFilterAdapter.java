/*
 * Backs a list of named filter options, each drawn as a label whose background and text color show
 * whether it is selected. setData loads the entities. The highlight comes from each entity's own
 * checked flag. Once setSelectId is given a position other than -1, it comes from that one
 * position alone. A tap on a row is passed, with its entity and position, to the listener set
 * through setOnClickLister. The adapter itself changes no selection state on a tap.
 */
package com.alnolin.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.utils.Tools;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选过滤调用
 */
public class MultipleFilterAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Created empty in the constructor and only refilled in place by setData, so it is not null
     * while the adapter is used.
     */
    private List<CSFEntity> itemList = null;

    private LayoutInflater inflater;

    public MultipleFilterAdapter(Context context) {

        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;

        this.itemList = new ArrayList<CSFEntity>();
    }

    /**
     * Copies the given list's items, so later changes to the caller's list do not show until
     * setData is called again; a null list makes addAll throw after the old items are already
     * cleared.
     */
    public void setData(List<CSFEntity> list) {

        itemList.clear();

        itemList.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * -1 means no single selected position; getView then follows each entity's isChecked flag
     * instead.
     */
    private int selectId = -1;

    /**
     * Setting a position makes that row the only highlighted one, whatever the entities' checked
     * flags say; passing -1 goes back to per-entity flags.
     */
    public void setSelectId(int id) {
        this.selectId = id;
        notifyDataSetChanged();
    }

    public int getSelectId() {
        return selectId;
    }

    @Override
    public int getCount() {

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        final CSFEntity entity = itemList.get(position);
        if (entity != null) {

            view = convertView;
            if (view == null) {

                // Inflated without a parent, so this row is not attached to any view group here.
                view = inflater.inflate(R.layout.item_feedbacktype, null);
            }

            TextView txtName = (TextView) Tools.ViewHolder.get(view,
                    R.id.tv_feedback_name);
            RelativeLayout relativeFeedback = (RelativeLayout) Tools.ViewHolder
                    .get(view, R.id.relative_feedback);

            // A new listener is set on every bind, so a recycled row reports the entity and
            // position it currently shows, not the ones it was first built for.
            relativeFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onclickLister(entity, position);
                }
            });
            // The row's view id is overwritten with its position.
            view.setId(position);

            txtName.setText(entity.getName());
            // Example: with selectId -1, a checked entity at position 2 gets the focused
            // background; after setSelectId(0), position 2 gets the normal look even if checked,
            // and only position 0 is focused.
            if (selectId == -1) {
                if (entity.isChecked()) {
                    txtName.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_focused));
                    txtName.setTextColor(Color.parseColor("#eb3027"));
                } else {
                    txtName.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_normal));
                    txtName.setTextColor(Color.parseColor("#878787"));
                }
            } else {
                if (selectId == position) {
                    txtName.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_focused));
                    txtName.setTextColor(Color.parseColor("#eb3027"));
                } else {
                    txtName.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_normal));
                    txtName.setTextColor(Color.parseColor("#878787"));
                }
            }
        }

        return view;
    }

    /**
     * Receives the tapped entity together with its adapter position.
     */
    public interface MultipleFilterOnClick {
        void onclickLister(CSFEntity entity, int position);
    }

    private MultipleFilterOnClick onClickListener = null;

    public void setOnClickLister(MultipleFilterOnClick onclickLister) {
        this.onClickListener = onclickLister;
    }
}
