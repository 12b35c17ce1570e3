/*
 * Resets a forgotten password in two server calls. The code button asks for an SMS code for the
 * typed phone and starts a button countdown; submit validates all four fields before getData posts
 * the phone, code and new password. On success the success page opens and this screen closes, and
 * any failure is shown as a toast. Both calls show a progress dialog and dismiss it in either
 * callback.
 */
package com.alnolin.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.CountDownButtonHelper;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：手机号、短信验证码、新密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton imgbtnBack;
	private TTextView txtTitle;
	private EditText edtForgetPhone, edtForgetCode, edtForgetNewpwd, edtForgetResetpwd;
	private Button btnForgetCode, btnForgetSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		initView();
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		edtForgetPhone = (EditText) findViewById(R.id.edt_forget_phone);
		edtForgetCode = (EditText) findViewById(R.id.edt_forget_code);
		edtForgetNewpwd = (EditText) findViewById(R.id.edt_forget_newpwd);
		edtForgetResetpwd = (EditText) findViewById(R.id.edt_forget_resetpwd);
		btnForgetCode = (Button) findViewById(R.id.btn_forget_code);
		btnForgetSubmit = (Button) findViewById(R.id.btn_forget_submit);

		imgbtnBack.setVisibility(View.VISIBLE);
		txtTitle.setText("找回密码");
		imgbtnBack.setOnClickListener(this);
		btnForgetCode.setOnClickListener(this);
		btnForgetSubmit.setOnClickListener(this);
	}

	/** 设置新密码 */
	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				if (JsonParse.getState(jsonObject)) {
					// Finishing after opening the success page means back does not return to this
					// form.
					openNewActivity(UpdateSuccessActivity.class);
					finish();
				} else {
					displayToast(JsonParse.returnMessage(jsonObject));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				displayToast(result);
			}
		};
		JSONObject json = new JSONObject();
		try {
			json.put("phone", edtForgetPhone.getText().toString().trim());
			// Sends the confirmation field; onClick has already checked that it equals the first
			// entry.
			json.put("newPwd", edtForgetResetpwd.getText().toString().trim());
			// Both securityLevel and pwd are sent as constant values.
			json.put("securityLevel", "1");
			json.put("code", edtForgetCode.getText().toString().trim());
			json.put("pwd", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		volleyUtil.getJsonObjectData(Constant.getEditPwd, json, callback);
	}

	/** 获取验证码 */
	private void getDynamincode(String phone) {
		showProgressDialog("正在获取...");
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// The code goes to the phone alone; the server checks it with the new password.
				if (!JsonParse.getState(jsonObject)) {
					displayToast(JsonParse.returnMessage(jsonObject));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				displayToast(result);
			}
		};
		JSONObject json = new JSONObject();
		try {
			json.put("phone", phone);
			json.put("type", Utils.FORGET_CODE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		volleyUtil.getJsonObjectData(Constant.getPhoneCode, json, callback);
	}

	@Override
	public void onClick(View v) {
		// Read for every button, including back, though only the code and submit branches use it.
		String phone = edtForgetPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_forget_code:
			// Without a phone number there is no request and no countdown.
			if (Utils.isStringEmpty(phone)) {
				displayToast("请输入手机号");
				break;
			}
			// The countdown starts before the request and regardless of its result; the finish
			// listener does nothing.
			CountDownButtonHelper helper = new CountDownButtonHelper(btnForgetCode, "获取验证码", 60, 1);
			helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
				@Override
				public void finish() {
				}
			});
			helper.start();
			getDynamincode(phone);
			break;
		case R.id.btn_forget_submit:
			String dynamin = edtForgetCode.getText().toString().trim();
			String newPwd = edtForgetNewpwd.getText().toString().trim();
			String resetPwd = edtForgetResetpwd.getText().toString().trim();
			// Checks run in order and only the first failure is shown: empty phone, code, new
			// password or repeat, then length, then match. For example, "abc12" entered twice
			// stops at the length check, since 5 is under 6.
			if (Utils.isStringEmpty(phone)) {
				displayToast("请输入手机号");
			} else if (Utils.isStringEmpty(dynamin)) {
				displayToast("请输入验证码");
			} else if (Utils.isStringEmpty(newPwd)) {
				displayToast("请输入新密码");
			} else if (Utils.isStringEmpty(resetPwd)) {
				displayToast("请再次输入密码");
			} else if (newPwd.length() < 6 || resetPwd.length() < 6) {
				displayToast("密码长度不够，至少6个字符");
			} else if (!newPwd.equals(resetPwd)) {
				displayToast("两次输入的密码不一致");
			} else {
				// getData runs only after every check passes, and it reads the fields again
				// itself.
				getData();
			}
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}
}
