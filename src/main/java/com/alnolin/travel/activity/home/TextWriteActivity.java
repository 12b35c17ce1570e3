/*
 * Lets the user type or edit a block of text and hands it back to the calling activity as a
 * result. A non-empty "context" extra prefills the editor. The "完成" button returns the typed text
 * under "text", while the back button or a blank entry returns code 0.
 */
package com.alnolin.travel.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

/**
 * 文字编写页面
 */
public class TextWriteActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton imgback;
	private TTextView subtitle;
	private EditText m_editview;
	private Intent intent;
	/**
	 * Text passed in by the caller; a non-empty value means an existing block is being edited.
	 */
	private String context = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_write);
		initView();
		getData();
	}

	@Override
	public void initView() {
		intent = getIntent();
		context = intent.getStringExtra("context");
		imgback = (ImageButton) findViewById(R.id.imgbtn_back);
		subtitle = (TTextView) findViewById(R.id.tv_sub_title);
		m_editview = (EditText) findViewById(R.id.m_editview);
		subtitle.setText("完成");
		imgback.setOnClickListener(this);
		subtitle.setOnClickListener(this);
		if (!context.equals("")) {
			m_editview.setText(context);
		}

	}

	@Override
	public void getData() {

	}

	@Override
	public void onClick(View v) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before either button finishes the activity.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		switch (v.getId()) {
		case R.id.imgbtn_back:
			setResult(0);
			finish();
			break;
		case R.id.tv_sub_title:
			String text = m_editview.getText().toString();
			// Whitespace-only input counts as empty and is handled like cancel.
			if(!text.trim().equals(""))
			{
				// The result code tells the caller which case it got: 1 for an edited block,
				// RESULT_OK (-1) for a new one. The caller's own intent is reused as the result
				// data.
				if(!context.equals("")){
					intent.putExtra("text", text);
					setResult(1, intent);
					finish();
				}else
				{
					intent.putExtra("text", text);
					setResult(RESULT_OK, intent);
					finish();
				}
			}else
			{
				setResult(0);
				finish();
			}
			break;
		default:
			break;
		}
	}

}
