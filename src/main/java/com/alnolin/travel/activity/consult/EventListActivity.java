/*
 * Shows a searchable list of activities of the type given by the intent, loaded from the server
 * one page at a time. onCreate binds the views, then builds the list and its adapter over a shared
 * dataList, then requests page 1. The list must exist before getData because the callback writes
 * to it. Pull-to-refresh and search reset pageNumber to 1, load-more increments it, and every
 * request sends the current page, type and trimmed search text. Tapping a row opens
 * EventDetailActivity with that row's entity.
 */
package com.alnolin.travel.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.EventListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.ConsultListEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功 能：活动列表
 */
public class EventListActivity extends BaseActivity
{
	private ImageButton imgbtnBack = null;
	private TTextView txtTitle = null;
	private EditText edtEventSearch = null;
	private Button btnEventSearch = null;
	private XListView listView = null;
	/**
	 * One-based page sent as "pageindex"; a failed or empty load-more steps it back, so the next
	 * attempt asks for the same page.
	 */
	private int pageNumber = 1;
	private EventListAdapter adapter = null;
	private List<ConsultListEntity> dataList = null;
	/**
	 * Taken from the "type" intent extra and sent unchanged with every request.
	 */
	private String type="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventlist);
		initView();
		setListView();
		getData();
	}

	@Override
	public void initView()
	{
		type = getIntent().getStringExtra("type");
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		edtEventSearch = (EditText) findViewById(R.id.edt_event_search);
		btnEventSearch = (Button) findViewById(R.id.btn_event_search);
		//返回
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});
		txtTitle.setText("活动列表");
		btnEventSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Search starts again from page 1 with the current edit text.
				pageNumber = 1;
				getData();
			}
		});
	}

	private void setListView()
	{
		listView = (XListView) findViewById(R.id.eventlist_view);
		listView.setPullLoadEnable(true);//上拉加载
		listView.setPullRefreshEnable(true);//下拉刷新
		listView.setXListViewListener(new XListView.IXListViewListener()
		{
			@Override
			public void onRefresh()
			{
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				getData();
			}

			@Override
			public void onLoadMore()
			{
				pageNumber++;
				getData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
			{
				// Row 0 is not a data row, so the adapter index is the position minus one: tapping
				// position 3 opens adapter item 2.
				if (position > 0)
				{
					ConsultListEntity entity = (ConsultListEntity) adapter.getItem(position - 1);
					Bundle bundle = new Bundle();
					Intent intent = new Intent(EventListActivity.this, EventDetailActivity.class);
					// The entity travels whole as the "Entity" extra, which EventDetailActivity
					// reads back as a ConsultListEntity.
					bundle.putSerializable("Entity", entity);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		// dataList is the adapter's backing list; the request callback clears it and appends to it
		// in place, then notifies the adapter.
		dataList = new ArrayList<ConsultListEntity>();
		adapter = new EventListAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * 功 能：活动列表
	 */
	@Override
	public void getData()
	{
		showProgressDialog(null);
		final VolleyUtil volleyUtil = new VolleyUtil(this);

		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback()
		{
			@Override
			public void onSuccess(JSONObject jsonObject)
			{
				dismisProgressDialog();
				if (JsonParse.getState(jsonObject))
				{
					List<ConsultListEntity> list = JsonParse.getConsultListInfo(jsonObject);
					// Page 1 is applied even when it is empty, so a refresh or search with no
					// results clears the list; a later page with no items rolls pageNumber back
					// instead.
					if (pageNumber == 1 || !Utils.isStringEmpty(list))
					{
						if (pageNumber == 1)
						{
							dataList.clear();
							listView.stopRefresh();
						} else
						{
							// For later pages the selection moves to the last row already shown,
							// before the new rows are appended.
							listView.setSelection(dataList.size()-1);
							listView.stopLoadMore();
						}
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
						// A page shorter than Constant.pagenumber is taken as the last one and
						// turns load-more off; a full page turns it back on, so a refresh can
						// re-enable it.
						if (list.size() < Constant.pagenumber)
						{
							listView.setPullLoadEnable(false);
						} else
						{
							listView.setPullLoadEnable(true);
						}
					} else
					{
						listView.stopLoadMore();
						pageNumber--;
					}
				} else if (pageNumber == 1)
				{
					// A response whose state is false leaves the data unchanged and only ends the
					// pending gesture, undoing the page step for load-more.
					listView.stopRefresh();
				} else
				{
					listView.stopLoadMore();
					pageNumber--;
				}
			}

			@Override
			public void onFailed(String result)
			{
				// Network failures end the pending refresh or load-more the same way; unlike the
				// success path, the dialog is dismissed afterwards.
				if (pageNumber == 1)
				{
					listView.stopRefresh();
				} else
				{
					listView.stopLoadMore();
					pageNumber--;
				}
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));
			}
		};

		JSONObject json = setParameters();
		volleyUtil.getJsonObjectData(Constant.getActiviyList, json, callback);
	}

	private JSONObject setParameters()
	{
		String search = edtEventSearch.getText().toString().trim();
		JSONObject json = new JSONObject();
		try
		{
			// pageindex goes as a string. An empty search box sends an empty keyword, and so does
			// one holding only whitespace, because of the trim.
			json.put("pagesize", Constant.pagesize);
			json.put("pageindex", String.valueOf(pageNumber));
			json.put("type",type);
			json.put("keyword",search);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		Log.i("-------------活动列表参数：",json.toString());
		return json;
	}
}
