/*
 * Hooks that DialogBaseTime calls in onCreate, plus the handler its shared listener forwards
 * clicks to.
 */
package com.alnolin.travel.core.basedialog;

import android.view.View;

public interface DialogInterface {

	// 设置显示标题内容
	public void setTitleContent();

	// 设置窗体内容
	public void setContainer();

	// 设置点击事件
	public void OnClickListenEvent(View view);
}
