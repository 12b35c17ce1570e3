/*
 * Lists store goods page by page from the server, filtered by a merchant type from the launching
 * intent, a search keyword and three filter dialogs for category, price and delivery. getData
 * sends the current page number and filters; the reply replaces the list for page 1 or is appended
 * for later pages. The first successful reply also triggers loadSearch, which builds the dialogs,
 * so the filter buttons do nothing until then. Every filter choice goes back to page 1 and
 * reloads.
 */
package com.alnolin.travel.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.StoreGoodAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CarTypeDialog;
import com.alnolin.travel.dialog.FatherSonDialog;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.FatherEntity;
import com.alnolin.travel.entity.StoreGoodEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.EditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodActivity extends BaseActivity implements
		View.OnClickListener{
	private ImageButton imgbtnBack;
	private EditText edtSearch;
	private LinearLayout layoutGoodPrice,layoutGoodType,layoutGoodDelivery;
	private XListView listView = null;
	private StoreGoodAdapter adapter;
	/**
	 * One-based index of the last page requested; load-more raises it before the request and the
	 * failure paths lower it again, so a failed page is requested again next time.
	 */
	private int pageNumber = 1;
	private ConditionEntity conditionEntity = null;
	private FatherSonDialog dialog1 = null;
	private CarTypeDialog dialog2 = null;
	private CarTypeDialog dialog3 = null;
	private Intent intent;
	/**
	 * Set after the first successful reply so the filter options and dialogs are built once, not
	 * on every page.
	 */
	private boolean once = false;
	private String flag = "";

	/**
	 * Shared with the adapter, which was built on this same list, so it is changed in place and
	 * followed by notifyDataSetChanged.
	 */
	private List<StoreGoodEntity> dataList = null;
	private List<FatherEntity> fatherList = null;
	private List<CSFEntity> csfList = null;
	private List<CSFEntity> csfList2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_good);
		initView();
		getData();
	}

	@Override
	public void initView() {
		intent = getIntent();
		// A missing extra leaves flag null, and org.json then leaves merchantType out of the
		// request.
		flag = intent.getStringExtra("flag");
		edtSearch = (EditText) findViewById(R.id.edt_search);
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		layoutGoodPrice = (LinearLayout) findViewById(R.id.layout_good_price);
		layoutGoodType = (LinearLayout) findViewById(R.id.layout_good_type);
		layoutGoodDelivery = (LinearLayout) findViewById(R.id.layout_good_delivery);
		conditionEntity = new ConditionEntity();
		listView = (XListView) findViewById(R.id.good_listview);
		// Paging moves forward through onLoadMore; first-page reloads come from onCreate and the
		// filter dialogs.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				getData();
			}

			@Override
			public void onLoadMore() {
				pageNumber ++;
				getData();
			}
		});
		dataList = new ArrayList<>();
		adapter = new StoreGoodAdapter(this,dataList);
		listView.setAdapter(adapter);
		imgbtnBack.setOnClickListener(this);
		layoutGoodPrice.setOnClickListener(this);
		layoutGoodType.setOnClickListener(this);
		layoutGoodDelivery.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// position 0 is the list header
				Intent intent = new Intent(GoodActivity.this,GoodDetailActivity.class);
				intent.putExtra("goodsId",dataList.get(position-1).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void getData() {
		// Without a network the request is skipped silently: no dialog and no toast. A pending
		// load-more is stopped and its page step is undone.
		if (Utils.isNetWorking(this)) {
			showProgressDialog(null);
			VolleyUtil volleyUtil = new VolleyUtil(this);
			VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					dismisProgressDialog();
					// A false state is handled like a failure, which also undoes a load-more's
					// page step.
					if(JsonParse.getIntState(jsonObject)){
						List<StoreGoodEntity> list = JsonParse.getStoreGood(jsonObject,"goodsList");
						if (!once) {
							fatherList = JsonParse.getStoreFatherList(jsonObject);
							csfList = JsonParse.getPriceListInfo();
							csfList2 = JsonParse.getdelivery();
							loadSearch();
							once = true;
						}
						if (pageNumber == 1) {
							dataList.clear();
							listView.stopRefresh();
						}else{
							// Before a later page is appended, the list is positioned on the last
							// existing item, so the new rows appear below where the user was.
							listView.setSelection(dataList.size()-1);
							listView.stopLoadMore();
						}
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
						// A page shorter than Constant.pagenumber (10) items is treated as the last
						// one and turns load-more off.
						if (list.size() < Constant.pagenumber) {
							listView.setPullLoadEnable(false);
						}else{
							listView.setPullLoadEnable(true);
						}
					}else{
						onFailed(null);
					}
				}
				@Override
				public void onFailed(String result) {
					if (pageNumber == 1) {
						listView.stopRefresh();
					}else{
						listView.stopLoadMore();
						// Example: if loading page 3 fails, pageNumber drops back to 2 and the
						// next pull requests page 3 again.
						pageNumber--;
					}
					displayToast(getResources().getString(R.string.failed));
					dismisProgressDialog();
				}
			};
			volleyUtil.getJsonObjectData(Constant.storegoodsList,setParams(),callback);
		} else if (pageNumber > 1) {
			listView.stopLoadMore();
			pageNumber--;
		}
	}

	private JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("merchantType",flag) ;
			json.put("pagesize",Constant.pagesize) ;
			// pageindex is sent as a string, while pagesize keeps the constant's own type.
			json.put("pageindex", ""+pageNumber);
			json.put("keyword",edtSearch.getText().toString());
			// Filters hold whatever a new ConditionEntity starts with and change only through the
			// dialogs.
			json.put("goodsType",conditionEntity.getTheme());
			json.put("minPrice",conditionEntity.getMinPrice());
			json.put("maxPrice",conditionEntity.getMaxPrice());
			// After delivery choice 0 sets the code to null, org.json drops the delivery key
			// rather than sending a null.
			json.put("delivery",conditionEntity.getCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:",json.toString());
		return json;
	}

	public void loadSearch() {
		// The category dialog exists only when the reply carried categories; the price and
		// delivery dialogs are built on every call, from option lists JsonParse returns without
		// using the reply.
		if(!Utils.isStringEmpty(fatherList)){
			dialog1 = new FatherSonDialog(this, fatherList, "种类",true);
			dialog1.setOnClickEnsureListener(new FatherSonDialog.SearchCallBack() {

				@Override
				public void setOnClickListener(String theme) {
					conditionEntity.setTheme(theme);
					pageNumber = 1;
					dialog1.dismiss();
					getData();
				}
			});
		}

		dialog2 = new CarTypeDialog(this,csfList,"价格");
		dialog2.setOnItemListener(new CarTypeDialog.SearchCallBack() {
			@Override
			public void setOnClickListener(CSFEntity entity) {
				// Option ids map to price bounds held as strings: 1 gives 0 to 50, 2 gives 50 to
				// 100, 3 gives 100 with no upper bound, and 0 clears both. An unknown id keeps the
				// old bounds but still reloads page 1.
				if (entity.getId().equals("0")) {
					conditionEntity.setMinPrice("");
					conditionEntity.setMaxPrice("");
				}else if (entity.getId().equals("1")){
					conditionEntity.setMinPrice("0");
					conditionEntity.setMaxPrice("50");
				}else if (entity.getId().equals("2")){
					conditionEntity.setMinPrice("50");
					conditionEntity.setMaxPrice("100");
				}else if (entity.getId().equals("3")){
					conditionEntity.setMinPrice("100");
					conditionEntity.setMaxPrice("");
				}
				dialog2.dismiss();
				// Reset before getData so the reply replaces the list instead of being appended to
				// it.
				pageNumber = 1;
				getData();
			}
		});

		dialog3 = new CarTypeDialog(this,csfList2,"收货方式");
		dialog3.setOnItemListener(new CarTypeDialog.SearchCallBack() {
			@Override
			public void setOnClickListener(CSFEntity entity) {
				if (entity.getId().equals("0")) {
					conditionEntity.setCode(null);
				}else if (entity.getId().equals("1")){
					conditionEntity.setCode("1");
				}else if (entity.getId().equals("2")){
					conditionEntity.setCode("2");
				}

				dialog3.dismiss();
				pageNumber = 1;
				getData();
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.layout_good_type:
				// Null until the first successful reply builds the dialogs; the category dialog
				// stays null if no categories arrived.
				if(dialog1!=null){
					dialog1.show();
				}
			break;
		case R.id.layout_good_delivery:
			if(dialog3!=null){
				dialog3.show();
			}
			break;
		case R.id.layout_good_price:
			if(dialog2!=null){
				dialog2.show();
			}
			break;
		}
		
	}

	private class ContentAdapter extends FragmentPagerAdapter {

		public String[] titles = {"品美食", "购特产", "去娱乐"};
		private List<HeaderViewPagerFragment> fragments;

		public ContentAdapter(FragmentManager fm, List<HeaderViewPagerFragment> fragments) {
			super(fm);
			this.fragments = fragments;
			titles = new String[]{"品美食", "购特产", "去娱乐"};
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Each page lookup rebuilds all the filter dialogs through loadSearch before returning
			// the page.
			loadSearch();
			return fragments.get(position);
		}


		@Override
		public int getCount() {
			return fragments.size();
		}

		// Pages are kept alive; nothing is destroyed.
		@Override
		public void destroyItem(ViewGroup container, int posittion, Object object) {
		}
	}

}
