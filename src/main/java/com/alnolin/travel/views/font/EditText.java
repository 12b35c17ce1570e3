/*
 * EditText that applies the TypefaceCustom.setFzltxh typeface when it is inflated from XML.
 */
package com.alnolin.travel.views.font;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 使用自定义字体的EditText
 */
public class EditText extends android.widget.EditText {

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(TypefaceCustom.setFzltxh(context));
	}
}
