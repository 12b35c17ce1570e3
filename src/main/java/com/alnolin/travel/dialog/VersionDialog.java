/*
 * Shows an update prompt on the DialogBaseTime base, displaying the version number and description
 * text given to the constructor. Both buttons go through the base's viewOnClickListen into
 * OnClickListenEvent. Submit passes the stored URL to VersonCallBack, and cancel dismisses.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;

import com.alnolin.travel.core.basedialog.DialogBaseTime;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TTextView;

/**
 * 版本更新对话框
 * 
 */
public class VersionDialog extends DialogBaseTime {

	private Button btnVersionSubmit;
	private Button btnVersionCancel;
	private TTextView tvVersionNumber;
	private TTextView tvVersionContent;
	private Context context = null;
	private VersonCallBack callBack = null;
	/**
	 * The URL is only stored and handed to the callback on submit; this class never opens it.
	 */
	private String strUrl = "";
	private String versionNumber = "";
	private String versionContent = "";

	public VersionDialog(Context context, String strUrl, String versionNumber, String versionContent) {
		super(context);
		this.strUrl = strUrl;
		this.versionNumber = versionNumber;
		this.versionContent = versionContent;
		this.context = context;
	}
	 
	
	@Override
	public void setTitleContent() {
	}


	@Override
	public void setContainer() {
		View view = Utils.getLayoutInflater(context).inflate(R.layout.dialog_version, null);
		addView(view);
		tvVersionNumber = (TTextView) view.findViewById(R.id.tv_version_number);
		tvVersionContent = (TTextView) view.findViewById(R.id.tv_version_content);
		btnVersionSubmit = (Button) view.findViewById(R.id.btn_version_submit);
		btnVersionCancel = (Button) view.findViewById(R.id.btn_version_cancel);
		
		// The texts are set from the constructor values, so changing them later has no effect once
		// setContainer has run.
		tvVersionNumber.setText(versionNumber);
		tvVersionContent.setText(versionContent);
		btnVersionCancel.setOnClickListener(viewOnClickListen);
		btnVersionSubmit.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_version_submit:
			// Submit does nothing without a registered callback and never dismisses the dialog, so
			// closing it after submit is left to the callback or the cancel button.
			if(callBack != null) {
				callBack.setOnClickListener(strUrl);
			}
			break;
		case R.id.btn_version_cancel:
			// Cancel only dismisses; the callback is not told.
			dismiss();
			break;
		}
	}
	/**
	 * 设置监听方法
	 */
	public void setVersonListener(VersonCallBack callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * 定义回调方法
	 */
	public interface VersonCallBack {
		void setOnClickListener(String url);
	}
}
