/*
 * Confirmation screen shown after a password change. Its confirm button shows a login prompt and
 * opens LoginActivity before closing itself. The back button only closes the screen.
 */
package com.alnolin.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TTextView;

/**
 * @ClassName: UpdateSuccessActivity.java
 * @Description: 密码修改成功
 */
public class UpdateSuccessActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton imgbtnBack;
	private TTextView txtTitle;
	private Button btnUpdatesucess;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatesuccess);
		initView();
	}


	@Override
	public void initView() {
		imgbtnBack =(ImageButton)findViewById(R.id.imgbtn_back);
		txtTitle =(TTextView)findViewById(R.id.txtTitle);
		btnUpdatesucess = (Button)findViewById(R.id.btn_updatesucess);
		
		imgbtnBack.setVisibility(View.VISIBLE);
		btnUpdatesucess.setOnClickListener(this);
		imgbtnBack.setOnClickListener(this);
		txtTitle.setText("找回密码");
	}

	/**
	 * Empty; this screen loads no data.
	 */
	@Override
	public void getData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_updatesucess:
			displayToast("请您先登录");
			openNewActivity(LoginActivity.class);
			// finish runs after openNewActivity, so the login screen replaces this one rather than
			// stacking on top of it.
			finish();
			break;
		case R.id.imgbtn_back:
			finish();
			break;

		default:
			break;
		}
		
	}



}
