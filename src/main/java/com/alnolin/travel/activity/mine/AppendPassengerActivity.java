/*
 * Collects a new frequent passenger's details and hands them back to the caller as result extras
 * rather than storing them. Only emptiness is checked, in the order name, phone, ID number, with a
 * toast for the first missing field.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

/**
 * 添加常用旅客：姓名、性别、手机号、身份证号，保存后以 "name"/"sex"/"phone"/"idcard" 返回 RESULT_OK
 */
public class AppendPassengerActivity extends BaseActivity implements View.OnClickListener {
	private EditText edtName, edtPhone, edtIdcard;
	private RadioButton rbMale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_append_passenger);
		initView();
	}

	@Override
	public void initView() {
		ImageButton imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		((TTextView) findViewById(R.id.txtTitle)).setText("添加旅客");
		edtName = (EditText) findViewById(R.id.edt_passenger_name);
		edtPhone = (EditText) findViewById(R.id.edt_passenger_phone);
		edtIdcard = (EditText) findViewById(R.id.edt_passenger_idcard);
		rbMale = (RadioButton) findViewById(R.id.rb_passenger_male);
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		((Button) findViewById(R.id.btn_passenger_save)).setOnClickListener(this);
	}

	/**
	 * Nothing to load; the form starts empty.
	 */
	@Override
	public void getData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_passenger_save:
			// Values are trimmed, so a field of only spaces counts as empty.
			String name = edtName.getText().toString().trim();
			String phone = edtPhone.getText().toString().trim();
			String idcard = edtIdcard.getText().toString().trim();
			// There is no format check: any non-empty phone or ID text passes.
			if (Utils.isStringEmpty(name)) {
				displayToast("请输入姓名");
			} else if (Utils.isStringEmpty(phone)) {
				displayToast("请输入手机号");
			} else if (Utils.isStringEmpty(idcard)) {
				displayToast("请输入身份证号");
			} else {
				Intent intent = new Intent();
				intent.putExtra("name", name);
				// Anything other than the male button being checked, including neither button,
				// gives "女".
				intent.putExtra("sex", rbMale.isChecked() ? "男" : "女");
				intent.putExtra("phone", phone);
				intent.putExtra("idcard", idcard);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.imgbtn_back:
			// Finishing without setResult leaves the caller with RESULT_CANCELED.
			finish();
			break;
		}
	}
}
