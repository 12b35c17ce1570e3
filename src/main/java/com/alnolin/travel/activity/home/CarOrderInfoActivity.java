/*
 * Shows a car rental order built from the intent's pickup day, return day, car count and
 * UseCarListEntity, collects a contact phone and an SMS code, and posts the order. initView must
 * run first because it reads the intent and finds the views that getData fills. getData adds one
 * address row per extra car to both the pickup and return containers. The submit checks read those
 * rows back, and setParams pairs them index by index. Both the code request and the order request
 * go through VolleyUtil with JSON bodies.
 */
package com.alnolin.travel.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.UseCarListEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.CountDownButtonHelper;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租车订单信息
 */
public class CarOrderInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView getcardate, backcardate, days, name, content;// 取车时间，还车时间，天数，商品名称，描述
	private Button btn_submit, btn_send;// 提交&发送验证码
	private TextView tv_carnum;// 车辆数量
	private ImageView pic;// 产品图片
	private LinearLayout ly_incar, ly_outcar;// 取还车地址
	private ImageButton imgbtnBack;// 返回键
	private TTextView txtTitle;// 标题
	private EditText edit_linktel, edit_yanzhengma;
	private Intent intent;
	private String inday, outday, carnum;
	private UseCarListEntity entity;
	private CountDownButtonHelper helper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carorderinfo);
		initView();
		getData();
	}

	@Override
	public void initView() {
		intent = getIntent();
		inday = intent.getStringExtra("inday");
		outday = intent.getStringExtra("outday");
		carnum = intent.getStringExtra("carnum");
		// getData reads this entity's image path, name, model, brand and seat count.
		entity = (UseCarListEntity) intent.getSerializableExtra("entity");
		getcardate = (TextView) findViewById(R.id.tv_getcardate);
		backcardate = (TextView) findViewById(R.id.tv_backcardate);
		days = (TextView) findViewById(R.id.tv_days);
		pic = (ImageView) findViewById(R.id.img_pic);
		name = (TextView) findViewById(R.id.tv_name);
		content = (TextView) findViewById(R.id.tv_content);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_carnum = (TextView) findViewById(R.id.tv_carnum);
		ly_incar = (LinearLayout) findViewById(R.id.ly_incar);
		ly_outcar = (LinearLayout) findViewById(R.id.ly_outcar);
		edit_linktel = (EditText) findViewById(R.id.edit_linktel);
		btn_send = (Button) findViewById(R.id.btn_send);
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		edit_yanzhengma = (EditText) findViewById(R.id.edit_yanzhengma);

		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		txtTitle.setText("订单信息");

	}

	@Override
	public void getData() {

		Glide.with(this)
				.load(Utils.getImagePath(entity.getTitle_img()))
				.into(pic);
		name.setText(entity.getName());
		content.setText(entity.getModelid() + "/" + entity.getBrandid() + "/"
				+ "乘坐" + entity.getZws() + "人");
		getcardate.setText(inday);
		backcardate.setText(outday);
		tv_carnum.setText(carnum + "辆");
		edit_linktel.setText(BaseApplication.getUserInfoEntity().getMobile());
		days.setText(DateUtil.daysOf2DayHour(inday, outday) + "天");
		// carnum must be a decimal string. For example, "3" adds rows labelled "车2:" and "车3:" to
		// each container, while "1" adds none.
		int num = Integer.parseInt(carnum);
		for (int i = 2; i < num + 1; i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflated with a null root, so the row's top-level layout_ attributes are not
			// applied, and addView gives it the container's default params.
			View v1 = inflater.inflate(R.layout.item_addcar, null, false);
			TextView car = (TextView) v1.findViewById(R.id.tv_carnum);
			car.setText("车" + i + ":");
			ly_incar.addView(v1);
		}
		for (int i = 2; i < num + 1; i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View v1 = inflater.inflate(R.layout.item_addcar, null, false);
			TextView car = (TextView) v1.findViewById(R.id.tv_carnum);
			car.setText("车" + i + ":");
			ly_outcar.addView(v1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		// The checks run in this order: login, every added pickup address, every added return
		// address, phone, then code. The first failure shows a toast and stops without submitting.
		case R.id.btn_submit:
			// An empty mobile number on the stored user is taken as not logged in, and
			// LoginActivity opens instead.
			if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity()
					.getMobile())) {
				displayToast("请您先登录");
				openNewActivity(LoginActivity.class);
			} else {
				// Starts at child index 2, so the first two children of ly_incar are not checked.
				// Each row's own label names the car in the toast.
				for (int i = 2; i < ly_incar.getChildCount(); i++) {
					View v1 = ly_incar.getChildAt(i);
					TextView car = (TextView) v1.findViewById(R.id.tv_carnum);
					EditText address = (EditText) v1
							.findViewById(R.id.edit_caraddress);
					if (address.getText().toString().trim().equals("")) {
						displayToast(car.getText() + "接车地点不能为空");
						return;
					}
				}
				for (int i = 2; i < ly_outcar.getChildCount(); i++) {
					View v1 = ly_outcar.getChildAt(i);
					TextView car = (TextView) v1.findViewById(R.id.tv_carnum);
					EditText address = (EditText) v1
							.findViewById(R.id.edit_caraddress);
					if (address.getText().toString().trim().equals("")) {
						displayToast(car.getText() + "送回地点不能为空");
						return;
					}
				}

				if (Utils.isStringEmpty(edit_linktel.getText().toString()
						.trim())) {
					displayToast("联系方式不能为空");
				} else if (Utils.isStringEmpty(edit_yanzhengma.getText()
						.toString().trim())) {
					displayToast("验证码不能为空");
				} else {
					submit();
				}

			}
			break;
		// 发送验证码
		case R.id.btn_send:
			// The button countdown starts as soon as it is tapped, whatever the outcome of the
			// code request, and its finish listener does nothing.
			helper = new CountDownButtonHelper(btn_send, "获取验证码", 60, 1);
			helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

				@Override
				public void finish() {
				}
			});
			helper.start();
			// The code goes to whatever number is in edit_linktel at tap time, which the user may
			// have changed from the login mobile.
			getDynamiCode();
			break;
		}

	}

	/**
	 * 提交
	 */
	public void submit() {
		// The dialog is dismissed in both callbacks. On success, the server state decides between
		// finishing with a success toast and showing the server's own message.
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				dismisProgressDialog();
				if (JsonParse.getIntState(response)) {
					displayToast(getResources().getString(R.string.success));
					finish();
				} else {
					displayToast(JsonParse.returnMessage(response));
				}
			}

			@Override
			public void onFailed(String result) {
				displayToast(getResources().getString(R.string.failed));
				dismisProgressDialog();
			}
		};
		volleyUtil.getJsonObjectData(Constant.createOrder, setParams(), callback);
	}

	/**
	 * 入参
	 * 
	 * @return
	 */
	private JSONObject setParams() {
		JSONObject parameter = new JSONObject();
		try {
			// payType, orderSource, merType and childnum are sent as fixed strings, and buynum is
			// the carnum string as received.
			parameter.put("goodsId", entity.getId());
			parameter.put("payType", "2");
			parameter.put("memberId", BaseApplication.getUserInfoEntity()
					.getId());
			parameter.put("linkMan", "-");// 联系人
			parameter.put("linkPhone", edit_linktel.getText().toString());
			parameter.put("code", edit_yanzhengma.getText().toString().trim());
			parameter.put("orderSource", "2");
			parameter.put("useStartTime", inday);
			parameter.put("merType", "3");
			parameter.put("useEndTime", outday);
			parameter.put("buynum", carnum);
			parameter.put("childnum", "0");// 儿童数量
			JSONArray list = new JSONArray();

			// Each customerList entry pairs the text of the i-th child of ly_incar, sent as name,
			// with the i-th child of ly_outcar, sent as tel. It starts from index 2 as the submit
			// checks do, so ly_outcar needs a child at every index ly_incar has.
			for (int i = 2; i < ly_incar.getChildCount(); i++) {
				View v1 = ly_incar.getChildAt(i);
				View v2 = ly_outcar.getChildAt(i);
				EditText address = (EditText) v1
						.findViewById(R.id.edit_caraddress);
				EditText tel = (EditText) v2.findViewById(R.id.edit_caraddress);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("name", address.getText().toString());
				jsonObject.put("tel", tel.getText().toString());
				list.put(jsonObject);
			}

			parameter.put("customerList", list);
		} catch (JSONException e) {
			// A JSONException is only logged, and the fields put so far are still returned and
			// sent.
			e.printStackTrace();
		}
		Log.i("parameters------:", parameter.toString());
		return parameter;
	}

	/**
	 * 获取验证码
	 */
	private void getDynamiCode() {
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				// The code goes to the phone alone; the server checks it with the order.
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));
			}
		};
		volleyUtil.getJsonObjectData(Constant.getPhoneCode, setParameterCode(),
				callback);
	}

	/**
	 * 参数
	 * 
	 * @return
	 */
	private JSONObject setParameterCode() {
		JSONObject object = new JSONObject();
		try {
			// The phone is read from the field at request time, the same field later sent as
			// linkPhone with the order.
			object.put("phone", edit_linktel.getText().toString());
			object.put("type", Utils.LOGIN_CODE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

}
