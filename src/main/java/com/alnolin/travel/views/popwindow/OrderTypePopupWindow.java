/*
 * Shows the four order types from ORDERTYPE as a screen-wide drop-down grid and reports the tapped
 * item's name and id to a registered callback. The constructor builds the window and fills the
 * grid through setData. It then restores the previous choice from SharedPreferences as the
 * highlighted cell. A tap highlights the cell, calls the callback, saves the choice and closes the
 * window. showPopupWindow opens or closes the window on each call.
 */
package com.alnolin.travel.views.popwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.OrderTypeAdapter;
import com.alnolin.travel.entity.OrderTypeEntity;
import com.alnolin.travel.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePopupWindow {

    public interface OnItemClickCallbacks {
        void onItemClick(String name, String id);
    }

    /**
     * Each row is {display name, id}. The row index is the grid position, and the saved preference
     * value is that index plus one.
     */
    public static final String[][] ORDERTYPE = {
            {"路线", "0"},
            {"门票", "1"},
            {"酒店", "2"},
            {"租车", "3"}};
    private View view;
    private PopupWindow popupWindow;
    private OnItemClickCallbacks lister = null;
    private OrderTypeAdapter adapter;
    private MyGridView gridView;
    private Context context;

    private SharedPreferences pref;
    public OrderTypePopupWindow(Context context) {
        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_gridview, null);
        popupWindow = new PopupWindow(view);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The window is as wide as the screen in pixels, whatever the anchor's width.
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.update();
        gridView = (MyGridView) view.findViewById(R.id.pop_gridview);
        gridView.setCacheColorHint(0);
        gridView.setSelector(new ColorDrawable(0));
        // Must run after gridView is found and before any tap, since the click listener reads the
        // adapter it creates.
        setData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until setLister is called, a tap does nothing: it neither highlights, saves nor
                // dismisses.
                if (lister != null) {
                    adapter.setSelectItem(position);
                    lister.onItemClick(ORDERTYPE[position][0], ORDERTYPE[position][1]);
                    // Saved as position+1 so 0 can mean "nothing saved"; for example, tapping 酒店
                    // (position 2) stores 3.
                    saveLeaveManageStatus(position+1);
                    popupWindow.dismiss();
                }
            }
        });
        // pref must be set before getLeaveManageType reads it on the next line.
        pref = context.getSharedPreferences("OrderType", Context.MODE_PRIVATE);
        // With nothing saved, the default 0 gives selectItem(-1); a saved 3 gives selectItem(2).
        adapter.setSelectItem(getLeaveManageType() - 1);
    }

    private int getLeaveManageType() {
        return pref.getInt("OrderTypeList", 0);
    }

    private void saveLeaveManageStatus(int Status) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("OrderTypeList", Status);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    public void showPopupWindow(View parent) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(parent, 0, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    public void setLister(OnItemClickCallbacks lister) {
        this.lister = lister;
    }

    /**
     * One entity is added per ORDERTYPE row, in order, so adapter positions match the ORDERTYPE
     * indexes used by the click handler.
     */
    private void setData() {
        adapter = new OrderTypeAdapter(context);
        List<OrderTypeEntity> dataList = new ArrayList<OrderTypeEntity>();
        for (String s[] : ORDERTYPE) {
            OrderTypeEntity entity = new OrderTypeEntity();
            entity.setName(s[0]);
            entity.setId(s[1]);
            dataList.add(entity);
        }
        adapter.setData(dataList);
        gridView.setAdapter(adapter);
    }
}
