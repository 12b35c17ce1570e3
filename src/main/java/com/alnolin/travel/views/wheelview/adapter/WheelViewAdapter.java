package com.alnolin.travel.views.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views a wheel draws. Views passed in as convertView may be reused, an
 * empty-item view fills slots that have no item, and registered observers are the way data changes
 * reach the wheel.
 */
public interface WheelViewAdapter {

    /**
     * 获取item的总数
     *
     * @return the items count
     */
    int getItemsCount();

    /**
     * 根据指定的位置索引获取相应的item
     *
     * @param index
     *            the item index
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空白项的视图
     *
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个DataSetObserver对象
     *
     * @param observer
     *            the DataSetObserver
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册一个DataSetObserver对象
     *
     * @param observer
     *            the DataSetObserver
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
