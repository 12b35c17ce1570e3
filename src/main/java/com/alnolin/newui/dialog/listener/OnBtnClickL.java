/*
 * Callback with no arguments, run when a dialog button is clicked.
 */
package com.alnolin.newui.dialog.listener;

/**
 * 对话框按钮点击回调
 */
public interface OnBtnClickL {
	void onBtnClick();
}
