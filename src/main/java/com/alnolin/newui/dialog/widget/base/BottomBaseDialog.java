/*
 * A full-width dialog pinned to the bottom of the window, with a transparent background and no
 * title. Its view comes from onCreateView in onCreate. Each onStart first calls setUiBeforShow,
 * then slides that view up from one view-height below its resting place over 300 ms.
 */
package com.alnolin.newui.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 从屏幕底部滑出的对话框基类：界面由子类的 onCreateView() 提供（第一次 show 时建），
 * 每次显示前调用 setUiBeforShow()。
 */
public abstract class BottomBaseDialog extends Dialog {
	private View contentView;

	public BottomBaseDialog(Context context) {
		super(context);
		// Must be requested before any content is set, so it is done in the constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public abstract View onCreateView();

	public abstract void setUiBeforShow();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = onCreateView();
		setContentView(contentView);
		setCanceledOnTouchOutside(true);
		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		w.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams p = w.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		w.setAttributes(p);
		// Clears the decor view's padding so the content reaches the screen edges.
		w.getDecorView().setPadding(0, 0, 0, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setUiBeforShow();
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(300);
		contentView.startAnimation(in);
	}
}
