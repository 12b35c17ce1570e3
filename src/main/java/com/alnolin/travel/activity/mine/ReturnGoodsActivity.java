/*
 * Sends a return request for an order with a number and a reason taken from two input fields.
 * onCreate reads a RefundEntity and the order id from the Intent before initView runs. initView
 * ends with setData, which fills both fields from that entity when one was passed. The submit
 * click requires a non-empty reason, then getData posts the body built by setParameter, and a
 * reported success closes the screen.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.RefundEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnGoodsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton imgbtnBack;

	private TTextView txtTitle;
	private EditText edtReturnNumber, edtReturnReason;
	private Button btnReturnSubmit;
	/**
	 * Null when the caller passes no "entity" extra; setData then leaves both fields empty for the
	 * user to fill.
	 */
	private RefundEntity entity = null;
	private String orderid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_returngoods);
		// Must be read before initView, because initView calls setData, which reads this field.
		entity = (RefundEntity) getIntent().getSerializableExtra("entity");
		orderid = getIntent().getStringExtra("orderId");
		initView();
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		edtReturnNumber = (EditText) findViewById(R.id.edt_return_number);
		edtReturnReason = (EditText) findViewById(R.id.edt_return_reason);
		btnReturnSubmit = (Button) findViewById(R.id.btn_return_submit);

		txtTitle.setText("退货原因");
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		btnReturnSubmit.setOnClickListener(this);

		setData();
	}

	private void setData() {
		if (entity != null) {
			edtReturnNumber.setText(entity.getExpress_no());
			edtReturnReason.setText(entity.getRefund_reason());
		}
	}

	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(ReturnGoodsActivity.this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// This screen tests the response with JsonParse.getState, and either way the
				// response's own message is shown to the user.
				if (JsonParse.getState(jsonObject)) {
					displayToast(JsonParse.returnMessage(jsonObject));
					finish();
				} else {
					displayToast(JsonParse.returnMessage(jsonObject));
				}
			}

			@Override
			public void onFailed(String result) {
				// Unlike the success path, this shows the raw failure text passed in by VolleyUtil
				// rather than a fixed resource string.
				displayToast(result);
				dismisProgressDialog();
			}
		};
		volleyUtil.getJsonObjectData(Constant.getOrderRestRefund,
				setParameter(), callback);
	}

	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", orderid);
			json.put("userId", BaseApplication.getUserInfoEntity().getId());
			json.put("refundReason", edtReturnReason.getText().toString().trim());
			// The number field is sent as typed, even when empty, because onClick only checks the
			// reason.
			json.put("expressNo", edtReturnNumber.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", json.toString());
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_return_submit:
			String reason = edtReturnReason.getText().toString().trim();
			// Only the reason is required, so a blank number field still submits.
			if(Utils.isStringEmpty(reason)){
				displayToast("请输入退货原因");
			}else{
				getData();
			}
			break;
		default:
			break;
		}

	}

}
