/*
 * A paged list of the logged-in user's non-public travel stories, fetched the first time the page
 * becomes visible. pageNumber is shared state: refresh resets it to 1 and load more increments it.
 * getDate's callback reads it to decide whether to replace or append, and rolls it back on
 * failure. Tapping a row opens StoryDetailActivity in edit mode, while swipe delete only changes
 * the local list.
 */
package com.alnolin.travel.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.newui.pageview.BasePageView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.StoryDetailActivity;
import com.alnolin.travel.adapter.TravelStorySwipeAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.TravleStoryEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CgxPageView extends BasePageView {
	private XListView listView;
	private List<TravleStoryEntity> dataList;
	private int pageNumber = 1;
	/**
	 * Becomes true after the first visible() call, so later visibility changes do not reload.
	 */
	private boolean isFirst = false;

	private TravelStorySwipeAdapter adapter = null;
	private Context context;

	public CgxPageView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.cgx_pageview, null);
		this.addView(view);
		initView();
	}

	@Override
	public void visible() {
		super.visible();
		if (isFirst == false) {
			getDate();
			isFirst = true;
		}
	}

	/****
	 * 初始化控件
	 */
	private void initView() {
		listView = (XListView) findViewById(R.id.story_listview);
		dataList = new ArrayList<>();
		adapter = new TravelStorySwipeAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				getDate();
			}

			@Override
			public void onLoadMore() {
				pageNumber++;
				getDate();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, StoryDetailActivity.class);
				intent.putExtra("flag", "edit");
				// The list position is one higher than the data index, so row 1 maps to dataList
				// index 0.
				intent.putExtra("id", dataList.get(position - 1).getId());
				context.startActivity(intent);
			}
		});
		adapter.setOnClickSwipeBtn(new TravelStorySwipeAdapter.OnClickSwipeBtn() {
			@Override
			public void onClickDelBtn(int position, View view) {
				// Removes the row only locally; no request is sent from here.
				dataList.remove(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 获取草稿箱
	 */
	public void getDate() {
		((BaseActivity) context).showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(context);
		VolleyUtil.VolleyJsonObjectCallback getDataCallback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				((BaseActivity) context).dismisProgressDialog();
				if (JsonParse.getState(jsonObject)) {
					List<TravleStoryEntity> newList = JsonParse
							.getTravleStoryList(jsonObject);
					// Page 1 replaces the list and ends the refresh animation. Later pages append
					// and end the load-more animation.
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// The selection moves to the last existing row before new rows are
						// appended, so the view stays near the old end.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(newList);
					adapter.notifyDataSetChanged();
					// A page shorter than the requested size means there are no more pages. For
					// example, with a page size of 10, a page of 7 turns load more off.
					if (newList.size() < Constant.pagenumber) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else {
					// An unsuccessful state is handled like a failed request.
					onFailed(null);
				}

			}

			@Override
			public void onFailed(String result) {
				if (pageNumber == 1) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
					// The increment is undone, so the next load more requests the same page. For
					// example, a failed page 3 leaves pageNumber at 2.
					pageNumber--;
				}
				((BaseActivity) context).dismisProgressDialog();
			}
		};
		volleyUtil.getJsonObjectData(Constant.getTravelMyNotsList, setParams(),
				getDataCallback);
	}

	/**
	 * 设置参数
	 */
	private JSONObject setParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pagesize", Constant.pagenumber);
			// The page index is read at call time, so the callers must update pageNumber before
			// calling getDate.
			jsonObject.put("pageindex", pageNumber);
			// The user name comes from the application's stored login, so it requires a logged-in
			// user.
			UserInfoEntity userInfoEntity = BaseApplication.getUserInfoEntity();
			jsonObject.put("userName", userInfoEntity.getUserName());
			jsonObject.put("isPublic", "0");
			jsonObject.put("title", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logs the full request body, including the user name.
		Log.i("parameters------:", jsonObject.toString());
		return jsonObject;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {

	}
}
