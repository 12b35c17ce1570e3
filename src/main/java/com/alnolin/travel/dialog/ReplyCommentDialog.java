/*
 * Shows a bottom dialog with a comment field and a send button. When the field gains focus, the
 * soft keyboard is asked to stay visible. Pressing send hides the keyboard and passes the typed
 * text to OnClickPressedListener.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alnolin.newui.dialog.widget.base.BottomBaseDialog;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;

/**
 * 从最底下弹出的评论对话框
 * 
 */
public class ReplyCommentDialog extends BottomBaseDialog {

	private View view = null;
	private Context context = null;
	private EditText edtSendComment;
	private Button btnExpressed;
	private OnClickPressedListener callback;

	public ReplyCommentDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public View onCreateView() {
		view = Utils.getLayoutInflater(context).inflate(R.layout.dialog_replycomment, null);
		edtSendComment = (EditText) view.findViewById(R.id.edt_send_comment);
		btnExpressed = (Button) view.findViewById(R.id.btn_expressed);
		edtSendComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Setting SOFT_INPUT_STATE_ALWAYS_VISIBLE on the dialog window when the field is
				// focused makes the keyboard appear without a second tap.
				if(hasFocus) {
					//强制点击edittext之后自动弹出软键盘
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
		
		btnExpressed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden using the edit field's window token before the text is
				// handed on. The callback is called without a null check, so
				// setOnClickPressedListener must come first, and an empty field is still sent as
				// an empty string.
				imm.hideSoftInputFromWindow(edtSendComment.getWindowToken(), 0);	
				callback.OnClickPressed(edtSendComment.getText().toString());
			}
		});
		return view;		
	}

	@Override
	public void setUiBeforShow() {
		
	}
	
	/**
	 * 监听回调
	 */
	public void setOnClickPressedListener(OnClickPressedListener callback) {
		this.callback = callback;
	}

	/**
	 * 回调函数
	 * */
	public interface OnClickPressedListener {
		public void OnClickPressed(String content);
	}
	
}
