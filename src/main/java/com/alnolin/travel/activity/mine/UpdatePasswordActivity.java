/*
 * Changes the logged-in user's password. Each of the three password fields has a check box that
 * switches it between masked and plain text. The submit click checks the current, new and repeated
 * passwords in order and stops at the first problem. Only when all checks pass does getData post
 * the body from setParams, and on a reported success the new password is stored in BaseApplication
 * before the screen closes.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton imgbtnBack;

	private TTextView txtTitle;
	private EditText edtUpdatePwd, edtUpdateNewpwd, edtUpdateResetpwd;
	private CheckBox chkLookpwd, chkLooknewpwd, chkLookpwdReset;
	private Button btnUpdatepassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepassword);
		initView();
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		edtUpdatePwd = (EditText) findViewById(R.id.edt_update_passwords);
		chkLookpwd = (CheckBox) findViewById(R.id.chk_lookpwd);
		edtUpdateNewpwd = (EditText) findViewById(R.id.edt_update_newpwd);
		chkLooknewpwd = (CheckBox) findViewById(R.id.chk_looknewpwd);
		edtUpdateResetpwd = (EditText) findViewById(R.id.edt_update_resetpwd);
		chkLookpwdReset = (CheckBox) findViewById(R.id.chk_lookpwd_reset);
		btnUpdatepassword = (Button) findViewById(R.id.btn_updatepassword);

		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		txtTitle.setText("修改密码");
		btnUpdatepassword.setOnClickListener(this);

		// When checked, the field shows plain text through HideReturnsTransformationMethod; when
		// unchecked, PasswordTransformationMethod masks it again. The two listeners below do the
		// same for the other two fields.
		chkLookpwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edtUpdatePwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					edtUpdatePwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}

			}
		});
		chkLooknewpwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edtUpdateNewpwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					edtUpdateNewpwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}
		});
		chkLookpwdReset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edtUpdateResetpwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					edtUpdateResetpwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}

			}
		});
	}

	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(UpdatePasswordActivity.this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				System.out.println(jsonObject.toString());
				if (JsonParse.getState(jsonObject)) {
					// The repeat field is used here and in setParams. onClick has already required
					// it to equal the new-password field, so both hold the same value.
					BaseApplication.setUserPassword(edtUpdateResetpwd.getText().toString().trim());
					displayToast(getResources().getString(R.string.success));
					finish();
				} else {
					displayToast(getResources().getString(R.string.failed));
				}
			}

			@Override
			public void onFailed(String result) {
				System.out.println(result);
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));

			}
		};
		volleyUtil
				.getJsonObjectData(Constant.editPwd, setParams(), callback);
	}

	private JSONObject setParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The account is identified by the mobile number from the stored user info, and the
			// current password is sent as "pwd" alongside the new one.
			jsonObject.put("phone", BaseApplication.getUserInfoEntity()
					.getMobile());
			jsonObject.put("newPwd", edtUpdateResetpwd.getText().toString().trim());
			jsonObject.put("securityLevel","1");
			jsonObject.put("code", "");
			jsonObject.put("pwd", edtUpdatePwd.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_updatepassword:
			String pwd = edtUpdatePwd.getText().toString().trim();
			String newPwd = edtUpdateNewpwd.getText().toString().trim();
			String resetPwd = edtUpdateResetpwd.getText().toString().trim();
			// Checks run top to bottom and only the first failing rule is shown. For example, an
			// empty current password is reported even if the new entries also differ.
			if (Utils.isStringEmpty(pwd)) {
				displayToast("请输入当前密码");
			} else if (Utils.isStringEmpty(newPwd)) {
				displayToast("请输入新密码");
			} else if (Utils.isStringEmpty(resetPwd)) {
				displayToast("请再次输入密码");
			} else if (newPwd.length() < 6 || resetPwd.length() < 6) {
				displayToast("密码长度不够，至少6个字符");
			} else if (!newPwd.equals(resetPwd)) {
				displayToast("两次输入的密码不一致");
			} else {
				getData();
			}
			break;
		default:
			break;
		}
	}

}
