/*
 * A login page with account and password fields and links to registration and password recovery.
 * login checks the network and empty fields, shows a progress dialog, and posts the phone,
 * password and JPush registration id through Volley. On a successful state it parses the user,
 * starts an asynchronous chat-server login with the mobile number, stores the user and password in
 * the application, and finishes the host screen. The context is cast to BaseActivity for toasts,
 * dialogs and finish, so the view must live in one.
 */
package com.alnolin.travel.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.VolleyUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.alnolin.newui.pageview.BasePageView;
import com.alnolin.travel.activity.ForgetPwdActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.RegisterActivity;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.huanxin.DemoHelper;
import com.alnolin.travel.huanxin.DemoModel;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginPageView extends BasePageView implements
		View.OnClickListener {
	public Context context = null;
	private EditText edtAccountName;
	private EditText edtAccountCode;

	public AccountLoginPageView(Context context) {
		super(context);
		this.context = context;
		View view = Utils.getLayoutInflater(context).inflate(
				R.layout.item_accountlogin, null);
		this.addView(view);
		findViewById();
	}

	private void findViewById() {
		edtAccountName = (EditText) findViewById(R.id.edt_account_name);
		edtAccountCode = (EditText) findViewById(R.id.edt_account_pwd);
		Button btnAccountLogin = (Button) findViewById(R.id.btn_account_login);
		TextView tvAccountRegister = (TextView) findViewById(R.id.tv_account_register);
		TextView tvForgetPwd = (TextView) findViewById(R.id.tv_account_forgetpwd);
		btnAccountLogin.setOnClickListener(this);
		tvAccountRegister.setOnClickListener(this);
		tvForgetPwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both navigation branches start the new screen and then finish the host activity, so the
		// login screen is not kept behind it.
		case R.id.tv_account_forgetpwd:// 忘记密码
			Intent intent2 = new Intent(context, ForgetPwdActivity.class);
			context.startActivity(intent2);
			((BaseActivity) context).finish();
			break;
		case R.id.btn_account_login:// 登录
			login();
			break;
		case R.id.tv_account_register:// 注册
			Intent intent = new Intent(context, RegisterActivity.class);
			context.startActivity(intent);
			((BaseActivity) context).finish();
			break;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		// Without a network, no request is made and only the error toast appears.
		boolean result = Utils.isNetWorking(context);
		if (!result) {
			((BaseActivity) context).displayToast(getResources().getString(
					R.string.error));
		} else {
			String account = edtAccountName.getText().toString().trim();
			final String pwd = edtAccountCode.getText().toString().trim();
			// The account is checked before the password, so at most one warning toast shows.
			if (Utils.isStringEmpty(account)) {
				((BaseActivity) context).displayToast("帐号不能为空");
			} else if (Utils.isStringEmpty(pwd)) {
				((BaseActivity) context).displayToast("密码不能为空");
			} else {
				((BaseActivity) context).showProgressDialog("正在登录...");
				VolleyUtil volleyUtil = new VolleyUtil(context);
				VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						((BaseActivity) context).dismisProgressDialog();
						if (JsonParse.getState(jsonObject)) {
							final UserInfoEntity entity = JsonParse
									.getUserInfo(jsonObject);
							// A successful state with no parsable user does nothing further: no
							// toast, and the screen stays open.
							if (entity != null) {
								// The chat login runs asynchronously with a fixed password. The
								// toast, the save and finish below do not wait for it, and its
								// failure is only printed.
								EMClient.getInstance().login(entity.getMobile(), "123456", new EMCallBack() {//回调
									@Override
									public void onSuccess() {
										// When the chat login succeeds, it records the current
										// chat user and saves the service contact, with
										// serviceName as its nickname.
										DemoHelper.getInstance().setCurrentUserName(entity.getMobile());
										DemoModel demoModel = new DemoModel(context);
										EaseUser eUser = new EaseUser(entity.getServiceId());
										eUser.setNickname(entity.getServiceName());
										demoModel.saveContact(eUser);
										System.out.println("登录聊天服务器成功！");
									}

									@Override
									public void onProgress(int progress, String status) {

									}
									@Override
									public void onError(int code, String message) {
										System.out.println("登录聊天服务器失败！");
									}
								});

								((BaseActivity) context)
										.displayToast(context.getResources()
												.getString(
														R.string.login_success));
								// 保存用户信息到application里面
								BaseApplication.setUserInfoEntity(entity,
										context, pwd);
								((BaseActivity) context).finish();
							}
						} else {
							((BaseActivity) context).displayToast(JsonParse
									.returnMessage(jsonObject));
						}
					}

					// Request failures show the timeout message and close the progress dialog.
					@Override
					public void onFailed(String result) {
						((BaseActivity) context).displayToast(context
								.getResources().getString(R.string.overtime));
						((BaseActivity) context).dismisProgressDialog();
					}
				};

				volleyUtil.getJsonObjectData(Constant.getLogin,
						setParameters(account, pwd), volleyJsonObjectCallback);
			}
		}

	}

	/**
	 * 客户登录参数
	 */
	private JSONObject setParameters(String name, String password) {
		// JSONException is only printed, so a partly filled object could still be sent. The code
		// field is always sent empty.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("phone", name);
			jsonObject.put("pwd", password);
			jsonObject.put("code", "");
			jsonObject.put("registrationID",
					JPushInterface.getRegistrationID(context));
			jsonObject.put("registrationType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;

	}

	/**
	 * Nothing is saved, so typed account and password are not restored by this view.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {

	}
}
