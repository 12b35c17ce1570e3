/*
 * Shows a pageable, filterable list of hotels, with a search box, three filter dialogs and
 * pull-to-refresh/load-more. The query state is pageNumber, searchstr and conditionEntity. A
 * search result, a pull-to-refresh and each filter choice all reset pageNumber to 1 and call
 * getData, while load-more increments it first. The success handler then uses pageNumber to decide
 * between replacing and appending dataList. The filter dialogs are built later by loadSearch
 * callbacks and only shown from onClick once they exist, and tapping a row opens
 * BusinessInfoActivity with that row's Id.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.BookNowListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.ChargeStarFeatureDialog;
import com.alnolin.travel.entity.BookNowListEntity;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.callback.ChargeStarFeatureCallback;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订列表界面
 * 
 * ClassName: BookNowListActivity <br/>
 */
public class BookNowListActivity extends BaseActivity implements View.OnClickListener {

	private XListView listView = null;
	private BookNowListAdapter adapter = null;
	/**
	 * Current page index, starting at 1; the success and failure handlers read it to tell a
	 * refresh (1) from a load-more (above 1).
	 */
	private int pageNumber = 1;
	/**
	 * The same list instance is handed to the adapter in setListView, so it is mutated in place
	 * and followed by notifyDataSetChanged rather than replaced.
	 */
	private List<BookNowListEntity> dataList = null;
	private ConditionEntity conditionEntity = null;// 存放查询条件的实体类
	private String searchstr = "";
	/**
	 * Price, star and feature dialogs in that order; each stays null until its loadSearch callback
	 * receives a non-empty list.
	 */
	private ChargeStarFeatureDialog dialog1, dialog2, dialog3;
	private TextView edtBookSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booknowlist);
		// Order matters: getData touches edtBookSearch, listView, dataList and adapter, so
		// initView and setListView must run before it.
		setCondition();
		initView();
		setListView();
		getData();
		loadSearch();
	}

	/**
	 * Starts all three filters at the empty value that the dialog handlers also use for "no
	 * limit".
	 */
	private void setCondition() {
		conditionEntity = new ConditionEntity();
		conditionEntity.setFeature("");
		conditionEntity.setStar("");
		conditionEntity.setPrice("");
	}

	@Override
	public void initView() {
		LinearLayout layoutBookPrice = (LinearLayout) findViewById(R.id.layout_book_price);
		LinearLayout layoutBookStar = (LinearLayout) findViewById(R.id.layout_book_star);
		LinearLayout layoutBookCharacter = (LinearLayout) findViewById(R.id.layout_book_character);
		edtBookSearch = (TextView) findViewById(R.id.edt_book_search);

		layoutBookPrice.setOnClickListener(this);
		layoutBookStar.setOnClickListener(this);
		layoutBookCharacter.setOnClickListener(this);

		ImageButton imgBack = (ImageButton) findViewById(R.id.imgbtn_book_back);

		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);

		edtBookSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the current search text to the search screen under request code 0; the
				// reply comes back through onActivityResult.
				Intent intent = new Intent();
				intent.putExtra("searchstr", searchstr);
				intent.setClass(BookNowListActivity.this, HotelSearchActivity.class);
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any request code is handled alike; on RESULT_OK the
		// returned Intent must carry "searchstr", and the list restarts from page 1 with that
		// text.
		switch (resultCode) {
		case RESULT_OK:
			pageNumber = 1;
			String strsearch = data.getStringExtra("searchstr");
			searchstr = strsearch;
			getData();
			break;
		default:
			break;
		}
	}

	private void setListView() {

		listView = (XListView) findViewById(R.id.booknow_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Refresh goes back to page 1 so the next success clears the list; load-more moves to the
		// next page so results are appended, e.g. 1 → 2 → 3.
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				getData();
			}

			@Override
			public void onLoadMore() {
				pageNumber++;
				getData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The list header takes position 0, so the tapped position is shifted down by one
			// before reading the adapter: tapping position 1 opens adapter item 0.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表头部占一个位置
				BookNowListEntity entity = (BookNowListEntity) adapter.getItem(position - 1);
				Intent intent = new Intent(BookNowListActivity.this, BusinessInfoActivity.class);
				intent.putExtra("Id", entity.getId());
				startActivity(intent);
			}
		});
		dataList = new ArrayList<BookNowListEntity>();
		adapter = new BookNowListAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * 获取数据
	 */
	@Override
	public void getData() {

		// Without a network nothing is requested, the text field is not updated and no message is
		// shown.
		if (Utils.isNetWorking(this)) {
			if (!searchstr.equals("")) {
				edtBookSearch.setText(searchstr);
			} else {
				// With no search text, a hint is written as the field's text and coloured white.
				edtBookSearch.setText("请输入关键字/位置/品牌");
				edtBookSearch.setTextColor(getResources().getColor(R.color.white));
			}
			showProgressDialog(null);
			new VolleyUtil(this);
			new VolleyUtil.VolleyJsonObjectCallback() {

				@Override
				public void onSuccess(JSONObject object) {
					dismisProgressDialog();
					if (JsonParse.getState(object)) {
						List<BookNowListEntity> list = JsonParse.getHotelList(object);
						// Page 1 replaces the old rows and ends the pull-to-refresh animation;
						// later pages keep the old rows and end the load-more footer instead.
						if (pageNumber == 1) {
							dataList.clear();
							listView.stopRefresh();
						} else {
							// The selection is set before the new rows are added, so the last old
							// row stays in view.
							listView.setSelection(dataList.size() - 1);
							listView.stopLoadMore();
						}
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
						// Fewer rows than a full page means no further pages, so load-more is
						// switched off: with a page size of 10, a reply of 7 disables it, while a
						// reply of 10 keeps it on.
						if (list.size() < Integer.parseInt(Constant.pagesize)) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					}
				}

				@Override
				public void onFailed(String result) {
					// Stops whichever animation the current pageNumber started, mirroring the
					// success branch.
					if (pageNumber == 1) {
						listView.stopRefresh();
					} else {
						listView.stopLoadMore();
					}
					displayToast(getResources().getString(R.string.failed));
					dismisProgressDialog();
				}
			};
		}
	}

	/**
	 * 请求参数
	 * 
	 * @return
	 */
	private JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("pagesize", Constant.pagesize);
			// pageindex is read at build time, so the body must be built after pageNumber has been
			// updated.
			json.put("pageindex", pageNumber);
			json.put("hotelPrice", conditionEntity.getPrice());
			json.put("hotelStar", conditionEntity.getStar());
			json.put("hotelFeature", conditionEntity.getFeature());
			json.put("hotelName", searchstr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", json.toString());
		return json;
	}

	private void loadSearch() {

		// The three callbacks each build one dialog, and each dialog's selection updates one field
		// of conditionEntity and reloads page 1.
		new ChargeStarFeatureCallback().loadData(this, new ChargeStarFeatureCallback.CSFCallBack() {

			@Override
			public void chargeListener(List<CSFEntity> dataLists) {
				if (Utils.isStringEmpty(dataLists)) {
					return;
				} else {
					dialog1 = new ChargeStarFeatureDialog(BookNowListActivity.this, dataLists, "价格区间");
					dialog1.setOnItemListener(new ChargeStarFeatureDialog.SearchCallBack() {

						@Override
						public void setOnClickListener(String code, String name) {
							// Price filters by the option's display name, with the "no limit" name
							// mapped back to the empty value.
							if (name.equals("不限")) {
								conditionEntity.setPrice("");
							} else {
								conditionEntity.setPrice(name);
							}

							dialog1.dismiss();
							pageNumber = 1;
							getData();
						}
					});

				}
			}

			@Override
			public void starListener(List<CSFEntity> dataLists) {
				if (Utils.isStringEmpty(dataLists)) {
					return;
				} else {
					dialog2 = new ChargeStarFeatureDialog(BookNowListActivity.this, dataLists, "星级");
					dialog2.setOnItemListener(new ChargeStarFeatureDialog.SearchCallBack() {

						@Override
						public void setOnClickListener(String code, String name) {
							// Star and feature filter by the option code, and code "0" clears the
							// filter.
							if (code.equals("0")) {
								conditionEntity.setStar("");
							} else {
								conditionEntity.setStar(code);
							}
							dialog2.dismiss();
							pageNumber = 1;
							getData();
						}
					});
				}
			}

			@Override
			public void featureListener(List<CSFEntity> dataLists) {
				if (Utils.isStringEmpty(dataLists)){
					return;
				} else {
					dialog3 = new ChargeStarFeatureDialog(BookNowListActivity.this, dataLists, "特色");
					dialog3.setOnItemListener(new ChargeStarFeatureDialog.SearchCallBack() {

						@Override
						public void setOnClickListener(String code, String name) {
							if (code.equals("0")) {
								conditionEntity.setFeature("");
							} else {
								conditionEntity.setFeature(code);
							}
							dialog3.dismiss();
							pageNumber = 1;
							getData();
						}
					});
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A filter row does nothing when its dialog is still null, that is, before loadSearch has
		// delivered options for it or when it delivered an empty list.
		switch (v.getId()) {
		case R.id.imgbtn_book_back:
			finish();
			break;
		case R.id.layout_book_price:
			if (dialog1 != null) {
				dialog1.show();
			}
			break;
		case R.id.layout_book_star:
			if (dialog2 != null) {
				dialog2.show();
			}
			break;
		case R.id.layout_book_character:
			if (dialog3 != null) {
				dialog3.show();
			}
			break;
		default:
			break;
		}
	}

}
