/*
 * TextView that sets the TypefaceCustom.setFzltxh typeface in both constructors, so instances
 * created in code and inflated from XML look the same.
 */
package com.alnolin.travel.views.font;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 使用自定义字体的TextView
 */
public class TextView extends android.widget.TextView {

	public TextView(Context context) {
		super(context);
		setTypeface(TypefaceCustom.setFzltxh(context));
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(TypefaceCustom.setFzltxh(context));
	}
}
