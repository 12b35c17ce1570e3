/*
 * A concrete BaseAlertDialog whose chained setters return NormalDialog; it uses the base layout
 * unchanged.
 */
package com.alnolin.newui.dialog.widget;

import android.content.Context;

import com.alnolin.newui.dialog.widget.internal.BaseAlertDialog;

/**
 * 普通提示对话框（标题、内容、左右按钮）
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {

	public NormalDialog(Context context) {
		super(context);
	}
}
