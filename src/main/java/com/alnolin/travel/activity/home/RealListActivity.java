/*
 * Shows a paged, pull-to-refresh list of real-scene entries. The shared pageNumber links the list
 * listener and the request: a refresh resets it to 1, load-more increments it, and getData posts
 * pagesize and pageindex to Constant.getLiveList. The callback replaces the rows on page 1 and
 * appends them otherwise. It turns load-more off when a page returns fewer items than the page
 * size. Tapping a row opens WebViewActivity on that entry's url.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.RealListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.RealSceneEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：实景列表
 */
public class RealListActivity extends BaseActivity {

	private ImageButton imgbtnBack;
	private TTextView txtTitle;
	private XListView listView;
	private List<RealSceneEntity> dataList;
	private RealListAdapter adapter = null;
	/**
	 * A 1-based page index, sent as pageindex; the callbacks also use it to choose between
	 * replacing and appending rows.
	 */
	private int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reallist);
		initView();
		getData();
	}

	@Override
	public void initView() {
		imgbtnBack = findViewById(R.id.imgbtn_back);
		txtTitle = findViewById(R.id.txtTitle);
		listView = findViewById(R.id.listview);
		imgbtnBack.setVisibility(View.VISIBLE);
		txtTitle.setText("实景列表");
		// The adapter holds this same list instance, so changing dataList and then calling
		// notifyDataSetChanged updates the rows.
		dataList = new ArrayList<RealSceneEntity>();
		adapter = new RealListAdapter(this, dataList);
		listView.setAdapter(adapter);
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
				pageNumber = pageNumber + 1;
				getData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				Intent intent2=new Intent(RealListActivity.this, WebViewActivity.class);
				// The list's positions run one ahead of dataList: position 1 reads index 0.
				intent2.putExtra("url", dataList.get(position - 1).getUrl());
				intent2.putExtra("title","实景");
				startActivity(intent2);
			}
		});
		imgbtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RealListActivity.this.finish();
			}
		});

	}

	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				if (JsonParse.getState(jsonObject)) {
					List<RealSceneEntity> list = JsonParse
							.getLiveListInfo(jsonObject);
					// Page 1 is a refresh, so the old rows are dropped before the new ones are
					// added.
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// Selects the last existing row before the new page is appended, so the
						// view stays at the old end of the list.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}

					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// Constant.pagesize is a string and is parsed here: with "10", a page of 7
					// items turns load-more off, while 10 items keeps it on, even if the next page
					// is empty.
					if (list.size() < Integer.parseInt(Constant.pagesize)) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else {
					// A response whose state is not a success is handled like a transport failure,
					// including the page rollback.
					onFailed(null);
				}
			}

			@Override
			public void onFailed(String result) {
				// Stops whichever indicator the pending request started, so the header or footer
				// does not spin forever, and rolls back a page that did not come.
				if (pageNumber == 1) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
					pageNumber--;
				}
				displayToast(getResources().getString(R.string.failed));
				dismisProgressDialog();
			}
		};
		volleyUtil.getJsonObjectData(Constant.getLiveList, setParameter(),
				callback);
	}

	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("pagesize", Constant.pagesize);
			// The page index is sent as a string, matching pagesize.
			json.put("pageindex", String.valueOf(pageNumber));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
