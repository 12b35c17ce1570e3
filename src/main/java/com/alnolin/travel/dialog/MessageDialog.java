/*
 * Asks the user to confirm a message with submit and cancel buttons. The text is taken in the
 * constructor and only placed on screen when setContainer runs, so it has to be given at creation.
 * Both buttons share the inherited viewOnClickListen and are told apart by id in
 * OnClickListenEvent.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.core.basedialog.DialogBaseTime;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TTextView;

/**
 * 确认提示对话框：确定时回调（由调用方关闭），取消时关闭
 */
public class MessageDialog extends DialogBaseTime {

	private Button btnMessageSubmit;
	private Button btnMessageCancel;
	private TTextView tvMessage;
	/**
	 * Read once, when setContainer fills the text view. There is no setter, so it cannot be
	 * changed afterwards.
	 */
	private String message = "";
	private OnSubmitCallBack callBack = null;

	public MessageDialog(Context context, String message) {
		super(context);
		this.message = message;
	}

	@Override
	public void setTitleContent() {
	}

	@Override
	public void setContainer() {
		View view = Utils.getLayoutInflater(getContext()).inflate(R.layout.message_dialog, null);
		addView(view);
		tvMessage = (TTextView) view.findViewById(R.id.tv_message_content);
		btnMessageSubmit = (Button) view.findViewById(R.id.btn_message_submit);
		btnMessageCancel = (Button) view.findViewById(R.id.btn_message_cancel);
		tvMessage.setText(message);
		btnMessageSubmit.setOnClickListener(viewOnClickListen);
		btnMessageCancel.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_message_submit:
			// If no callback is set, submit does nothing and the dialog stays up.
			if (callBack != null) {
				callBack.setOnClickListener();
			}
			break;
		case R.id.btn_message_cancel:
			// Cancel only closes the dialog and does not notify the callback.
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setOnClickListener(OnSubmitCallBack callBack) {
		this.callBack = callBack;
	}

	public interface OnSubmitCallBack {
		void setOnClickListener();
	}
}
