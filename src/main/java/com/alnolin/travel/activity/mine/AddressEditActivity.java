/*
 * Edits a delivery address handed in as the intent extra "entity". It can save the address as a
 * "mod" operation or remove it as a "del" operation, both sent to the same endpoint. onCreate runs
 * setCondition, initView and setData in that order. setData needs the views found and copies the
 * entity's region parts and default flag into conditionEntity, so a save with no changes resends
 * the stored values. Save goes through getData and setParameter. Delete first asks for
 * confirmation in a MessageDialog, then runs delete and setDeleteParameter. Either request closes
 * the screen once JsonParse.getState accepts the reply, and a contact pick with request code 11
 * fills the name and phone fields.
 */
package com.alnolin.travel.activity.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.MessageDialog;
import com.alnolin.travel.entity.AddressManageEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.PermissionUtils;
import com.alnolin.travel.views.SuperScrollView;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;
import com.alnolin.travel.views.popwindow.ChangeAddressPopwindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址编辑
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton imgbtnBack = null;
	private TTextView txtTitle = null;
	private EditText edtAddChoseperson = null;
	private EditText edtAddElephone = null;
	private LinearLayout layoutAddChose = null;
	private LinearLayout layoutArea = null;
	private Switch swichDefault = null;
	private TextView txtAddAddress = null;
	private EditText edtZipAddress = null;
	private EditText edtAddAddress = null;
	/**
	 * Holds province, city, area and the string default flag; seeded from the passed address in
	 * setData and changed by the switch and the region pop-up.
	 */
	private ConditionEntity conditionEntity = null;
	/**
	 * Address passed in by the caller; its id names the record in both the update and the delete
	 * request.
	 */
	private AddressManageEntity entity = null;
	private LinearLayout layoutEditDelete = null;
	private TTextView tvSubTitle = null;
	private SuperScrollView scrollSuper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressedit);
		setCondition();
		initView();
		// setData comes last because it writes into views that initView finds and into the
		// conditionEntity that setCondition creates.
		setData();
	}

	/****
	 * 初始化搜索条件
	 */
	private void setCondition()
	{
		conditionEntity = new ConditionEntity();
		conditionEntity.setProvince("");
		conditionEntity.setCity("");
		conditionEntity.setArea("");
		conditionEntity.setIsDefault("0");
	}

	/****
	 * 初始化数据
	 */
	private void  setData()
	{
		// Reads the address under the key "entity". The label shows province, city and area joined
		// with no separator, e.g. parts A, B, C show as "ABC", while a later region pick shows
		// "A-B-C".
		entity = (AddressManageEntity)getIntent().getSerializableExtra("entity");
		edtAddChoseperson.setText(entity.getName());
		edtAddElephone.setText(entity.getPhone());
		txtAddAddress.setText(entity.getProvince()+entity.getCity()+entity.getArea());
		edtAddAddress.setText(entity.getAddress());
		edtZipAddress.setText(entity.getPostcode());
		// Converts the numeric default flag into the string form used in requests, e.g. 1 becomes
		// "1".
		conditionEntity.setIsDefault(String.valueOf(entity.getIs_default()));
		conditionEntity.setProvince(entity.getProvince());
		conditionEntity.setCity(entity.getCity());
		conditionEntity.setArea(entity.getArea());
		// Any non-zero flag checks the switch. If that changes the switch state, the listener from
		// initView rewrites the flag as "1" or "0", e.g. a stored 2 that checks the switch becomes
		// "1".
		if (entity.getIs_default() == 0 ) {
			swichDefault.setChecked(false);
		}else {
			swichDefault.setChecked(true);
		}
	}

	/* (non-Javadoc)
	 * @see com.alnolin.travel.application.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		imgbtnBack = (ImageButton)findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView)findViewById(R.id.txtTitle);
		edtAddChoseperson = (EditText)findViewById(R.id.edt_add_choseperson);
		edtAddElephone = (EditText)findViewById(R.id.edt_add_elephone);
		layoutAddChose = (LinearLayout)findViewById(R.id.layout_address_chose);
		layoutArea = (LinearLayout)findViewById(R.id.layout_address_area);
		txtAddAddress = (TextView)findViewById(R.id.txt_add_address);
		edtZipAddress = (EditText)findViewById(R.id.edt_add_zipaddress);
		layoutEditDelete = (LinearLayout)findViewById(R.id.layout_edit_delete);
		edtAddAddress = (EditText)findViewById(R.id.edt_add_address);
		swichDefault = (Switch)findViewById(R.id.swich_default);
		tvSubTitle = (TTextView)findViewById(R.id.tv_sub_title);
		scrollSuper = (SuperScrollView)findViewById(R.id.scroll_super);
		
		imgbtnBack.setVisibility(View.VISIBLE);
		txtTitle.setText("编辑收货地址");
		tvSubTitle.setText("保存");

		imgbtnBack .setOnClickListener(this);
		layoutAddChose.setOnClickListener(this);
		layoutArea.setOnClickListener(this);
		layoutEditDelete.setOnClickListener(this);
		tvSubTitle.setOnClickListener(this);

		// Maps the switch to the request flag: checked gives "1", unchecked gives "0".
		swichDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					conditionEntity.setIsDefault("1");
				}else {
					conditionEntity.setIsDefault("0");
				}
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.alnolin.travel.application.BaseActivity#getData()
	 */
	@Override
	public void getData() {
		// Both callbacks dismiss the progress dialog. Only a reply accepted by JsonParse.getState
		// closes the screen; otherwise the returned message is shown and editing can continue.
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				if (JsonParse.getState(jsonObject)) {
					displayToast(JsonParse.returnMessage(jsonObject));
					finish();
				}else {
					displayToast(JsonParse.returnMessage(jsonObject));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				displayToast(result);
			}
		};
		volleyUtil.getJsonObjectData(Constant.getEditAddress, setParameter(), callback);
	}

	/**
	 * Builds the same fields as the add screen's body, but with op "mod" and the address id so the
	 * request names the record to change. Every field is sent whether or not it was edited, with
	 * text trimmed. A JSONException is only printed, and the object built so far is returned.
	 */
	private JSONObject setParameter()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("op", "mod");
			json.put("id", entity.getId());
			json.put("member_id", BaseApplication.getUserInfoEntity().getId());
			json.put("is_default",conditionEntity.getIsDefault());
			json.put("name", edtAddChoseperson.getText().toString().trim());
			json.put("phone", edtAddElephone.getText().toString().trim());
			json.put("postcode", edtZipAddress.getText().toString().trim());
			json.put("province", conditionEntity.getProvince());
			json.put("city", conditionEntity.getCity());
			json.put("area", conditionEntity.getArea());
			json.put("address", edtAddAddress.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("********************", json.toString());
		return json;
	}

	/****
	 * 删除
	 */
	private void delete()
	{
		showProgressDialog("正在删除...");
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				if (JsonParse.getState(jsonObject)) {
					displayToast(JsonParse.returnMessage(jsonObject));
					finish();
				}else {
					displayToast(JsonParse.returnMessage(jsonObject));
				}
			}

			@Override
			public void onFailed(String result) {
				displayToast(result);
				dismisProgressDialog();
			}
		};
		volleyUtil.getJsonObjectData(Constant.getEditAddress, setDeleteParameter(), callback);
	}

	/**
	 * Carries only op "del", the address id and the member id; none of the form contents are
	 * included.
	 */
	private JSONObject setDeleteParameter()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("op", "del");
			json.put("id", entity.getId());
			json.put("member_id", BaseApplication.getUserInfoEntity().getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("-----------------", json.toString());
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_address_chose:

			// Opens the contact picker only from KitKat on and only when
			// requestReadConstantPermissions(200) returns true; request code 11 ties the result to
			// onActivityResult.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && new PermissionUtils(this).requestReadConstantPermissions(200)) {
				Uri uri = ContactsContract.Contacts.CONTENT_URI;
				Intent intent = new Intent(Intent.ACTION_PICK, uri);
				startActivityForResult(intent, 11);
			}
			break;
		case R.id.layout_address_area:
			// A new pop-up is built on each tap, preset to a fixed province, city and area and
			// shown at the bottom of the scroll view.
			ChangeAddressPopwindow popwindow = new ChangeAddressPopwindow(this);
			popwindow.setAddress("广东", "深圳", "福田区");
			popwindow.showAtLocation(scrollSuper, Gravity.BOTTOM, 0, 0);

			// A pick overwrites the stored province, city and area. It also fills an empty detail
			// address field with "province-city-area"; a detail already there is kept.
			popwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {

				@Override
				public void onClick(String province, String city, String area) {
					conditionEntity.setProvince(province);
					conditionEntity.setCity(city);
					conditionEntity.setArea(area);
					txtAddAddress.setText(conditionEntity.getProvince()+"-"+conditionEntity.getCity()+"-"+conditionEntity.getArea());
					if (edtAddAddress.getText().toString().trim().isEmpty()) {
						edtAddAddress.setText(conditionEntity.getProvince()+"-"+conditionEntity.getCity()+"-"+conditionEntity.getArea());
					}
				}
			});
			break;
		case R.id.layout_edit_delete:
			// Nothing is deleted until the dialog's submit callback runs; it starts the delete
			// request and then dismisses the dialog, leaving the progress dialog from delete on
			// screen.
			final MessageDialog msg = new MessageDialog(this, "您确定要删除吗?");
			msg.setOnClickListener(new MessageDialog.OnSubmitCallBack() {

				@Override
				public void setOnClickListener() {
					delete();
					msg.dismiss();
				}
			});
			msg.show();
			break;
		case R.id.imgbtn_back:
			this.finish();
			break;
		case R.id.tv_sub_title:
			// Save goes through getData, which sends the update request.
			getData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Handles request code 11 only; the contact's display name and id come from the returned
		// URI, then its phone rows are looked up by that id.
		if (requestCode == 11) {
			ContentResolver reContentResolverol = getContentResolver();
			// Returns early when the picker sends back no data, so the form is left unchanged.
			if (data == null) {
				return;
			}
			Uri contactData = data.getData();
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();
			String username = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phone = reContentResolverol.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
							+ contactId, null, null);

			// Each phone row overwrites both fields, so the last number found wins; with no phone
			// rows both fields keep their earlier text.
			while (phone.moveToNext()) {
				String usernumber = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				edtAddChoseperson.setText(username);
				edtAddElephone.setText(usernumber);
			}
			phone.close();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
