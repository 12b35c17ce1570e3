/*
 * Loads the optional extras for a good, lets the user pick some, and submits the picks against an
 * existing order. initView reads the good id, buy count and order id from the intent. getData then
 * posts the good id to the attachments endpoint, and a successful reply fills dataList and the
 * list adapter. The adapter's callback recomputes the total shown at the bottom. The submit button
 * sends the order id with the ids of the entries marked selected. dataList is the state shared by
 * loading and submitting, so submitting before a load succeeds sends an empty id list.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.OptionServiceAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.AttachEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionServiceActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton imgbtnBack = null;
	private TTextView txtTitle = null;
	private ListView optionListview = null;
	private TextView tvTicketTotalprice = null;
	private TextView tvTickeTtotaltitle = null;
	private LinearLayout btnOrderSubmit = null;
	private TextView tvOrderSubmit = null;
	
	private OptionServiceAdapter adapter = null;
	
	/**
	 * Set only by a successful load in getData; read by setParameter when the order is submitted.
	 */
	private List<AttachEntity> dataList = null;
	private ConditionEntity conditon = null;
	private String goodId = "";
	private String buyNum = "";
	private String orderId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optionservice);
		initView();
		// initView must run first, because it fills goodId, which setParams sends, and the views
		// that setData writes into.
		getData();
	}

	@Override
	public void initView() {
		conditon = new ConditionEntity();
		// getStringExtra gives null for a missing extra, so each of these three fields is then
		// null and is sent that way in the request bodies.
		goodId = this.getIntent().getStringExtra("GoodID");
		buyNum = this.getIntent().getStringExtra("BuyNum");
		orderId = this.getIntent().getStringExtra("OrderID");
		
		imgbtnBack = (ImageButton)findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView)findViewById(R.id.txtTitle);
		optionListview = (ListView)findViewById(R.id.option_listview);
		tvTicketTotalprice = (TextView)findViewById(R.id.tv_ticket_totalprice);
		tvTickeTtotaltitle = (TextView)findViewById(R.id.tv_ticket_totaltitle);
		btnOrderSubmit = (LinearLayout)findViewById(R.id.btn_order_submit);
		tvOrderSubmit = (TextView)findViewById(R.id.tv_order_submit);
		
		imgbtnBack.setVisibility(View.VISIBLE);
		conditon.setStrArray("");
		
		imgbtnBack.setOnClickListener(this);
		btnOrderSubmit.setOnClickListener(this);
		
		txtTitle.setText("可选服务");
		tvOrderSubmit.setText("提交订单");
		// The total starts at zero and changes only when the adapter reports a change.
		tvTicketTotalprice.setText("¥0.0");
	}

	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback(){
			@Override
			public void onSuccess(JSONObject obj) {
				dismisProgressDialog();
				// Only a reply whose state JsonParse accepts is parsed; otherwise the dialog
				// closes and the list stays empty with no message.
				if(JsonParse.getState(obj)){
					dataList = JsonParse.getGoodsAttachs(obj);
					if(!Utils.isStringEmpty(dataList)){
						setData(dataList);
					}
				}
			}
			
			@Override
			public void onFailed(String info) {
				dismisProgressDialog();
				displayToast(info);
			}
			
		};
		volleyUtil.getJsonObjectData(Constant.getGoodsAttachs, setParams(), callback);
	}
	
	private JSONObject setParams(){
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("id", goodId);
			// The type and required values are the same on every request from this screen; only
			// the good id varies.
			jobj.put("type", "1");
			jobj.put("required", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", jobj.toString());
		return jobj;
	}
	
	private void setData(List<AttachEntity> list){
		if(!Utils.isStringEmpty(list)){
			// buyNum is handed to the adapter along with the list.
			adapter = new OptionServiceAdapter(OptionServiceActivity.this, buyNum);
			adapter.setData(list);
			optionListview.setAdapter(adapter);
			
			adapter.setOnClickListener(new OptionServiceAdapter.SelectCallBack() {
				
				@Override
				public void setClickListener(List<AttachEntity> listview) {
					// total of the checked values of all entries
					int sum = 0;
					double price = 0;
					for(AttachEntity entity : listview){
						// Each entry's check string is parsed as an integer and added to price, so
						// it must hold an integer; for example, checks "20" and "35" show "¥55.0".
						sum = Integer.parseInt(entity.getCheck());
						price = price + sum;
					}
					tvTicketTotalprice.setText("¥"+String.valueOf(price));
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_order_submit:
			submit();
			break;
		}
	}
	
	private void submit(){
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback(){
			@Override
			public void onSuccess(JSONObject obj) {
				dismisProgressDialog();
				if(JsonParse.getState(obj)){
					displayToast(JsonParse.returnMessage(obj));
					// When the state is accepted, the server message is shown and the screen
					// closes; otherwise the screen stays open and shows the message.
					finish();
				}else{
					displayToast(JsonParse.returnMessage(obj));
				}
			}
			
			@Override
			public void onFailed(String info) {
				dismisProgressDialog();
				displayToast(info);
			}
		};
		volleyUtil.getJsonObjectData(Constant.getAddOrderInsurance, setParameter(), callback);
	}
	
	private JSONObject setParameter(){
		JSONObject val = new JSONObject();
		try {
			val.put("orderId", orderId);
			JSONArray array = new JSONArray();
			if(dataList != null){
				for(AttachEntity ent : dataList){
					// Only entries whose isSelect is exactly "1" are sent; for example, ids 7, 8
					// and 9 flagged "1", "0" and "1" give insuranceIdList [7, 9].
					if(ent.getIsSelect().equals("1")){
						array.put(ent.getId());
					}
				}
			}
			val.put("insuranceIdList", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", val.toString());
		return val;
	}
}
