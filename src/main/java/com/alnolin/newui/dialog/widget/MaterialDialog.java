/*
 * A concrete BaseAlertDialog bound to its own type, so the chained setters return MaterialDialog;
 * it adds no behaviour.
 */
package com.alnolin.newui.dialog.widget;

import android.content.Context;

import com.alnolin.newui.dialog.widget.internal.BaseAlertDialog;

/**
 * Material 风格提示对话框
 */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

	public MaterialDialog(Context context) {
		super(context);
	}
}
