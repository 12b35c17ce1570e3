package com.alnolin.travel.views.wheelview;

/**
 * Wheel adapter. 通过实现此接口自定义适配器
 * 
 */
public interface WheelAdapter {

    /**
     * 获取item的总个数
     * 
     * @return the items count
     */
    int getItemsCount();

    /**
     * 根据指定的位置索引获取相应的item
     * 
     * @param index
     *            the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * 获取item的最大长度
     * 
     * @return the maximum length of item text
     */
    int getMaximumLength();
}
