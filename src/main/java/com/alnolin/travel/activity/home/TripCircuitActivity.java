/*
 * Lists group-tour trips page by page, filtered by keyword, theme, trip days and sort order, and
 * opens TravelRouteActivity for a tapped trip. onCreate runs in a fixed order: the filter defaults
 * come first because initView writes the intent's theme into them, and the list and adapter must
 * exist before getData's callback touches them. Refresh, load more, the search button and the two
 * pick-list dialogs each set pageNumber and call getData, which sends setParams to
 * Constant.getTravelList. Page 1 replaces the list, later pages append, and a short page turns
 * load-more off.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.TripCircuitAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CarTypeDialog;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.MenuEntity;
import com.alnolin.travel.entity.TripCircuitEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟团游
 */
public class TripCircuitActivity extends BaseActivity implements View.OnClickListener{
	private EditText edtSearchValue;
	private LinearLayout layoutTripDays,layoutTripTheme,layoutTripType;
	private ImageButton imgbtnBack,imgbtnSearch;
	private TTextView txtTitle;
	 
	private TripCircuitAdapter adapter = null;
	private XListView listView = null;
	private int pageNumber = 1;
	private List<TripCircuitEntity> dataList = null;
	private CarTypeDialog dialog1=null, //排序
	dialog2=null, //天数
	dialog3=null;
	
	private ConditionEntity condition = null;
	private MenuEntity entity = null;
	private String title = "";
	private String keyword = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tripcircuit);
		setCondition();
		initView();
		setListView();
		getData();
		loadSearch();
	}
	
	/**
	 * Starts every filter empty except sort type "0", so setParams has a value for each key before
	 * the user picks anything.
	 */
	private void setCondition() {
		condition = new ConditionEntity();
		condition.setFeature("");
		condition.setType("");
		condition.setSortType("0");
		condition.setDay("");
		condition.setPrice("");
		condition.setMinPrice("");
		condition.setMaxPrice("");
		condition.setTheme("");
	}

	@Override
	public void initView() {
		// Title, theme, keyword and a MenuEntity come from the launching intent; the theme
		// overwrites the empty default set by setCondition.
		title = getIntent().getStringExtra("Title");
		condition.setTheme(getIntent().getStringExtra("Theme"));
		keyword = getIntent().getStringExtra("KeyWord");
		entity = (MenuEntity)getIntent().getSerializableExtra("Entity");
		edtSearchValue = (EditText)findViewById(R.id.edt_search_value);
		imgbtnSearch = (ImageButton)findViewById(R.id.imgbtn_search_value);
		layoutTripDays = (LinearLayout)findViewById(R.id.layout_trip_product);
		layoutTripType = (LinearLayout)findViewById(R.id.layout_linetype);
		layoutTripTheme = (LinearLayout)findViewById(R.id.layout_pricetheme);
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		
		txtTitle.setText(title);
		imgbtnSearch.setOnClickListener(this);
		layoutTripDays.setOnClickListener(this);
		layoutTripTheme.setOnClickListener(this);
		layoutTripType.setOnClickListener(this);
	}
	
	private void setListView() {
		listView = (XListView) findViewById(R.id.trip_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				getData();
			}
			@Override
			public void onLoadMore() {
				pageNumber++ ;
				getData();
			}
		});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions run one ahead of adapter indices, so position n reads item n-1.
				TripCircuitEntity entity = (TripCircuitEntity) adapter.getItem(position-1);
				Intent intent = new Intent(TripCircuitActivity.this, TravelRouteActivity.class);
				intent.putExtra("id", entity.getId());
				intent.putExtra("goodId", entity.getGoodsId());
				intent.putExtra("cxj", entity.getPrice());
				// ys is the saving, original price minus current price, sent as a string. For
				// example, 299 - 199 gives "100".
				intent.putExtra("ys", new BigDecimal(entity.getOriginal_price()).subtract(new BigDecimal(entity.getPrice())).toPlainString());
				startActivity(intent);
			}
		});
		dataList = new ArrayList<TripCircuitEntity>();
		adapter = new TripCircuitAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void getData() {
		//查询旅游列表
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// A reply whose state check fails is routed to onFailed, so the page rollback and
				// the toast happen as for a network error.
				if (JsonParse.getState(jsonObject)) {
					List<TripCircuitEntity> list = JsonParse.getTripCircuitList(jsonObject);
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// On a later page the list is first scrolled to the last existing row, so
						// appended rows appear below it.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A reply shorter than Constant.pagenumber is taken as the final page: 6 rows
					// against a size of 10 disables load-more, 10 rows keeps it.
					if (list.size() < Constant.pagenumber) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else {
					onFailed(null);
				}
			}

			@Override
			public void onFailed(String result) {
				if (pageNumber == 1) {
					listView.stopRefresh();
				} else {
					// Reverts the onLoadMore increment so the next pull retries the same page.
					pageNumber--;
					listView.stopLoadMore();
				}
				displayToast("获取数据失败");
				dismisProgressDialog();
			}
		};
		// The body is built at send time, so it reflects the current page, search text and
		// filters.
		volleyUtil.getJsonObjectData(Constant.getTravelList, setParams(), callback);
	}
	
	public JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("pageindex", String.valueOf(pageNumber));
			json.put("pagesize", Constant.pagesize);
			// A keyword passed in the intent takes precedence; the search box text is used only
			// when that keyword is empty.
			if(Utils.isStringEmpty(keyword))
				json.put("keyword", edtSearchValue.getText().toString().trim());
			else
				json.put("keyword", keyword);
			json.put("days", condition.getDay());
			json.put("theme", condition.getTheme());
			json.put("sortType", condition.getSortType());
			// Menu type and style are sent only when neither a theme nor an intent keyword narrows
			// the query.
			if(Utils.isStringEmpty(condition.getTheme()) && Utils.isStringEmpty(keyword)){
				json.put("type", entity.getType());
				json.put("style", entity.getStyle());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Builds both pick-list dialogs once; selecting an entry stores its id in the filter and
	 * reloads from page 1.
	 */
	private void loadSearch() {
		List<CSFEntity> sortList = JsonParse.getCheckDays();
		dialog2 = new CarTypeDialog(this, sortList, "出游天数");
		dialog2.setOnItemListener(new CarTypeDialog.SearchCallBack() {
			@Override
			public void setOnClickListener(CSFEntity entity) {
				// The chosen entry's id becomes the day filter; resetting to page 1 makes the
				// reply replace the list.
				condition.setDay(entity.getId());
				pageNumber = 1;
				dialog2.dismiss();
				getData();
			}
		});
		List<CSFEntity> dayList = JsonParse.getRecommendSort();
		dialog1 = new CarTypeDialog(this, dayList, "推荐排序");
		dialog1.setOnItemListener(new CarTypeDialog.SearchCallBack() {
			@Override
			public void setOnClickListener(CSFEntity entity) {
				// The chosen entry's id becomes the sort type, again restarting at page 1.
				condition.setSortType(entity.getId());
				pageNumber = 1;
				dialog1.dismiss();
				getData();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// No extra state is needed here because setParams reads the box text itself when no intent
		// keyword is set.
		case R.id.imgbtn_search_value:
			//按关键字搜索
			pageNumber = 1;
			getData();
			break;
		case R.id.imgbtn_back:
			finish();
		break;
		case R.id.layout_trip_product:
			displayToast("敬请期待");
			break;
		// The line-type panel opens the sort dialog and the price/theme panel opens the trip-days
		// dialog; both are built by loadSearch during onCreate.
		case R.id.layout_linetype:
			dialog1.show();
			break;
		case R.id.layout_pricetheme:
			dialog2.show();
			break;
		}
	}
}
