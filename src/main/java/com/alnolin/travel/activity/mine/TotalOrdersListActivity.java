/*
 * Shows the user's orders in a paged pull-to-refresh list that can be filtered by type. onCreate
 * runs setCondition, initView, setListView and getData in that order, because the request body
 * reads conditionEntity and the callbacks use listView. pageNumber is the shared state: refresh
 * and a type choice reset it to 1, and load-more increments it. Every failure path undoes a
 * load-more increment so the same page is requested again. Tapping a row opens OrderDetailActivity
 * with that order's id.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.TotalOrdersListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.OrderListEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.popwindow.OrderTypePopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalOrdersListActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton imgbtnBack;
	private TTextView txtTitle, tvSubTitle;
	private XListView listView = null;
	private TotalOrdersListAdapter adapter = null;
	private List<OrderListEntity> dataList;
	/**
	 * One-based page index sent as "pageindex". Page 1 replaces the list contents and any later
	 * page appends to them.
	 */
	private int pageNumber = 1;
	private ConditionEntity conditionEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_totalorderslist);
		setCondition();
		initView();
		setListView();
		getData();
	}

	private void setCondition() {
		conditionEntity = new ConditionEntity();
		// Starts with an empty type, so the first request is sent with type "".
		conditionEntity.setResult("");
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		tvSubTitle = (TTextView) findViewById(R.id.tv_sub_title);

		imgbtnBack.setVisibility(View.VISIBLE);
		txtTitle.setText("订单列表");
		imgbtnBack.setOnClickListener(this);
		tvSubTitle.setText("类型");
		tvSubTitle.setOnClickListener(this);
	}

	private void setListView() {
		listView = (XListView) findViewById(R.id.order_listview);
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
				// Incremented before the request is sent; the callbacks decrement it again if this
				// page fails.
				pageNumber++;
				getData();
			}
		});
		dataList = new ArrayList<OrderListEntity>();
		adapter = new TotalOrdersListAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// position 0 is the list header
				if (i > 0) {
					OrderListEntity entity = (OrderListEntity) adapter
							.getItem(i - 1);
					Intent intent = new Intent(TotalOrdersListActivity.this,
							OrderDetailActivity.class);
					intent.putExtra("ID", entity.getId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void getData() {
		// When offline, no request is sent, but the refresh or load-more indicator is still
		// stopped and the page counter rolled back, so the list does not stay in a loading state.
		if (Utils.isNetWorking(this)) {
			showProgressDialog(null);
			VolleyUtil volleyUtil = new VolleyUtil(TotalOrdersListActivity.this);
			VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

				@Override
				public void onSuccess(JSONObject jsonObject) {
					dismisProgressDialog();
					if (JsonParse.getIntState(jsonObject)) {
						List<OrderListEntity> list = JsonParse
								.getOrderList(jsonObject);
						if (pageNumber == 1) {
							dataList.clear();
							listView.stopRefresh();
						} else {
							// Runs before addAll, so the selection lands on the last row of the
							// old data and the view stays where the user was as the new rows are
							// added below.
							listView.setSelection(dataList.size() - 1);
							listView.stopLoadMore();
						}
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
						// A short page ends paging: with Constant.pagenumber rows per page, a page
						// with fewer rows turns pull-to-load off, and a full page keeps it on.
						if (list.size() < Constant.pagenumber) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					} else {
						if (pageNumber == 1) {
							listView.stopRefresh();
						} else {
							listView.stopLoadMore();
							// Rolls back the increment from onLoadMore. For example, a rejected
							// load of page 3 leaves pageNumber at 2, so the next pull asks for
							// page 3 again.
							pageNumber--;
						}
					}
				}

				@Override
				public void onFailed(String result) {
					if (pageNumber == 1) {
						listView.stopRefresh();
					} else {
						listView.stopLoadMore();
						// Same rollback as for a rejected response, so a network failure also
						// retries the same page.
						pageNumber--;
					}

					displayToast(getResources().getString(R.string.failed));
					dismisProgressDialog();
				}
			};
			volleyUtil.getJsonObjectData(Constant.getOrderList,
					setParameters(), callback);
		} else {
			if (pageNumber == 1) {
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
				pageNumber--;
			}
		}
	}

	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		UserInfoEntity entity = BaseApplication.getUserInfoEntity();
		try {
			json.put("pageindex", pageNumber);
			json.put("pagesize", Constant.pagenumber);
			json.put("type", conditionEntity.getResult());
			json.put("infoState", "");
			// Orders are selected by the logged-in user's name taken from BaseApplication.
			json.put("userName", entity.getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.tv_sub_title:
			OrderTypePopupWindow orderType = new OrderTypePopupWindow(this);
			orderType.showPopupWindow(tvSubTitle);
			orderType
					.setLister(new OrderTypePopupWindow.OnItemClickCallbacks() {
						@Override
						public void onItemClick(String name, String sortId) {
							// The popup's sortId is parsed as an integer. Entries 0 to 3 each set
							// a type code and reload from page 1, and any other id changes
							// nothing.
							switch (Integer.parseInt(sortId)) {
							case 0:
								conditionEntity.setResult("4");
								pageNumber = 1;
								getData();
								break;
							case 1:
								conditionEntity.setResult("2");
								pageNumber = 1;
								getData();
								break;
							case 2:
								conditionEntity.setResult("1");
								pageNumber = 1;
								getData();
								break;
							case 3:
								conditionEntity.setResult("3");
								pageNumber = 1;
								getData();
								break;
							default:
								break;
							}
						}
					});
			break;
		default:
			break;
		}

	}

}
