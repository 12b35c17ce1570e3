/*
 * ScrollView subclass that adds no behaviour beyond its layout-inflation constructor.
 */
package com.alnolin.travel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面的滚动容器
 */
public class SuperScrollView extends ScrollView {

	public SuperScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
