/*
 * Shows a paged list of comments for the item whose ID arrives in the "ID" intent extra. onCreate
 * wires the back button, builds the XListView with pull-up loading only, then requests the first
 * page. getData posts id, page index, page size and type to the comment-list endpoint. On success,
 * page 1 replaces the shared dataList while later pages append. On a bad state or a network
 * failure, restorePage rolls the page counter back so the next pull-up retries the same page.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.EvaluateAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 */
public class EvaluateListActivity extends BaseActivity {

	/**
	 * 1-based index of the page last requested; onLoadMore raises it before the request and
	 * restorePage lowers it again if that request fails.
	 */
	private int pageNumber = 1;
	private ImageButton imgbtnBack;
	private TTextView txtTitle;
	/**
	 * Backing list shared with the adapter; it is created in setListView, so getData's callback
	 * must not run before that.
	 */
	private List<CommentListEntity> dataList=null;
	private XListView listView=null;
	/**
	 * Read from the "ID" extra in initView and sent as "id" with every page request.
	 */
	private String Id="";
	private EvaluateAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluatelist);
		initView();
		setListView();
		// Order matters: setListView creates the dataList and adapter that the getData callback
		// writes into.
		getData();
	}
	
	 @Override
	 public void initView() {
		 Id=getIntent().getStringExtra("ID");
		 imgbtnBack=(ImageButton) findViewById(R.id.imgbtn_back);
		 txtTitle=(TTextView) findViewById(R.id.txtTitle);
		 imgbtnBack.setVisibility(View.VISIBLE);
		 txtTitle.setText("评论列表");
		 imgbtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void setListView() {
		listView=(XListView) findViewById(R.id.evaluatelistview);
		listView.setPullLoadEnable(true);    //设置上拉加载
		listView.setPullRefreshEnable(false);//设置下拉刷新
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));               //刷新时间
				// Resetting to 1 makes the success callback clear dataList instead of appending to
				// it.
				pageNumber = 1;													//刷新页数
				getData();
			}

			@Override
			public void onLoadMore() {
				// Advanced before the request so setParameters sends the next page index;
				// restorePage undoes this if the load fails.
				pageNumber++;														//加载页数
				getData();
			}
		});
		dataList= new ArrayList<CommentListEntity>();
		adapter = new EvaluateAdapter(this, dataList);
		listView.setAdapter(adapter);
	}
	/**
	 * 获取数据
	 */
	@Override
	public void getData() {
		VolleyUtil volleyUtil=new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback=new VolleyUtil.VolleyJsonObjectCallback() {
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
			   dismisProgressDialog();
				if (JsonParse.getIntState(jsonObject)) {
					List<CommentListEntity> list=JsonParse.getCommentList(jsonObject);
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					}else {
						// Positions the list on the last row that was already there, so the
						// appended rows follow below it.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();        //刷性页面数据
					// A page shorter than Constant.pagenumber is taken as the last one, so pull-up
					// loading is turned off; a full page leaves it on.
					if (list.size() < Constant.pagenumber) {
						listView.setPullLoadEnable(false);
					}else {
						listView.setPullLoadEnable(true);
					}	
				} else {
					// A response whose state check fails is treated like a network failure and
					// rolls paging back.
					restorePage();
				}
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();			
				displayToast(result);
				restorePage();
			}
		};
		volleyUtil.getJsonObjectData(Constant.commentList,setParameters(),callback);
		
	}
	private void restorePage() {
		// From page 2 on, the increment made in onLoadMore is undone; for example, a failed
		// request for page 3 leaves pageNumber at 2, so pulling up asks for page 3 again.
		if (pageNumber > 1) {
			pageNumber--;
			listView.stopLoadMore();
		} else {
			listView.stopRefresh();
		}
	}
	/**
	 * 设置参数
	 * 
	 * @return
	 */
	private JSONObject setParameters() {
		JSONObject json=new JSONObject();
		try {
			json.put("id", Id);
			// The page index is sent as a string, while pagesize is passed as Constant.pagesize
			// unchanged.
			json.put("pageindex", String.valueOf(pageNumber));
			json.put("pagesize", Constant.pagesize);
			json.put("type", "1");
		} catch (JSONException e) {
			// A JSONException is only printed, and whatever was already put is still returned and
			// sent.
			e.printStackTrace();
		}
		return json;
	}
}
