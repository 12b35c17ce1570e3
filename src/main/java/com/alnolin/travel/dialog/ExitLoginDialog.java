/*
 * Centred confirm dialog with leave and cancel buttons. setContainer builds the view, and the base
 * class's shared listener routes both button clicks to OnClickListenEvent.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;

import com.alnolin.travel.core.basedialog.DialogBaseTime;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;

public class ExitLoginDialog extends DialogBaseTime {
	// 视图
	private Context context = null;
	private Button btnExitLeave;
	private Button btnExitCancel;
	// 回调
	private LeaveCallBack callBack = null;

	public ExitLoginDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTitleContent() {
	}

	@Override
	public void setContainer() {
		View view = Utils.getLayoutInflater(context).inflate(
				R.layout.dialog_exitlogin, null);
		btnExitLeave = (Button) view.findViewById(R.id.btn_exit_leave);
		btnExitCancel = (Button) view.findViewById(R.id.btn_exit_cancel);
		// The content is set before the listeners are attached; both buttons share one listener
		// and are told apart by id.
		addView(view);
		btnExitCancel.setOnClickListener(viewOnClickListen);
		btnExitLeave.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_exit_leave:
			// Leave only notifies the callback and does not dismiss, so closing is left to the
			// caller.
			if (callBack != null) {
				callBack.setOnClick();
			}
			break;
		case R.id.btn_exit_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 事件回调
	 */
	public interface LeaveCallBack {
		public void setOnClick();
	}

	public void setExitLoginListener(LeaveCallBack callBack) {
		// Replaces any earlier callback; with none set, Leave does nothing.
		this.callBack = callBack;
	}
}
