/*
 * Button that applies the TypefaceCustom.setFzltxh typeface when it is inflated from XML.
 */
package com.alnolin.travel.views.font;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 使用自定义字体的Button
 */
public class Button extends android.widget.Button {

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(TypefaceCustom.setFzltxh(context));
	}
}
