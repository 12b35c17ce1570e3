/*
 * Shows a paged, pull-to-refresh list of comments for the item whose id and type arrive in the
 * intent, and lets the user post a new comment through a reply dialog. Clicking an item opens
 * ReplyListActivity with the same id and type plus the tapped comment. pageNumber is shared by the
 * refresh, load-more and post paths: 1 makes a result replace the list, and higher values append
 * to it. A successful post resets pageNumber to 1 and calls getData again.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.CommentListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.ReplyCommentDialog;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity implements
		View.OnClickListener{

	private TTextView  tvTitle    = null;
	private ImageButton imgBack   = null;
	private CommentListAdapter adapter = null ;
	/**
	 * 1 means the next result replaces the list; each load-more raises it by one.
	 */
	private int         pageNumber = 1        ;
	private String      infoId ="" ;
	private XListView   listView = null     ;
	private List<CommentListEntity> dataList = null ;
	private String       type = "" ;
	private LinearLayout layoutWriteComment = null ;
	private ReplyCommentDialog    dialog = null ;
	private Intent intent ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentlist);
		this.initView() ;
		this.setListView() ;
		this.getData()    ;
		
	}

	@Override
	public void initView() {
		intent = this.getIntent()     ;
		type = intent.getStringExtra("type");
		infoId = this.getIntent().getStringExtra("id") ;
		tvTitle = (TTextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		layoutWriteComment = (LinearLayout)findViewById(R.id.layout_write_comment) ;
		dialog    = new ReplyCommentDialog(this) ;
		imgBack.setVisibility(View.VISIBLE);
		tvTitle.setText("评论列表");
		imgBack.setOnClickListener(this);
		layoutWriteComment.setOnClickListener(this) ;
		// The dialog is closed before the text is posted.
		dialog.setOnClickPressedListener(new ReplyCommentDialog.OnClickPressedListener() {
			
			@Override
			public void OnClickPressed(String text) {
				dialog.dismiss() ;
				sendMessage(text) ;
			}
		});
	}
	
	public void sendMessage(String text){
		this.showProgressDialog(null) ;
		VolleyUtil volleyUtil = new VolleyUtil(this) ;
		VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback(){

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog() ;
				// Only a reply whose state check passes reloads from page 1; any other reply just
				// closes the progress dialog.
				if( JsonParse.getIntState(jsonObject) ){
					displayToast("评论成功") ;
					pageNumber = 1 ;
					getData() ;
				}
			}

			@Override
			public void onFailed(String errorMessage) {
				dismisProgressDialog() ;
				displayToast(getResources().getString(R.string.failed)) ;
			}}  ;
		// The request body comes from setParameters2, so it carries the typed text and the
		// logged-in user's name.
		volleyUtil.getJsonObjectData(Constant.getCommentSubmit, setParameters2(text), volleyJsonObjectCallback);
	}

	private void setListView() {
		listView = (XListView) findViewById(R.id.comment_listview);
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
				pageNumber++;
				getData();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
			{
				// Offset by one because position 0 is XListView's header row, not an adapter item.
				CommentListEntity entity = (CommentListEntity) adapter.getItem(position-1) ;
				Bundle bundle = new Bundle();  
				Intent intent = new Intent(CommentListActivity.this,ReplyListActivity.class);
				intent.putExtra("id", infoId) ;
				intent.putExtra("type", type) ;
			    // The tapped comment travels as a serializable extra next to the id and type.
			    bundle.putSerializable("Entity", entity);  
			    intent.putExtras(bundle);  
			    startActivity(intent);
			}
		});
		dataList = new ArrayList<CommentListEntity>(); 
		adapter = new CommentListAdapter(this, dataList);
		listView.setAdapter(adapter);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void getData(){
		// When offline, nothing runs, and an active refresh or load-more indicator is not stopped.
		if(Utils.isNetWorking(this)){
			this.showProgressDialog(null) ;
			VolleyUtil volleyUtil = new VolleyUtil(this);
			VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback  = new VolleyUtil.VolleyJsonObjectCallback() {
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
					System.out.println(jsonObject.toString());
					dismisProgressDialog();
					if(JsonParse.getIntState(jsonObject)){
						List<CommentListEntity> list = JsonParse.getCommentList(jsonObject);
						 // Page 1 replaces the list. Later pages keep the view on the last old row
						 // while the new rows are appended.
						 if(pageNumber == 1){
							dataList.clear();
							listView.stopRefresh();
						}else{
							listView.setSelection(dataList.size()-1);
							listView.stopLoadMore();
						}
						dataList.addAll(list);
						adapter.notifyDataSetChanged() ;
						// A short page means no more data. With a page size of 10, a reply of 7
						// items turns load-more off, while 10 items leave it on.
						if (list.size() < Constant.pagenumber) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					}else{
						// A failed state still stops whichever indicator matches the current page.
						if(pageNumber == 1){
							listView.stopRefresh();
						}else{
							listView.stopLoadMore();
						}
					}
				}
				
				@Override
				public void onFailed(String errorMessage) {
					dismisProgressDialog() ;
					displayToast(getResources().getString(R.string.failed)) ;
					if(pageNumber == 1){
						listView.stopRefresh();
					}else{
						listView.stopLoadMore();
					}
				}
			};
		}
	}
	
	/**
	 * Builds a page request from pageNumber and Constant.pagenumber, plus infoId, type and fixed
	 * parentId and isParent values.
	 */
	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		try {
			json.put("pageindex",pageNumber);
			json.put("pagesize", Constant.pagenumber);
			json.put("infoId", infoId) ;
			json.put("type", type) ;
			json.put("parentId","") ;
			json.put("isParent", "1") ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	private JSONObject setParameters2(String text) {
		JSONObject json = new JSONObject();
		try {
			json.put("content",text);
			json.put("type", type) ;
			json.put("infoId", infoId) ;
			// Needs a logged-in user, since the user info entity is dereferenced directly.
			json.put("userName", BaseApplication.getUserInfoEntity().getUserName()) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.layout_write_comment:
			// Clearing these flags lets the dialog's text field take focus and raise the keyboard.
			// The window then resizes around it, and the keyboard starts hidden.
			dialog.getWindow().clearFlags(
				    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			dialog.show();
			break ;
		}
	}
}
