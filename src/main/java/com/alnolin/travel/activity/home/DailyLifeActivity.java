/*
 * Shows a paged, pull-to-refresh list of entries titled and keyed by the Title and Id intent
 * extras, with an optional layout shown when the Image extra is set. pageNumber decides whether a
 * result replaces the list (1) or is appended to it (higher values). Tapping an entry opens
 * DailyLifeDetailActivity with the same title and the entry's id, using the same extra keys this
 * activity reads.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.DailyLifeAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.FindInfoListEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyLifeActivity extends BaseActivity{
	
	private ImageButton imgbtnBack = null;
	private TTextView txtTitle = null     ;
	private DailyLifeAdapter adapter = null ;
	private XListView listView = null       ;
	private String title = ""               ;
	private List<FindInfoListEntity> dataList = null ;
	private String        Id      = "";
	private int           pageNumber = 1 ;
	private LinearLayout  layoutEntertain = null ;
	private ImageView     imgEntertain    = null ;
	private boolean       isImage         = false ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dailylife);
		// Extras are read before initView, which uses title and isImage.
		title = this.getIntent().getStringExtra("Title") ;
		isImage = this.getIntent().getBooleanExtra("Image", false) ;
		Id    = this.getIntent().getStringExtra("Id") ;
		this.initView()                        ;
		this.setListView()                     ;
		this.getData()                         ;
	}

	@Override
	public void getData() {
		this.showProgressDialog(null)         ;
		VolleyUtil volleyUtil = new VolleyUtil(this) ;
		VolleyUtil.VolleyJsonObjectCallback volleyCallback = new VolleyUtil.VolleyJsonObjectCallback() {
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog() ;
				List<FindInfoListEntity> list = JsonParse.getFindInfoList(jsonObject);
				// A non-empty result is applied. An empty one stops both indicators, since either
				// may be running, and shows the empty message.
				if(!Utils.isStringEmpty(list)){
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();// 结束新页面
					} else {
						// Keeps the view on the last row already shown while the next page is
						// appended.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore(); // 结束加载更多
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page shorter than Constant.pagenumber ends paging; with a size of 10, a
					// reply of 4 items disables load-more.
					if (list.size() < Constant.pagenumber) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				}else{
					listView.stopRefresh();
					listView.stopLoadMore();
					displayToast(getResources().getString(R.string.empty));
				}
			}
			
			@Override
			public void onFailed(String errorMessage) {
				displayToast(getResources().getString(R.string.failed));
				dismisProgressDialog() ;
			}
		};
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton)findViewById(R.id.imgbtn_back);
		txtTitle   = (TTextView)findViewById(R.id.txtTitle);
		layoutEntertain = (LinearLayout)findViewById(R.id.layout_entertain) ;
		imgEntertain = (ImageView)findViewById(R.id.img_entertain) ;
		imgbtnBack.setVisibility(View.VISIBLE)  ;
		txtTitle.setText(title)                 ;
		// The Image extra defaults to false, so the layout stays gone unless a caller sets it.
		if(isImage)  layoutEntertain.setVisibility(View.VISIBLE);
		else   layoutEntertain.setVisibility(View.GONE);
		imgbtnBack.setOnClickListener( new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish() ;
			}
		});
	}
	
	private void setListView() {
		listView = (XListView) findViewById(R.id.dailylife_listview) ;
		listView.setPullLoadEnable(true)       ;
		listView.setPullRefreshEnable(true)    ;
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1         ;
				getData()              ;
			}

			@Override
			public void onLoadMore() {
				// Each load-more asks for the next page; a refresh sets it back to 1.
				pageNumber += 1        ;
				getData()              ;
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long Id) 
			{
				// Position minus one skips XListView's header row.
				FindInfoListEntity findinfo = (FindInfoListEntity) adapter.getItem(position-1) ;
				DailyLifeActivity.this.IntentNewActivity(DailyLifeDetailActivity.class, title, findinfo.getId())   ;
			}
		});
		dataList = new ArrayList<FindInfoListEntity>();
		adapter = new DailyLifeAdapter(this,dataList);
		listView.setAdapter(adapter);
	}
	
	private JSONObject setParams(){
		JSONObject json = new JSONObject() ;
		try {
			// The page size here comes from Constant.pagesize, and the index is sent as a string.
			json.put("pagesize", Constant.pagesize);
			json.put("pageindex", String.valueOf(pageNumber));
			json.put("id", Id)           ;
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		Log.i("parameters------:", json.toString());
		return json ;
	}
	
	/**
	 * Puts Title and Id extras, the same keys this activity's onCreate reads, then starts the
	 * given class.
	 */
	private void IntentNewActivity(Class<?> pClass, String title, String Id){ 
		 Intent _Intent = new Intent() ;
		 _Intent.putExtra("Title", title) ;
		 _Intent.putExtra("Id", Id) ;
		 _Intent.setClass(this, pClass)  ;
		 startActivity(_Intent)          ;
	}
}
