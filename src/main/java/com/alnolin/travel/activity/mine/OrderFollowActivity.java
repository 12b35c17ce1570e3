/*
 * Shows the tracking records of one order. initView reads the order id from the intent extra "ID".
 * getData posts that id to the order records endpoint. When JsonParse accepts the reply's state
 * and returns records, they are bound to a vertical RecyclerView that does not scroll by itself.
 * Tapping a record only shows a placeholder toast, whatever status the adapter passes.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.OrderFollowAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.OrderFollowEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFollowActivity extends BaseActivity{
	private TTextView txtTitle = null;
	private ImageButton imgBack = null;
	private RecyclerView recyclerView = null;
	
	private OrderFollowAdapter adapter = null;
	private String orderId = "";
	private LinearLayout layoutFollowData = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderfollow);
		initView();
		// initView must run first, because setParameters reads the orderId it sets.
		getData();
	}

	@Override
	public void initView() {
		orderId = this.getIntent().getStringExtra("ID");
		
		layoutFollowData = (LinearLayout)findViewById(R.id.layout_follow_data);
		txtTitle = (TTextView)findViewById(R.id.txtTitle);
		imgBack = (ImageButton)findViewById(R.id.imgbtn_back);
		recyclerView = (RecyclerView)findViewById(R.id.follow_listview);
		
		imgBack.setVisibility(View.VISIBLE);
		txtTitle.setText("订单跟踪");
		
		imgBack.setOnClickListener(new View.OnClickListener() {
			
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
					List<OrderFollowEntity> list = JsonParse.getOrderRecords(obj);
					if(!Utils.isStringEmpty(list)){
						// The layout_follow_data panel is hidden when there are records and shown
						// when the list has none.
						if(list.size()>0){
							layoutFollowData.setVisibility(View.GONE);
						}else{
							layoutFollowData.setVisibility(View.VISIBLE);
						}
						recyclerView.setHasFixedSize(true);
						adapter = new OrderFollowAdapter(OrderFollowActivity.this);
						adapter.setData(list);
						LinearLayoutManager manager = new LinearLayoutManager(OrderFollowActivity.this){
							@Override
							public boolean canScrollVertically() {
								// Returning false turns off the list's own vertical scrolling.
								return false;
							}
						};
						manager.setOrientation(LinearLayoutManager.VERTICAL);
						recyclerView.setLayoutManager(manager);
						recyclerView.setAdapter(adapter);
						adapter.setOnItemListener(new OrderFollowAdapter.OnItemClickListener() {
							
							@Override
							public void setOnClickListener(String status) {
								// The status passed by the adapter is ignored, so every tap gives
								// the same toast.
								displayToast("敬请期待");
							}
						});
					}
				}
			}
			
			@Override
			public void onFailed(String info) {
				dismisProgressDialog();
				// Shows the fixed failure string and not the info text from the request.
				displayToast(getResources().getString(R.string.failed));
			}
		};
		volleyUtil.getJsonObjectData(Constant.getOrderRecords, setParameters(), callback);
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
}
