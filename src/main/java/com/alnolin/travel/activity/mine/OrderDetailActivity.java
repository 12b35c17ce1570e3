/*
 * Shows one order's details fetched from the server. initView reads the order id and a type from
 * the intent and binds the header views. getData posts the order id to the order detail endpoint.
 * JsonParse splits a successful reply into an OrderEntity, whose three parts feed the header text
 * and image, the customer list and the line-item list. Both RecyclerViews get a fixed size and a
 * vertical layout manager that does not scroll. The type is never sent in the request; it only
 * goes to CustomerAdapter.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.CustomerAdapter;
import com.alnolin.travel.adapter.OrderInfoAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.OrderCustomerListEntity;
import com.alnolin.travel.entity.OrderDetailListEntity;
import com.alnolin.travel.entity.OrderEntity;
import com.alnolin.travel.entity.OrderInfoEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity{
	private ImageButton imgbtnBack = null;
	private TTextView txtTitle = null;
	private RecyclerView customerView = null;
	private RecyclerView orderRecview = null;
	private String orderId = "";
	/**
	 * Taken from the intent extra "Type" and passed unchanged to CustomerAdapter.
	 */
	private String type = "";
	
	private TTextView tvOrderDetailTitle = null;//订单编号
	private ImageView imgOrderDetailName = null;//订单图片
	private TTextView tvOrderDetailView = null;//订单景点
	private TTextView tvOrderDetailMerchant = null;//商户名称
	private TTextView tvOrderDetailAddress = null;//商户地址
	private TTextView tvOrderDetailPhone = null;//咨询电话
	private TextView tvOrderDetailTime = null;//订单时间
	private TextView tvOrderDetailMoney = null;//订单金额
	private TextView tvOrderDetailStatus = null;//订单状态
	private TextView tvOrderDetailPaystate = null;//支付状态
	private TextView tvOrderDetailCoupons = null;//优惠券
	private TextView tvOrderDetailLinkperson = null;//联系人
	private TextView tvOrderDetailLinktel = null;//联系电话
	
	private CustomerAdapter customerAdapter = null;
	private OrderInfoAdapter orderAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordersdetails);
		initView();
		// initView must run first, because setParameters reads the orderId it sets.
		getData();
	}

	@Override
	public void initView() {
		orderId = this.getIntent().getStringExtra("ID");
		type = this.getIntent().getStringExtra("Type");
		
		imgbtnBack = (ImageButton)findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView)findViewById(R.id.txtTitle);
		customerView = (RecyclerView)findViewById(R.id.custom_listview);
		orderRecview = (RecyclerView)findViewById(R.id.order_recview);
		tvOrderDetailTitle = (TTextView)findViewById(R.id.tv_order_detail_title);
		imgOrderDetailName = (ImageView)findViewById(R.id.img_order_detail_name);
		tvOrderDetailView = (TTextView)findViewById(R.id.tv_order_detail_view);
		tvOrderDetailMerchant = (TTextView)findViewById(R.id.tv_order_detail_merchant);
		tvOrderDetailAddress = (TTextView)findViewById(R.id.tv_order_detail_address);
		tvOrderDetailPhone = (TTextView)findViewById(R.id.tv_order_detail_phone);
		tvOrderDetailTime = (TextView)findViewById(R.id.tv_order_detail_time);
		tvOrderDetailMoney = (TextView)findViewById(R.id.tv_order_detail_money);
		tvOrderDetailStatus = (TextView)findViewById(R.id.tv_order_detail_status);
		tvOrderDetailPaystate = (TextView)findViewById(R.id.tv_order_detail_paystate);
		tvOrderDetailCoupons = (TextView)findViewById(R.id.tv_order_detail_coupons);
		tvOrderDetailLinkperson = (TextView)findViewById(R.id.tv_order_detail_linkperson);
		tvOrderDetailLinktel = (TextView)findViewById(R.id.tv_order_detail_linktel);
		
		imgbtnBack.setVisibility(View.VISIBLE);
		txtTitle.setText("订单详情");
		
		imgbtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback(){
			@Override
			public void onSuccess(JSONObject obj) {
				dismisProgressDialog();
				if(JsonParse.getState(obj)){
					// Each of the three setters below skips its own null or empty part, so a reply
					// without customers or line items still fills the rest of the screen.
					OrderEntity entity = JsonParse.getOrderDetail(obj);
					setData(entity.getOrderEntity());
					setCustomer(entity.getCustomerListEntitie());
					setDetailInfo(entity.getDetailListEntitie());
				}
			}
			
			@Override
			public void onFailed(String info) {
				dismisProgressDialog();
				// Shows the fixed failure string and not the info text passed in.
				displayToast(getResources().getString(R.string.failed));
			}
		};
		volleyUtil.getJsonObjectData(Constant.getOrderDetail, setParameters(), callback);
	}
	
	private JSONObject setParameters(){
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	private void setCustomer(List<OrderCustomerListEntity> list){
		if(!Utils.isStringEmpty(list)){
			// setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
			// size, so it need not re-measure itself when they happen.
			customerView.setHasFixedSize(true);
			customerAdapter = new CustomerAdapter(this, type);
			customerAdapter.setData(list);
			LinearLayoutManager manager = new LinearLayoutManager(this){
				@Override
				public boolean canScrollVertically() {
					// Returning false stops this list from scrolling vertically by itself.
					return false;
				}
			};
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			customerView.setLayoutManager(manager);
			customerView.setAdapter(customerAdapter);
		}
	}
	
	private void setDetailInfo(List<OrderDetailListEntity> list){
		if(!Utils.isStringEmpty(list)){
			// Same setup as setCustomer: a fixed size and a non-scrolling vertical layout manager.
			orderRecview.setHasFixedSize(true);
			orderAdapter = new OrderInfoAdapter(this);
			orderAdapter.setData(list);
			LinearLayoutManager manager = new LinearLayoutManager(this){
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			orderRecview.setLayoutManager(manager);
			orderRecview.setAdapter(orderAdapter);
		}
	}
	
	private void setData(OrderInfoEntity info){
		if(info != null){
			// The image is loaded through Utils.getImagePath only when a title image path is
			// present; otherwise the ImageView keeps what the layout gave it.
			if(!Utils.isStringEmpty(info.getTitle_img())){
				Glide.with(this).load(Utils.getImagePath(info.getTitle_img())).into(imgOrderDetailName);
			}
			tvOrderDetailTitle.setText(info.getId());
			tvOrderDetailView.setText(info.getGoods_name());
			// Merchant name, address and phone get a fixed label before the value; the other
			// fields are shown exactly as returned.
			tvOrderDetailMerchant.setText("商户名称："+info.getMerchant_name());
			tvOrderDetailAddress.setText("商户地址："+info.getAddress());
			tvOrderDetailPhone.setText("咨询电话："+info.getPhone());
			tvOrderDetailTime.setText(info.getCreate_time());
			tvOrderDetailMoney.setText(info.getOrder_amount());
			tvOrderDetailStatus.setText(info.getOrder_status_name());
			tvOrderDetailPaystate.setText(info.getPay_status_name());
			tvOrderDetailCoupons.setText(info.getCode());
			tvOrderDetailLinkperson.setText(info.getLink_man());
			tvOrderDetailLinktel.setText(info.getLink_phone());
		}
	}
}
