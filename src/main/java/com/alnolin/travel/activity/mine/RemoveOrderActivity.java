/*
 * Collects a cancellation reason for one order and sends it to the server. initView reads the
 * order id from the Intent. The submit click checks the reason, then getData posts it.
 * setParameters builds the request body from the stored order id, the logged-in user and the
 * reason field, and a reported success closes the screen.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton imgbtnBack;

	private TTextView txtTitle;
	private EditText edtOrderRemove;
	private Button btnRemoveSubmit;
	/**
	 * Replaced in initView with the "orderId" Intent extra, which is null if the caller passed
	 * none.
	 */
	private String orderId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_removeorder);
		initView();
	}

	@Override
	public void initView() {
		orderId = getIntent().getStringExtra("orderId");

		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		edtOrderRemove = (EditText) findViewById(R.id.edt_order_remove);
		btnRemoveSubmit = (Button) findViewById(R.id.btn_remove_submit);
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		btnRemoveSubmit.setOnClickListener(this);
		txtTitle.setText("取消订单");

	}

	@Override
	public void getData() {
		// Both callbacks dismiss this dialog, so every finished request clears it, whether it
		// succeeded or failed.
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(RemoveOrderActivity.this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// On success the server's message is shown and the screen closes. Otherwise the
				// message is shown and the screen stays open, so the user can edit the reason and
				// submit again.
				if (JsonParse.getIntState(jsonObject)) {
					displayToast(JsonParse.returnMessage(jsonObject));
					finish();
				} else {
					displayToast(JsonParse.returnMessage(jsonObject));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));
			}
		};
		volleyUtil.getJsonObjectData(Constant.getUnsubscribeOrder,
				setParameters(), callback);
	}

	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		// The reason is read from the field again rather than taken from onClick, so the value
		// sent is whatever the field holds when the request is built.
		String reason = edtOrderRemove.getText().toString().trim();
		UserInfoEntity entity = BaseApplication.getUserInfoEntity();
		try {
			json.put("orderId", orderId);
			json.put("userId", entity.getId());
			json.put("reason", reason);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_remove_submit:
			String reason = edtOrderRemove.getText().toString().trim();
			// A reason that is blank after trimming never reaches the server. Only non-empty input
			// leads to getData.
			if(Utils.isStringEmpty(reason)){
				displayToast("请填写取消订单原因");
			}else{
				getData();
			}		
			break;
		default:
			break;
		}

	}

}
