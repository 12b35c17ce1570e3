/*
 * Reads the account and password extras from the launching Intent, shows a welcome line built from
 * the account, and sends the user to the login screen or back.
 */
package com.alnolin.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.alnolin.travel.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

/**
 * 注册成功界面
 * */
public class RegisterSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	public ImageButton imgbtnBack = null;
	public TTextView txtTitle = null;
	public TextView tvRegisterUserinfo = null;
	public Button btnRegistersucess = null;
	public String account = "";
	public String pwd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registersuccess);
		initView();
	}

	@Override
	public void initView() {
		// getStringExtra returns null when the extra is absent, and string concatenation would
		// then show the text "null" in the greeting.
		account = getIntent().getStringExtra("Account");
		pwd = getIntent().getStringExtra("Pwd");
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		tvRegisterUserinfo = (TextView) findViewById(R.id.tv_register_userinfo);
		btnRegistersucess = (Button) findViewById(R.id.btn_registersucess);

		txtTitle.setText("注册");
		imgbtnBack.setVisibility(View.VISIBLE);

		imgbtnBack.setOnClickListener(this);
		btnRegistersucess.setOnClickListener(this);
		tvRegisterUserinfo.setText("亲爱的" + account + "用户，欢迎您选择智慧延安");
	}

	/**
	 * Nothing is loaded from the server here; the screen works only from the Intent extras.
	 */
	@Override
	public void getData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_registersucess:
			displayToast("请您先登录");
			// The success screen is closed so going back from login does not return here.
			openNewActivity(LoginActivity.class);
			finish();
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}
}
