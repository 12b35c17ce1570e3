/*
 * Shows a pageable list of travel stories with pull-to-refresh, load-more, a title search box and
 * a button to write a new story. Refresh, search and load-more each set pageNumber and then call
 * getData. getData's callback either replaces the list (page 1) or appends to it, and turns
 * load-more off when a page comes back short. Tapping a row opens StoryDetailActivity in "look"
 * mode with that story's id.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.clearedittext.ClearEditText;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.TravelStoryAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.TravleStoryEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游心得
 */
public class TravelStoryActivity extends BaseActivity{
	private ClearEditText filter_edit;
	private ImageView fab_write;
	private XListView listView;
	private List<TravleStoryEntity> dataList;
	private TravelStoryAdapter adapter = null;
	/**
	 * Page index shared by the callbacks and setParams; 1 means the next result replaces dataList,
	 * higher values append to it.
	 */
	private int pageNumber = 1;
	/**
	 * Title filter taken from the search box; it stays empty until a search is made and is sent as
	 * the title parameter by setParams.
	 */
	private String title = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travelstory);
		initView();
		getData();
	}

	@Override
	public void initView() {
		filter_edit = (ClearEditText) findViewById(R.id.filter_edit);
		fab_write = (ImageView) findViewById(R.id.fab_write);
		listView = (XListView) findViewById(R.id.story_listview);
		dataList = new ArrayList<TravleStoryEntity>();
		adapter = new TravelStoryAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// 刷新加载时间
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is skipped and row n maps to dataList index n-1, so list positions
				// run one ahead of the data.
				if(position>0){
					Intent intent = new Intent(TravelStoryActivity.this,StoryDetailActivity.class);
					intent.putExtra("flag", "look");
					intent.putExtra("id", dataList.get(position-1).getId());
					startActivity(intent);
				}
			}
		});
		fab_write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openNewActivity(WriteStoryActivity.class);
			}
		});
		filter_edit.setOnEditorActionListener(new OnEditor());
	}
	
	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						dismisProgressDialog();
						// A reply whose state check fails goes through onFailed, so the page
						// number is rolled back the same way as for a network failure.
						if (JsonParse.getState(jsonObject)) {
							List<TravleStoryEntity> list = JsonParse.getTravleStoryList(jsonObject);
							if (pageNumber == 1) {
								dataList.clear();
								listView.stopRefresh();
							} else {
								// Before appending, the list is scrolled to the last existing row,
								// so new rows appear below where the user was.
								listView.setSelection(dataList.size() - 1);
								listView.stopLoadMore();
							}
							dataList.addAll(list);
							adapter.notifyDataSetChanged();
							// A page shorter than Constant.pagenumber is treated as the last one:
							// with a page size of 10, a reply of 7 rows turns load-more off, while
							// a reply of 10 keeps it on.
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
							listView.stopLoadMore();
							// Undoes the increment from onLoadMore so the next pull asks for the
							// same page again; a failed refresh stays on page 1.
							pageNumber--;
						}
						displayToast(getResources().getString(R.string.failed));
						dismisProgressDialog();
					}
				};
	}
	
	/**
	 * Builds the request body from the page size, the current page index and the title filter.
	 */
	private JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("pagesize", Constant.pagenumber);
			json.put("pageindex", pageNumber);
			json.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", json.toString());
		return json;
	}
	
	class OnEditor implements TextView.OnEditorActionListener{

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Fires on the keyboard's search action or on an Enter key event; event can be null
			// for IME actions, hence the null check.
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				//隐藏软键盘
				filter_edit.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(filter_edit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				//获取操作
				title = filter_edit.getText().toString().trim();
				// A new search restarts at page 1 so the results replace the old list.
				pageNumber = 1;
				getData();
				// Returning true consumes the action; any other action is left to the default
				// handling.
				return true;
			} else {
				return false;
			}
		}
		
	}
}
