/*
 * Drives the ticket order form, starting from the ReserveTicketEntity, notice text and address
 * passed in the launching intent. The screen first shows today's date and a total from the entity
 * price, then fetches a per-date price map for the goods. Ticket count changes, a date chosen in
 * CalendarPriceActivity (request 0), a picked contact (request 1) and a coupon from
 * UseYhjListActivity (request 2) all update shared fields: ticketnum, inday, serializableMap,
 * price and the coupon values. onClick and onActivityResult recompute the total from these fields.
 * Submitting checks login, the contact fields and the notice checkbox, then creates the order and
 * hands its id and amount to CashierActivity.
 */
package com.alnolin.travel.activity.home;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.mine.CashierActivity;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.OrderInfoEntity;
import com.alnolin.travel.entity.ReserveTicketEntity;
import com.alnolin.travel.entity.SerializableMap;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.PermissionUtils;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;
import com.alnolin.travel.views.itemview.AddSubtractView;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton imgBack = null;
	private TextView tv_ticket_date;
	private TextView ly_scenery_ydxz;
	private TextView tv_modifydate;
	private TextView tv_yhjname;
	private TextView tv_ticket_totalprice;
	private EditText tv_ticket_person;
	private EditText tv_ticket_phone;
	private TextView tv_ticket_address;
	private TextView tv_ticket_name;
	private TTextView tv_ticket_price;
	/**
	 * Starts at 1 to match the initial value given to AddSubtractView, and is multiplied by the
	 * unit price for every total.
	 */
	public int ticketnum = 1;//票数（主票）
	private TTextView txtTitle = null;
	/**
	 * Selected travel date; it is both displayed and used as the key into the price map.
	 */
	private String inday;//出行日期
	private CheckBox display_notice_checkBox;
	private LinearLayout btn_order_submit;

	/**
	 * Stays null until the price request succeeds. While it is null, count changes price from the
	 * entity and the date picker does not open.
	 */
	private SerializableMap serializableMap;

	private ReserveTicketEntity entity;

	private LinearLayout layout_num;

	private AddSubtractView addSubtractView = null;

	private Intent intent;

	private ImageView img_contentresolver;

	private String address;

	private String reserveNotice ;

	/**
	 * Stays empty until a coupon is chosen, and is always sent as userCouponId.
	 */
	private String coupon_id = "";
	private LinearLayout ly_yhj;
	/**
	 * Null means no coupon; once set, it is subtracted from every displayed total.
	 */
	private String coupon_price;
	/**
	 * Pre-coupon total, rounded to two decimals; this is also the price passed to the coupon list.
	 */
	private float price = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderinfo);
		initView();
		getData();
	}
	@Override
	public void initView() {

		// The extras are read first because getData, which runs right after initView, reads entity
		// and address.
		intent = getIntent();
		entity=(ReserveTicketEntity) intent.getSerializableExtra("entity");
		reserveNotice = intent.getStringExtra("reserveNotice");
		address = intent.getStringExtra("address");

		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle.setText("订单信息");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);

		tv_ticket_name = (TextView) findViewById(R.id.tv_ticket_name);
		tv_ticket_price = (TTextView) findViewById(R.id.tv_ticket_price);
		tv_ticket_date = (TextView) findViewById(R.id.tv_ticket_date);
		// The same string is later used to look up the price map, so it finds a price only if the
		// map keys use this date format.
		inday = DateUtil.getDateString(new Date());//当前日期，用于显示
		tv_ticket_date.setText(inday);

		tv_ticket_person = (EditText) findViewById(R.id.tv_ticket_person);
		tv_ticket_phone = (EditText) findViewById(R.id.tv_ticket_phone);
		tv_ticket_address = (TextView) findViewById(R.id.tv_ticket_address);
		display_notice_checkBox = (CheckBox) findViewById(R.id.display_notice_checkBox);
		tv_ticket_totalprice = (TextView) findViewById(R.id.tv_ticket_totalprice);
		ly_scenery_ydxz = (TextView) findViewById(R.id.ly_scenery_ydxz);
		layout_num = (LinearLayout) findViewById(R.id.layout_num);
		tv_modifydate = (TextView) findViewById(R.id.tv_modifydate);
		img_contentresolver = (ImageView) findViewById(R.id.img_contentresolver);
		ly_yhj = (LinearLayout) findViewById(R.id.ly_yhj);
		tv_yhjname = (TextView) findViewById(R.id.tv_yhjname);

		ly_scenery_ydxz.setOnClickListener(this);
		img_contentresolver.setOnClickListener(this);

		btn_order_submit = (LinearLayout) findViewById(R.id.btn_order_submit);
		btn_order_submit.setOnClickListener(this);
		tv_modifydate.setOnClickListener(this);
		ly_yhj.setOnClickListener(this);

		addSubtractView = new AddSubtractView(this, 1);
		addSubtractView.setEditEnable(false);
		layout_num.addView(addSubtractView);
		addSubtractView.setOnNumChangeListener(new AddSubtractView.OnNumChangeListener() {
			@Override
			public void onNumChange(int num) {
				ticketnum = num;
				// The unit price comes from the map entry for inday once the map is loaded, and
				// from the entity until then. For example, 3 tickets at "12.5" give 37.5.
				float totalprice = ticketnum * Float.parseFloat(serializableMap == null ? entity.getPrice() : serializableMap.getMap().get(inday));
				// Rounds to cents through an integer. For example, 3 × 19.99 gives about 59.969997
				// as a float, 5996.9997 after ×100, 5997 after rounding, and 59.97 at the end.
				float b = (float) (Math.round(totalprice * 100)) / 100;
				price = b;
				tv_ticket_totalprice.setText("¥" + (coupon_price == null ? price : price - Float.parseFloat(coupon_price)));
			}
		});

	}

	@Override
	public void getData() {
		// The first total is built from the entity price and ticketnum 1, before the price map
		// arrives.
		tv_ticket_name.setText(entity.getName());
		tv_ticket_price.setText("¥" + entity.getPrice());
		tv_ticket_address.setText(address);
		float totalprice = ticketnum * Float.parseFloat(entity.getPrice());
		float b = (float) (Math.round(totalprice * 100)) / 100;
		price = b;
		tv_ticket_totalprice.setText("¥" + price);
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject result) {
				dismisProgressDialog();
				// Only an accepted state stores the map; on any other reply serializableMap stays
				// null.
				if (JsonParse.getIntState(result)) {
					serializableMap = JsonParse.getGoodsPrice(result);
				}
			}
			@Override
			public void onFailed(String result) {
				displayToast(getResources().getString(R.string.failed));
				dismisProgressDialog();
			}
		};
		volleyUtil.getJsonObjectData(Constant.getGoodsPrice, setParams_getdate(), callback);
	}

	private JSONObject setParams_getdate() {
		JSONObject params = new JSONObject();
		try {
			// The price request carries only the goods id.
			params.put("id", entity.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", params.toString());
		return params;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			// 我的优惠券
			case R.id.ly_yhj:
				// An empty mobile number on the stored user info counts as not logged in and sends
				// the user to the login screen.
				if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {
					displayToast("请您先登录");
					openNewActivity(LoginActivity.class);
				} else {
					Intent intent3 = new Intent(this, UseYhjListActivity.class);
					// The pre-coupon total goes out as a string, and request code 2 routes the
					// result to the coupon branch of onActivityResult.
					intent3.putExtra("price", price + "");
					intent3.putExtra("goodsid", entity.getId() );
					startActivityForResult(intent3, 2);
				}
				break;
			// 预定须知
			case R.id.ly_scenery_ydxz:
				intent = new Intent(this, WebInfoActity.class);
				intent.putExtra("title", "预定须知");
				intent.putExtra("msg", reserveNotice);
				startActivity(intent);
				break;
			case R.id.imgbtn_back:
				finish();
				break;
			case R.id.btn_order_submit:
				if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {
					displayToast("请您先登录");
					openNewActivity(LoginActivity.class);
				} else {
					// The checks run in order, and the first one that fails shows its toast and
					// breaks out before submit.
					if (tv_ticket_person.getText().toString().trim().equals("")) {
						displayToast("联系人不能为空");
						break;
					}
					if (tv_ticket_phone.getText().toString().trim().equals("")) {
						displayToast("联系人手机号不能为空");
						break;
					}
					if (!display_notice_checkBox.isChecked()) {
						displayToast("请阅读并接受《预订须知》");
						break;
					}
					submit();
				}

				break;

			case R.id.tv_modifydate:
				Intent intent2 = new Intent();
				intent2.setClass(this, CalendarPriceActivity.class);
				intent2.putExtra("inday", tv_ticket_date.getText());
				Bundle bundle = new Bundle();
				// Without a loaded price map the click does nothing, and the prepared intent and
				// bundle are dropped.
				if (serializableMap == null) {
					break;
				}
				// Both the price map and the remaining-count map are placed in a new
				// SerializableMap sent under "pricemap"; the chosen date comes back as request 0.
				SerializableMap tmpmap=new SerializableMap();
				tmpmap.setMap(serializableMap.getMap());
				tmpmap.setMapRemain(serializableMap.getMapRemain());
				bundle.putSerializable("pricemap", tmpmap);
				intent2.putExtras(bundle);
				startActivityForResult(intent2, 0);
				break;
			case R.id.img_contentresolver:
				// The contact picker opens only on API 19 or higher, and only when PermissionUtils
				// returns true for request code 200; otherwise the tap has no effect.
				if (Build.VERSION.SDK_INT >= 19) {
					if (new PermissionUtils(this).requestReadConstantPermissions(200)) {
						Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(it, 1);
					}
				}
				break;
			default:
				break;
		}
	}

	public void submit() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject result) {
				dismisProgressDialog();
				if (JsonParse.getIntState(result)) {
					OrderInfoEntity backentity = JsonParse.getOrderInfo(result);
					// On success the cashier screen gets the server's order id and amount plus the
					// ticket name. finish() removes this form from the back stack.
					Intent intent = new Intent(OrderInfoActivity.this, CashierActivity.class);
					intent.putExtra("orderid", backentity.getOrderId());
					intent.putExtra("ordername", entity.getName());
					intent.putExtra("amount", backentity.getAmount());
					startActivity(intent);
					finish();
				} else {
					// A rejected order shows the server's message, and the form stays open for
					// another try.
					displayToast(JsonParse.returnMessage(result));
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

	private JSONObject setParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("goodsId", entity.getId());
			// Fixed codes are sent as strings for payType, orderSource and merType.
			params.put("payType", "2");
			params.put("memberId", BaseApplication.getUserInfoEntity().getId());

			params.put("linkMan", tv_ticket_person.getText().toString());
			params.put("linkPhone", tv_ticket_phone.getText().toString());
			params.put("orderSource", "2");
			// Start and end use the same displayed date, so the order always covers a single day.
			params.put("useStartTime", tv_ticket_date.getText().toString());
			params.put("merType", "2");
			params.put("useEndTime", tv_ticket_date.getText().toString());
			params.put("buynum", ticketnum + "");//购买主票份数
			// The child ticket count is always sent as "0"; only buynum reflects the stepper.
			params.put("childnum","0");//购买儿童优惠票份数
			// 联系人列表
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", tv_ticket_person.getText().toString());
			jsonObject.put("tel", tv_ticket_phone.getText().toString());
			jsonArray.put(jsonObject);
			params.put("customerList", jsonArray);
			params.put("userCouponId", coupon_id );

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", params.toString());
		return params;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// The returned date replaces inday, and the unit price and total are rebuilt from
				// the map with the same rounding and coupon subtraction used for count changes.
				inday = data.getStringExtra("inday");
				tv_ticket_date.setText(inday);
				tv_ticket_price.setText(serializableMap.getMap().get(inday));
				float totalprice = ticketnum * Float.parseFloat(serializableMap.getMap().get(inday));
				float b = (float) (Math.round(totalprice * 100)) / 100;
				price = b;
				tv_ticket_totalprice.setText("¥" + (coupon_price == null ? price : price - Float.parseFloat(coupon_price)));
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {

				Cursor cursor = null;

				ContentResolver reContentResolverol = getContentResolver();
				// 得到用户选择的联系人的URI
				Uri contactData = data.getData();
				// managedQuery leaves the cursor's lifecycle to the activity. The first row holds
				// the picked contact's display name and _ID.
				cursor = this.managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();

				// 拿到名字
				String username = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// 拿到号码
				String usernumber = "";
				String contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				// The contact's phone numbers are fetched from the phone data table by contact id.
				Cursor phone = reContentResolverol.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = ?", new String[]{contactId}, null);

				// Each row overwrites both fields, so the last number wins: a contact with two
				// numbers ends up showing the second. A contact with no numbers leaves both fields
				// unchanged.
				while (phone.moveToNext()) {
					usernumber = phone
							.getString(phone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					tv_ticket_person.setText(username);
					tv_ticket_phone.setText(usernumber);
				}
				// Only the phone cursor is closed here, since the activity manages the first
				// cursor.
				phone.close();
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// The coupon's name, id and price come back from UseYhjListActivity under request
				// code 2.
				String name= data.getStringExtra("name");
				coupon_id = data.getStringExtra("coupon_id");
				coupon_price = data.getStringExtra("coupon_price");
				// Only the displayed total subtracts the coupon. The price field keeps the
				// pre-coupon amount, and later count or date changes take the coupon off again.
				tv_ticket_totalprice.setText("¥" + (price - Float.parseFloat(coupon_price)));
				tv_yhjname.setText(name);
			}
		}
	}
}
