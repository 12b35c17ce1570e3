/*
 * Collects a new delivery address on a form and submits it as an "add" operation to the address
 * endpoint. A ConditionEntity holds the fields that are not typed text: province, city, area and
 * the default flag as "0" or "1". The default switch and the region pop-up fill it. The text
 * fields are read only when the request is built. Tapping the save label calls getData, which
 * builds the body with setParameter, shows a progress dialog and closes the screen once the reply
 * reports success. A contact pick started with request code 12 comes back through onActivityResult
 * and fills the name and phone fields.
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

public class AddressAddActivity extends BaseActivity implements View.OnClickListener{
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
	private View viewDelete;
	/**
	 * Holds province, city, area and the string default flag sent with the request; the name,
	 * phone, postcode and detail address are read straight from their views instead.
	 */
	private ConditionEntity conditionEntity = null;
	private TTextView tvSubTitle= null;
	private SuperScrollView scrollSuper = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressedit);
		// setCondition runs before initView so conditionEntity exists before the switch or region
		// listeners registered there can write into it.
		setCondition();
		initView();
	}
	
	/**
	 * Starts with empty region parts and flag "0", so a save made without picking a region sends
	 * empty province, city and area strings, and an untouched switch sends "0".
	 */
	private void setCondition()
	{
		conditionEntity = new ConditionEntity();
		conditionEntity.setProvince("");
		conditionEntity.setCity("");
		conditionEntity.setArea("");
		conditionEntity.setIsDefault("0");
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
		edtAddAddress = (EditText)findViewById(R.id.edt_add_address);
		viewDelete = findViewById(R.id.view_edit_delete);
		swichDefault = (Switch)findViewById(R.id.swich_default);
		tvSubTitle = (TTextView)findViewById(R.id.tv_sub_title);
		scrollSuper = (SuperScrollView)findViewById(R.id.scroll_super);
		
		imgbtnBack.setVisibility(View.VISIBLE);
		txtTitle.setText("新建收货地址");
		tvSubTitle.setText("保存");
		
		tvSubTitle.setOnClickListener(this);
		imgbtnBack .setOnClickListener(this);
		layoutAddChose.setOnClickListener(this);
		layoutArea.setOnClickListener(this);
		
		// Maps the switch to the string flag the request expects: checked gives "1", unchecked
		// gives "0".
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
		// Both callbacks dismiss the progress dialog. Only a reply that JsonParse.getState accepts
		// closes the screen; otherwise the server message is shown and the form stays open for
		// changes.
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
		// setParameter is called here, so the body reflects the form as it is at the moment save
		// is tapped.
		volleyUtil.getJsonObjectData(Constant.getEditAddress, setParameter(), callback);
	}

	/**
	 * Builds the add body from op "add", the signed-in member id from BaseApplication, the
	 * condition fields, and each text field trimmed, e.g. a phone typed as " 123 " is sent as
	 * "123". A JSONException is only printed, and the object is returned with the keys put before
	 * it.
	 */
	private JSONObject setParameter()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("op", "add");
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
	
	/**
	 * Handles request code 12, the contact picker started from onClick; other codes only reach the
	 * superclass. The picked contact's display name and id come from the returned URI, then its
	 * phone rows are looked up by that id.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == 12) {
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

			// Each phone row overwrites both fields, so a contact with several numbers ends with
			// the last row's number; with no rows both fields keep their earlier text.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_address_chose:
			
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// 4.4以下不需要授权
				Uri uri = ContactsContract.Contacts.CONTENT_URI;
				Intent intent = new Intent(Intent.ACTION_PICK, uri);
				startActivityForResult(intent, 12);
				return;
			}
			// From KitKat on, the picker opens only when requestReadConstantPermissions(200)
			// returns true; otherwise the method returns and nothing opens.
			if (new PermissionUtils(this).requestReadConstantPermissions(200)) {
				Uri uri = ContactsContract.Contacts.CONTENT_URI;
				Intent intent = new Intent(Intent.ACTION_PICK, uri);
				startActivityForResult(intent, 12);
			} else {
				return;
			}
			break;

		case R.id.layout_address_area:
			// A new pop-up is built on each tap, preset to a fixed province, city and area and
			// shown at the bottom of the scroll view.
			ChangeAddressPopwindow popwindow = new ChangeAddressPopwindow(AddressAddActivity.this);
			popwindow.setAddress("广东", "深圳", "福田区");
			popwindow.showAtLocation(scrollSuper, Gravity.BOTTOM, 0, 0);
			
			// A pick stores the three parts for the request. It also writes "province-city-area"
			// into the area label, and into the detail address field while that is empty, e.g.
			// picks A, B, C give "A-B-C". Detail text typed earlier is kept.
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
		case R.id.imgbtn_back:
			this.finish();
			break;
		case R.id.tv_sub_title:
			// Save goes through getData, which sends the add request.
			getData();
			break;
		default:
			break;
		}
	}

}
