/*
 * Base for centred picker-style dialogs: onCreate runs the subclass hooks for title and then
 * content, and only after that widens the window. A single shared click listener forwards every
 * click to the subclass handler.
 */
package com.alnolin.travel.core.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.utils.Utils;

public abstract class DialogBaseTime extends Dialog implements DialogInterface {
	private Window w = null;
	private Context context = null;

	public DialogBaseTime(Context context) {
		super(context, R.style.Theme_picker);
		this.context = context;
		// The window is captured once here and reused by addView and setWindowParams.
		w = getWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent();
		setContainer();
		setWindowParams();
	}

	@Override
	protected void onStop() {
	}

	public void setWindowParams() {
		WindowManager.LayoutParams p = w.getAttributes(); // 获取对话框当前的参数值
		// A reported width of 1080 px gives 864; the int cast drops any fraction.
		p.width = (int) (Utils.getWidth(context) * 0.8); // 宽度设置为屏幕的0.8
		w.setAttributes(p); // 设置生效
	}

	public void addView(View view) {// 添加widget到主视图上
		if (w != null) {
			w.setContentView(view);
		}
	}

	/*
	 * 时间选择器的点击事件
	 */
	public View.OnClickListener viewOnClickListen = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			OnClickListenEvent(v);
		}
	};
}
