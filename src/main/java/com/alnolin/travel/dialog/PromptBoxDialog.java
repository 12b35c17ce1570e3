/*
 * Shows an alert-style dialog with one message line and an OK button that closes it. The message
 * is set afterwards through setTitleMessage.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;

import com.alnolin.newui.dialog.widget.MaterialDialog;
import com.alnolin.newui.dialog.widget.internal.BaseAlertDialog;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TextView;

public class PromptBoxDialog extends BaseAlertDialog<MaterialDialog> {

	private Context context = null;
	private TextView txtMessage = null;
	private Button btnOk = null;
	private String promptMessage = "";
	
	public PromptBoxDialog(Context context) {
		super(context);
		this.context = context;
		
	}


	@Override
	public View onCreateView() {	
		View view = Utils.getLayoutInflater(context).inflate(R.layout.dialog_promptbox, null);
		txtMessage = (TextView) view.findViewById(R.id.tv_prompt_title);
		btnOk = (Button) view.findViewById(R.id.btn_prompt_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		return view;
	}

	/**
	 * txtMessage is only assigned in onCreateView, so this must run after the view exists. A
	 * message that Utils.isStringEmpty treats as empty leaves the current text unchanged.
	 */
	public void setTitleMessage(String promptMessage) {
		if(!Utils.isStringEmpty(promptMessage)) {
			txtMessage.setText(promptMessage);
		}
	}
}
