/*
 * Shows one business, identified by the "Id" extra from the list screen. It shows basic info, an
 * image banner, a product list, a nearby-recommendation grid and up to two user comments. onCreate
 * sets up three independent response handlers (getData, getHotData, getComment) that share one
 * progress dialog. Each handler hides that dialog only when volleyUtil.getNum() returns 0, and any
 * failure hides it at once. The facility data from the basic-info reply is kept in conditionEntity
 * and later passed to a popup when the service/facility row is tapped.
 */
package com.alnolin.travel.activity.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.AroundHotAdapter;
import com.alnolin.travel.adapter.BusinessInfoAdapter;
import com.alnolin.travel.adapter.SceneryEvaluateAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.entity.BusinessEntity;
import com.alnolin.travel.entity.BusinessImgEntity;
import com.alnolin.travel.entity.BusinessInfoEntity;
import com.alnolin.travel.entity.BusinessListEntity;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.entity.HotelRecommendEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.BannerSlideShowView;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;
import com.alnolin.travel.views.popwindow.ServiceDevicePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家信息界面
 */
public class BusinessInfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Comment list, given a non-scrolling layout manager once comments arrive.
	 */
	private RecyclerView plistview;
	private ListView listView;//产品列表
	private SceneryEvaluateAdapter sAdapter=null;//评论适配器
	private AroundHotAdapter aAdapter=null;//周边适配器
	private MyGridView gridView=null;//周边景区列表
	private String hotelId="";//产品ID
	private TextView tvBusinessPhone,tvBusinessAddress;
	private TTextView tvBusinessTitle;
	private ConditionEntity conditionEntity=null;
	/**
	 * Shared by all three response handlers, which check its getNum() before hiding the progress
	 * dialog.
	 */
	private VolleyUtil volleyUtil;
	private BannerSlideShowView showView=null;//商圈轮换图
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businessinfo);
		// volleyUtil and conditionEntity must exist before the handlers below can use them.
		volleyUtil = new VolleyUtil(this);
		conditionEntity=new ConditionEntity();
		initView();
		getData();
		getHotData();
		getComment();
	}

	@Override
	public void initView() {
		// Read from the Intent extra "Id"; it feeds both the info request body and the comment
		// request body.
		hotelId=getIntent().getStringExtra("Id");
		tvBusinessTitle=(TTextView) findViewById(R.id.tv_business_title);
		showView=(BannerSlideShowView) findViewById(R.id.business_image);
		tvBusinessAddress=(TextView) findViewById(R.id.tv_business_address);
		tvBusinessPhone=(TextView) findViewById(R.id.tv_business_phone);
		LinearLayout layoutServicedevice=(LinearLayout) findViewById(R.id.layout_servicedevice);
		gridView=(MyGridView) findViewById(R.id.hot_gridview);
		// 00000000 is an octal literal equal to 0, a fully transparent colour, so grid rows show
		// no cache tint or selection highlight.
		gridView.setCacheColorHint(00000000);
		gridView.setSelector(new ColorDrawable(00000000));
		plistview=(RecyclerView) findViewById(R.id.assess_listview);
		ImageButton imgbtnBack=(ImageButton) findViewById(R.id.imgbtn_back);
		TTextView txtTitle=(TTextView) findViewById(R.id.txtTitle);
		listView=(ListView) findViewById(R.id.place_listview);
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		layoutServicedevice.setOnClickListener(this);
		txtTitle.setText("商家信息");
	}
	
	/**
	 * 获取商户基本信息
	 */
	@Override
	public void getData() {
		// Only basic info and comments check connectivity first; getHotData does not.
		if (!Utils.isNetWorking(this)) {
			displayToast(getResources().getString(R.string.error));
		} else {
			showProgressDialog(null);
			new VolleyUtil.VolleyJsonObjectCallback() {

				@Override
				public void onSuccess(JSONObject object) {
					// The progress dialog is shared with the other two handlers, so each handler
					// hides it only when getNum() reports 0.
					if(volleyUtil.getNum() == 0){
						dismisProgressDialog();
					}
						if(JsonParse.getState(object)){
							BusinessInfoEntity entity= JsonParse.getHotelContent(object);
							// The product list, header fields and banner each tolerate empty data
							// on their own; see the three setters below.
							setHotelListInfo(entity.getListEntity());
							setHotelBaseInfo(entity.getEntity());
							setHotelImgList(entity.getImgList());
						}
				}

				@Override
				public void onFailed(String error) {
					dismisProgressDialog();
					displayToast(getResources().getString(R.string.failed));
				}
			};
		}
	}
	
	/**
	 * 获取热推广homelist数据
	 */
	private void getHotData(){
		new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject object) {
				if (volleyUtil.getNum() == 0) {
					dismisProgressDialog();
				}
				// This reply and the comment reply are judged with getIntState, while basic info
				// uses getState.
				if (JsonParse.getIntState(object)) {
					List<HotelRecommendEntity> dataList = JsonParse.getHotelRecommend(object);
					if (!Utils.isStringEmpty(dataList)) {
						// A new adapter is made for each successful reply, and the grid keeps its
						// previous adapter when the list is empty.
						aAdapter=new AroundHotAdapter(BusinessInfoActivity.this);
						aAdapter.setData(dataList);
						gridView.setAdapter(aAdapter);
					}
				}
			}

			@Override
			public void onFailed(String error) {
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));
			}
		};
	}
	
	/**
	 * 设置热推广参数数据
	 * @return
	 */
	private JSONObject setHostParaments() {
		JSONObject object = new JSONObject();
		try {
			// Asks only for the first page of 4 items, matching the small grid.
			object.put("pageindex",1);
			object.put("pagesize",4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	/**
	 * 设置请求参数
	 * @return
	 */
	private JSONObject setParameters(){
		JSONObject obj=new JSONObject();
		try {
			// A JSONException here is swallowed and the body is returned without hotelId.
			obj.put("hotelId",hotelId);
		} catch (JSONException e) {}
		return obj;
	}


	/**
	 * 设置商圈基本信息
	 * @param entity
	 */
	private void setHotelBaseInfo(BusinessEntity entity){
		if (entity!=null) {
			tvBusinessTitle.setText(entity.getName());
			tvBusinessAddress.setText("地址："+entity.getAddress());
			tvBusinessPhone.setText("联系电话："+entity.getReservePhone());
			// Facilities are stored only when non-empty, so an empty value in the reply leaves the
			// previous contents of conditionEntity in place for the popup.
			if(!Utils.isStringEmpty(entity.getFacilities())){
				conditionEntity.setFacilities(entity.getFacilities());
			}
		}
	}
	
	/**
	 * 设置图片列表
	 * @param dataList
	 */
	private void setHotelImgList(List<BusinessImgEntity> dataList){
		List<String> imgList=new ArrayList<String>();
		// Entries with an empty file path are skipped, so 3 entries with one blank path give 2
		// banner images; an empty list leaves the banner untouched.
		if(!Utils.isStringEmpty(dataList)){
			for(int i=0;i<dataList.size();i++){
				if(!Utils.isStringEmpty(dataList.get(i).getFilePath())){
					imgList.add(Utils.getImagePath(dataList.get(i).getFilePath()));
				}
			}
			showView.setTitles(null, true);
			showView.setView(imgList.toArray());
		}
	}

	/**
	 * 设置信息
	 * @param dataList
	 */
	private void setHotelListInfo(List<BusinessListEntity> dataList){
		if (!Utils.isStringEmpty(dataList)) {
			// The adapter also receives listView, and its data is set after it is attached.
			BusinessInfoAdapter adapter=new BusinessInfoAdapter(this, listView);
			listView.setAdapter(adapter);
			adapter.setAdapterData(dataList);
		}
	}

	/**
	 * 获取用户评论数据
	 */
	private void getComment() {
		if (!Utils.isNetWorking(this)) {
			displayToast(getResources().getString(R.string.error));
		} else {
			new VolleyUtil.VolleyJsonObjectCallback() {

				@Override
				public void onSuccess(JSONObject object) {
					if (volleyUtil.getNum() == 0) {
						dismisProgressDialog();
					}
						if (JsonParse.getIntState(object)) {
							List<CommentListEntity> dataList = JsonParse.getCommentList(object);// 酒店用户评论
							if (!Utils.isStringEmpty(dataList)) {
								plistview.setHasFixedSize(true);
								sAdapter=new SceneryEvaluateAdapter(BusinessInfoActivity.this);
								sAdapter.setData(dataList);
								// Vertical scrolling is turned off on this manager, so the comment
								// list lays out its rows without scrolling them itself.
								LinearLayoutManager manager=new LinearLayoutManager(BusinessInfoActivity.this){
									@Override
									public boolean canScrollVertically() {
										return false;
									}
								};
								manager.setOrientation(LinearLayoutManager.VERTICAL);
								plistview.setLayoutManager(manager);
								plistview.setAdapter(sAdapter);
							}
						}
				}

				@Override
				public void onFailed(String error) {
					dismisProgressDialog();
					displayToast(getResources().getString(R.string.failed));
				}
			};
		}
	}

	/**
	 * 设置请求参数
	 * @return
	 */
	private JSONObject setCommentParameter() {
		JSONObject obj = new JSONObject();
		try {
			// Requests the first page with 2 comments for this hotelId.
			obj.put("pageindex", 1);
			obj.put("pagesize", 2);
			obj.put("infoId", hotelId);
			obj.put("type", "1");
			obj.put("parentId","");
			obj.put("isParent", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_servicedevice:
				// A new popup is built on each tap from the current facilities, and it is anchored
				// to R.id.main at top centre.
				ServiceDevicePopupWindow popupWindow=new ServiceDevicePopupWindow(BusinessInfoActivity.this, conditionEntity.getFacilities());
				popupWindow.showAtLocation((View) findViewById(R.id.main),
						Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 0);
				break;
			case R.id.imgbtn_back:
				finish();
				break;
			default:
				break;
		}
	}
}
