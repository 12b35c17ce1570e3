/*
 * Runs the order form for a single store goods item passed in the intent as "entity". The form
 * shows the item, a quantity stepper that recomputes the total, and either the delivery-address
 * rows or the pickup rows, depending on the delivery code. For express delivery it fetches the
 * member's default address. The address, remark and coupon pickers return through onActivityResult
 * under request codes 0, 1 and 2. Submitting posts the order and, on success, opens the cashier
 * screen and closes this one. buynum, priceSum, coupon_id, coupon_price and addressManageEntity
 * are shared between the listeners and the request parameters.
 */
package com.alnolin.travel.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.UseYhjListActivity;
import com.alnolin.travel.activity.mine.AddressListActivity;
import com.alnolin.travel.activity.mine.CashierActivity;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.AddressManageEntity;
import com.alnolin.travel.entity.OrderInfoEntity;
import com.alnolin.travel.entity.StoreGoodEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;
import com.alnolin.travel.views.itemview.AddSubtractView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreGoodOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout layout_num, btn_order_submit, ly_yhj;
	private ImageView img_pic;
	private TextView name,  price, delivery, yunfei, contant, tv_merchantname;
	private StoreGoodEntity entity;
	private ImageButton imgBack = null;
	private TTextView txtTitle = null;
	private AddSubtractView addSubtractView = null;
	private TextView tv_yhjname, tv_ticket_totalprice;
	/**
	 * Starts at 1 to match the AddSubtractView created with 1, so the first total equals the unit
	 * price.
	 */
	public int buynum = 1;
	private Intent intent;
	private String coupon_id = "";// 优惠券ID
	private float priceSum = 0;// 总价格(抵扣前)
	/**
	 * Stays null until a coupon is chosen; the quantity listener uses null to decide whether to
	 * subtract a discount.
	 */
	private String coupon_price;// 优惠券减免价格
	private LinearLayout ly_deliveryaddress, ly_yunfei,ly_merchantaddress,ly_merchanttel;
	private TextView tv_deliveryname,tv_deliverytel,tv_deliveryaddress;
	private View view_blank,view_blank2;
	/**
	 * Filled either by the default-address request or by the address picker. Order submission is
	 * blocked for express delivery while it is null.
	 */
	private AddressManageEntity addressManageEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must come before getData, because getData writes into the views and reads the
		// entity that initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_good_order);
		initView();
		getData();
	}

	@Override
	public void initView() {
		intent = getIntent();
		// If the extra is missing, entity stays null and getData fails at its first use.
		entity = (StoreGoodEntity) intent.getSerializableExtra("entity");
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);

		ly_deliveryaddress = (LinearLayout) findViewById(R.id.ly_deliveryaddress);
		ly_yunfei = (LinearLayout) findViewById(R.id.ly_yunfei);
		ly_merchanttel = (LinearLayout) findViewById(R.id.ly_merchanttel);
		ly_merchantaddress = (LinearLayout) findViewById(R.id.ly_merchantaddress);
		view_blank = findViewById(R.id.view_blank);
		view_blank2 = findViewById(R.id.view_blank2);
		tv_deliveryname = (TextView) findViewById(R.id.tv_deliveryname);
		tv_deliverytel = (TextView) findViewById(R.id.tv_deliverytel);
		tv_deliveryaddress = (TextView) findViewById(R.id.tv_deliveryaddress);

		tv_merchantname = (TextView) findViewById(R.id.tv_merchantname);
		img_pic = (ImageView) findViewById(R.id.img_pic);
		name = (TextView) findViewById(R.id.name);
		price = (TextView) findViewById(R.id.price);

		layout_num = (LinearLayout) findViewById(R.id.layout_num);

		delivery = (TextView) findViewById(R.id.delivery);
		yunfei = (TextView) findViewById(R.id.yunfei);
		contant = (TextView) findViewById(R.id.contant);
		btn_order_submit = (LinearLayout) findViewById(R.id.btn_order_submit);

		tv_ticket_totalprice = (TextView) findViewById(R.id.tv_ticket_totalprice);
		ly_yhj = (LinearLayout) findViewById(R.id.ly_yhj);
		tv_yhjname = (TextView) findViewById(R.id.tv_yhjname);
		txtTitle.setText("订单信息");
		imgBack.setVisibility(View.VISIBLE);

		imgBack.setOnClickListener(this);

		btn_order_submit.setOnClickListener(this);

		addSubtractView = new AddSubtractView(this, 1);
		// Typing is disabled, so the quantity changes only through the stepper and each change
		// reaches onNumChange.
		addSubtractView.setEditEnable(false);
		layout_num.addView(addSubtractView);
		addSubtractView.setOnNumChangeListener(new AddSubtractView.OnNumChangeListener() {
			@Override
			public void onNumChange(int num) {
				buynum = num;
				// The total is quantity times min_price, rounded to cents: 3 × 19.99 = 59.97
				// becomes Math.round(5997.0) / 100 = 59.97.
				float totalprice = buynum
						* Float.parseFloat(entity.getMin_price());
				//设置保存小数点后两位
				float b = (float) (Math.round(totalprice * 100)) / 100;
				priceSum = b;
				// priceSum keeps the amount before the discount, and only the displayed text has
				// the coupon subtracted. A later coupon pick therefore starts from the
				// undiscounted sum.
				tv_ticket_totalprice.setText("¥" + (coupon_price == null ? b : b - Float.parseFloat(coupon_price)));
			}
		});
		ly_deliveryaddress.setOnClickListener(this);
		contant.setOnClickListener(this);
		ly_yhj.setOnClickListener(this);
	}

	@Override
	public void getData() {
		tv_merchantname.setText(entity.getMerchant_name());
		if (entity.getImgListStr() != null
				&& entity.getImgListStr().size() > 0) {
			Glide.with(this).load(Utils.getImagePath(entity.getImgListStr().get(0))).into(img_pic);
		}

		name.setText(entity.getName());
		price.setText("¥" + entity.getMin_price());
		// The same total-and-round step as the quantity listener, run once for the starting
		// quantity.
		float totalprice = buynum * Float.parseFloat(entity.getMin_price());
		// 设置保存小数点后两位
		float b = (float) (Math.round(totalprice * 100)) / 100;
		priceSum = b;
		tv_ticket_totalprice.setText("¥" + b);// 运费未加

		// "1" shows the address and freight rows and hides the merchant rows; "2" does the
		// reverse. Any other code leaves the layout's default visibility.
		if(entity.getDelivery().equals("1")){//快递
			ly_deliveryaddress.setVisibility(View.VISIBLE);
			view_blank.setVisibility(View.VISIBLE);
			ly_yunfei.setVisibility(View.VISIBLE);

			ly_merchantaddress.setVisibility(View.GONE);
			view_blank2.setVisibility(View.GONE);
			ly_merchanttel.setVisibility(View.GONE);
			delivery.setText("快递");
		}else  if(entity.getDelivery().equals("2")){//自提
			ly_deliveryaddress.setVisibility(View.GONE);
			view_blank.setVisibility(View.GONE);
			ly_yunfei.setVisibility(View.GONE);

			ly_merchantaddress.setVisibility(View.VISIBLE);
			view_blank2.setVisibility(View.VISIBLE);
			ly_merchanttel.setVisibility(View.VISIBLE);
			delivery.setText("自提");
		}

		// Only express orders need an address, so the default-address request is made only for
		// code "1".
		if(entity.getDelivery().equals("1")){//快递
			showProgressDialog(null);
			VolleyUtil volleyUtil = new VolleyUtil(this);
			VolleyUtil.VolleyJsonObjectCallback jsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {

				@Override
				public void onSuccess(JSONObject response) {
					dismisProgressDialog();
					List<AddressManageEntity> dataList = JsonParse.getAddressManage(response);//获取解析数据列表
					// The first entry of the returned list is taken as the default address, since
					// the request asks for isDefault "1".
					if(!Utils.isStringEmpty(dataList)){
						addressManageEntity = dataList.get(0);
						tv_deliveryname.setText(addressManageEntity.getName());
						tv_deliveryaddress.setText(addressManageEntity.getAddress());
						tv_deliverytel.setText(addressManageEntity.getPhone());
					}

				}

				@Override
				public void onFailed(String result) {
					dismisProgressDialog();
					displayToast(result);
				}
			};
			volleyUtil.getJsonObjectData(Constant.getAddressList, setParameter(), jsonObjectCallback);
		}
	}
	/**
	 * The request is for the logged-in member's default address; the member id comes from the user
	 * info held by BaseApplication.
	 */
	private JSONObject setParameter() {
		JSONObject param = new JSONObject();
		try {
			param.put("memberId", BaseApplication.getUserInfoEntity().getId());
			param.put("isDefault", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("***************:", param.toString());
		return param;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes match onClick: 0 is the address list, 1 the remark editor and 2 the
		// coupon list.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				addressManageEntity = (AddressManageEntity) data.getSerializableExtra("entity");
				tv_deliveryname.setText(addressManageEntity.getName());
				tv_deliveryaddress.setText(addressManageEntity.getAddress());
				tv_deliverytel.setText(addressManageEntity.getPhone());

			}
		} else if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				String contentStr = data.getStringExtra("msg");
				contant.setText(contentStr);
			}
		} else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				String name = data.getStringExtra("name");
				// The displayed total becomes priceSum minus the coupon value; for example, 59.97
				// with a coupon of "10" shows about 49.97.
				coupon_id = data.getStringExtra("coupon_id");
				coupon_price = data.getStringExtra("coupon_price");
				tv_ticket_totalprice.setText("¥"
						+ (priceSum - Float.parseFloat(coupon_price)));
				tv_yhjname.setText(name);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_yhj:
			// An empty mobile number is taken to mean the user is not logged in, so the login
			// screen opens instead of the coupon list.
			if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity()
					.getMobile())) {
				displayToast("请您先登录");
				openNewActivity(LoginActivity.class);
			} else {
				Intent intent3 = new Intent(this, UseYhjListActivity.class);
				// The undiscounted sum and the goods id are sent, so the coupon list can judge
				// which coupons apply.
				intent3.putExtra("price", "" + priceSum);
				intent3.putExtra("goodsid", entity.getId());
				startActivityForResult(intent3, 2);
			}
			break;
		case R.id.ly_deliveryaddress:
			Intent add = new Intent(this, AddressListActivity.class);
			startActivityForResult(add, 0);
			break;
		case R.id.contant:
			Intent con = new Intent(this, ContentEditActivity.class);
			startActivityForResult(con, 1);
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_order_submit:// 提交订单
			// For express orders an address must exist before submitting, because setParams reads
			// addressManageEntity's id.
			if(entity.getDelivery().equals("1")&&addressManageEntity==null) {
				displayToast("请填写收货地址");
				return;
			}
			// The same login test as the coupon entry: an empty mobile number sends the user to
			// login instead of submitting.
			if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity()
					.getMobile())) {
				displayToast("请您先登录");
				openNewActivity(LoginActivity.class);
			} else {
				submit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单
	 */
	public void submit() {
		// A reply with a failing state shows the server's message, while a transport failure shows
		// the generic failed string.
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback jsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				dismisProgressDialog();
				if (JsonParse.getIntState(response)) {
					OrderInfoEntity backentity = JsonParse.getOrderInfo(response);
					Intent intent = new Intent(StoreGoodOrderActivity.this,CashierActivity.class);
					intent.putExtra("orderid", backentity.getOrderId());
					intent.putExtra("ordername", entity.getName());
					intent.putExtra("amount", backentity.getAmount());
					startActivity(intent);
					// The order screen is closed after opening the cashier, so going back does not
					// return to a form that was already submitted.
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
		volleyUtil.getJsonObjectData(Constant.createOrder, setParams(), jsonObjectCallback);
	}

	/**
	 * quantity, remark, coupon id and, for express orders, the address id are all read at submit
	 * time, so they reflect the latest picker results.
	 */
	private JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("goodsId", entity.getId());
			json.put("memberId", BaseApplication.getUserInfoEntity().getId());
			json.put("linkMan", "  ");
			json.put("linkPhone", BaseApplication.getUserInfoEntity().getMobile());
			json.put("orderSource", "2");
			json.put("buynum", "" + buynum);
			json.put("remark", contant.getText());
			// addressId is sent only for delivery code "1"; the submit check has already made sure
			// addressManageEntity is set in that case.
			if(entity.getDelivery().equals("1")) {
				json.put("addressId", addressManageEntity.getId());
			}
			// coupon_id starts as an empty string, so an order without a coupon still sends the
			// key with an empty value.
			json.put("userCouponId", coupon_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", json.toString());
		return json;
	}
}
