/*
 * Collects a phone number, a code sent to that phone and a password typed twice, then registers
 * the account with the server. A click on the code button checks that a phone number was entered,
 * starts a countdown on that button and posts the phone with a registration type. A click on the
 * register button validates all four fields in order and only then calls getData, which posts
 * code, phone and password. A success state opens the success screen with the account and password
 * as extras and closes this one; any other reply or failure shows a toast.
 */
package com.alnolin.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.CountDownButtonHelper;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 * */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton imgbtnBack;
	private TTextView txtTitle;
	private EditText edtRegisterPhonenumber;
	private EditText edtRegisterDynamincode;
	private Button btnRegisterDynamincode;
	private EditText edtRegisterPassword;
	private EditText edtRegisterResetpwd;
	private Button btnRegister;
	private TextView tvRegister;

	/**
	 * Replaced by a new countdown on each accepted code request; only the latest one is
	 * referenced.
	 */
	private CountDownButtonHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// The layout must be set first, because every lookup in initView searches this layout.
		initView();
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		edtRegisterPhonenumber = (EditText) findViewById(R.id.edt_register_phonenumber);
		edtRegisterDynamincode = (EditText) findViewById(R.id.edt_register_dynamincode);
		btnRegisterDynamincode = (Button) findViewById(R.id.btn_register_dynamincode);
		edtRegisterPassword = (EditText) findViewById(R.id.edt_register_password);
		edtRegisterResetpwd = (EditText) findViewById(R.id.edt_register_resetpwd);
		btnRegister = (Button) findViewById(R.id.btn_register);
		tvRegister = (TextView) findViewById(R.id.tv_register);

		imgbtnBack.setVisibility(View.VISIBLE);
		txtTitle.setText("注册");
		btnRegisterDynamincode.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		imgbtnBack.setOnClickListener(this);
	}

	@Override
	public void getData() {
		// The dialog is dismissed in both callbacks, so it stays up until the server answers or
		// the request fails.
		showProgressDialog("正在注册...");
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// JsonParse.getState decides success; on false the server's message is shown and
				// the user stays on the form to correct it.
				if (JsonParse.getState(jsonObject)) {
					Intent intent = new Intent(RegisterActivity.this,RegisterSuccessActivity.class);
					intent.putExtra("Account", edtRegisterPhonenumber.getText().toString().trim());
					// The second password field is passed on; onClick has already required it to
					// equal the first.
					intent.putExtra("Pwd", edtRegisterResetpwd.getText().toString().trim());
					startActivity(intent);
					// Closing here keeps the registration form off the back stack once the account
					// exists.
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
		volleyUtil.getJsonObjectData(Constant.getRegister, setParameters(),
				volleyJsonObjectCallback);
	}

	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		try {
			// Values are trimmed to match the checks in onClick; a JSONException is only printed,
			// so the request still goes out with whatever keys were put before it.
			json.put("code", edtRegisterDynamincode.getText().toString().trim());
			json.put("phone", edtRegisterPhonenumber.getText().toString().trim());
			json.put("pwd", edtRegisterResetpwd.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private void getDynamincode() {
		showProgressDialog("正在获取...");
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// The code goes to the phone alone; the server checks it when registering.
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
		volleyUtil.getJsonObjectData(Constant.getPhoneCode, setDynaminCode(),
				volleyJsonObjectCallback);
	}

	private JSONObject setDynaminCode() {
		JSONObject json = new JSONObject();
		try {
			json.put("phone", edtRegisterPhonenumber.getText().toString());
			json.put("type", Utils.REGISTER_CODE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_dynamincode:
			String phoneNumber = edtRegisterPhonenumber.getText().toString().trim();
			// Only emptiness is checked here; the number's format is left to the server.
			if (Utils.isStringEmpty(phoneNumber)) {
				displayToast("请输入手机号");
				break;
			}
			helper = new CountDownButtonHelper(btnRegisterDynamincode, "获取验证码", 60, 1);
			helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
				@Override
				public void finish() {
				}
			});
			// The countdown starts before the request is sent and is not cancelled in either
			// callback.
			helper.start();
			getDynamincode();
			break;
		case R.id.btn_register:
			String phone = edtRegisterPhonenumber.getText().toString().trim();
			String dynamin = edtRegisterDynamincode.getText().toString().trim();
			String newPwd = edtRegisterPassword.getText().toString().trim();
			String resetPwd = edtRegisterResetpwd.getText().toString().trim();
			// Checks run in field order and each break stops at the first problem, so one click
			// shows at most one toast.
			if (Utils.isStringEmpty(phone)) {
				displayToast("请输入手机号");
				break;
			}
			if (Utils.isStringEmpty(dynamin)) {
				displayToast("请输入动态码");
				break;
			}
			if (Utils.isStringEmpty(newPwd)) {
				displayToast("请输入密码");
				break;
			}
			if (Utils.isStringEmpty(resetPwd)) {
				displayToast("请再次输入密码");
				break;
			}
			// Lengths are measured after trimming, so " abc12 " counts as five characters and is
			// rejected.
			if (newPwd.length() < 6 || resetPwd.length() < 6) {
				displayToast("密码长度不够，至少6个字符");
				break;
			}
			// Compared after the length check, so two short but different entries report the
			// length message rather than the mismatch.
			if (!newPwd.equals(resetPwd)) {
				displayToast("两次输入的密码不一致");
				break;
			}
			getData();
			break;
		case R.id.tv_register:
			displayToast("请您先登录");
			// Serves users who already have an account; this screen is closed so going back from
			// login does not return to it.
			openNewActivity(LoginActivity.class);
			finish();
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}
}
