/*
 * TextView that applies TypefaceCustom.setFzlthj when inflated, a different typeface from the
 * other font widgets.
 */
package com.alnolin.travel.views.font;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 使用自定义字体的TextView
 */
public class TTextView extends android.widget.TextView {

	public TTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(TypefaceCustom.setFzlthj(context));
	}
}
