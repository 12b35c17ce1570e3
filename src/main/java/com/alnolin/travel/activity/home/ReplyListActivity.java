/*
 * Shows one comment with its paged replies and lets the user post a reply. The top comment arrives
 * as the serializable "Entity" extra, along with "id" and "type". parentId holds the reply target:
 * it starts as the top comment, a tapped reply replaces it, and tapping the top comment resets it.
 * sendMessage posts the reply with rootId fixed to the top comment; on success it resets to page 1
 * and calls getData again. The reply list uses the same refresh and load-more paging as other list
 * screens.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.alnolin.newui.circleimage.CircleImageView;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.ReplyListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.ReplyCommentDialog;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：回复评论列表
 */
public class ReplyListActivity extends BaseActivity implements View.OnClickListener {

	private int pageNumber = 1;
	private XListView listView = null;
	private List<CommentListEntity> dataList = null;
	private ReplyListAdapter adapter = null;
	/**
	 * Taken from the "id" extra and sent as infoId with both the list and the submit requests.
	 */
	private String infoId = "";
	private String type = "";

	private CircleImageView imgComm;
	private TextView tvCommPetname;
	private TextView tvCommContent;
	private TextView tvCommDatetime;
	private LinearLayout layoutWriteComment;
	private TextView tv_write_comment;
	private ReplyCommentDialog dialog;
	/**
	 * Required: initView calls entity.getId() and getName() directly, so a missing "Entity" extra
	 * throws NullPointerException.
	 */
	private CommentListEntity entity = null;
	private LinearLayout layoutcontent;
	/**
	 * The comment that the next reply answers; it is sent as parentId on submit.
	 */
	private String parentId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replylist);

		// The order matters: initView sets entity for setContent, and setListView creates listView
		// and dataList before getData's callback uses them.
		initView();
		setContent();
		setListView();
		getData();
	}

	@Override
	public void initView() {
		type = getIntent().getStringExtra("type");
		infoId = getIntent().getStringExtra("id");
		dialog = new ReplyCommentDialog(this);
		entity = (CommentListEntity) getIntent().getSerializableExtra("Entity");
		TTextView tvTitle = findViewById(R.id.txtTitle);
		ImageButton imgBack = findViewById(R.id.imgbtn_back);
		imgComm = findViewById(R.id.img_comm);
		tvCommPetname = findViewById(R.id.tv_comm_petname);
		tvCommContent = findViewById(R.id.tv_comm_content);
		tvCommDatetime = findViewById(R.id.tv_comm_datetime);
		layoutWriteComment = findViewById(R.id.layout_write_comment);
		layoutcontent = findViewById(R.id.layout_content);
		tv_write_comment = findViewById(R.id.tv_write_comment);
		imgBack.setVisibility(View.VISIBLE);
		tvTitle.setText("回复评论");
		parentId = entity.getId();
		tv_write_comment.setHint("回复 " + entity.getName() + ":");

		imgBack.setOnClickListener(this);
		layoutWriteComment.setOnClickListener(this);
		dialog.setOnClickPressedListener(new ReplyCommentDialog.OnClickPressedListener() {
			@Override
			public void OnClickPressed(String content) {
				// The dialog is closed first; the text is then submitted with the current
				// parentId.
				dialog.dismiss();
				sendMessage(content);
			}
		});
		layoutcontent.setOnClickListener(this);
	}

	public void sendMessage(String content) {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				System.out.println(jsonObject.toString());
				// Success is judged by JsonParse.getIntState; on failure, only the progress dialog
				// is removed.
				if (JsonParse.getIntState(jsonObject)) {
					displayToast("评论成功");
					// Resets to page 1 so that the callback replaces the rows and shows the new
					// reply.
					pageNumber = 1;
					getData();
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));
			}
		};

		volleyUtil.getJsonObjectData(Constant.getCommentSubmit,
				setParameters2(content), callback);
	}

	private JSONObject setParameters2(String content) {
		JSONObject json = new JSONObject();
		try {
			// rootId is always the top comment, while parentId is either the top comment or the
			// last tapped reply.
			json.put("rootId", entity.getId());
			json.put("parentId", parentId);
			json.put("content", content);
			json.put("type", type);
			json.put("infoId", infoId);
			// Requires BaseApplication to hold a user entity; a null one throws
			// NullPointerException here rather than a JSONException.
			json.put("userName",
					BaseApplication.getUserInfoEntity().getUserName());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	private void setContent() {
		if (entity != null) {
			// With no photo path, imgComm keeps whatever the layout gives it.
			if (!Utils.isStringEmpty(entity.getElectronic_photo())) {
				Glide.with(this)
						.load(Utils.getImagePath(entity.getElectronic_photo()))
						.into(imgComm);
			}
			tvCommPetname.setText(entity.getName());
			tvCommContent.setText(entity.getContent());
			tvCommDatetime.setText(entity.getTime());
		}
	}

	private void setListView() {
		listView = findViewById(R.id.replay_listview);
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
					int position, long id) {
				// Positions run one ahead of dataList, so position 1 targets index 0; the tapped
				// reply becomes the target of the next submit.
				parentId = dataList.get(position - 1).getId();
				// Writes the prompt as text rather than as the hint set in initView.
				tv_write_comment.setText("回复 "
						+ dataList.get(position - 1).getName() + ":");
			}
		});
		dataList = new ArrayList<CommentListEntity>();
		adapter = new ReplyListAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void getData() {
		// With no network, nothing is requested and no message is shown.
		if (Utils.isNetWorking(ReplyListActivity.this)) {
			showProgressDialog(null);
			new VolleyUtil(ReplyListActivity.this);
			VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					dismisProgressDialog();
					if (JsonParse.getIntState(jsonObject)) {
						List<CommentListEntity> list = JsonParse
								.getCommentList(jsonObject);
						if (pageNumber == 1) {
							dataList.clear();
							listView.stopRefresh();
						} else {
							// Keeps the view at the last old row while the next page is appended.
							listView.setSelection(dataList.size() - 1);
							listView.stopLoadMore();
						}
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
						// Constant.pagenumber is an int here: if it is 10, a page of 6 replies
						// turns load-more off.
						if (list.size() < Constant.pagenumber) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					}
				}

				@Override
				public void onFailed(String result) {
					dismisProgressDialog();
					displayToast(getResources().getString(R.string.failed));
				}
			};
		}

	}

	/**
	 * pageindex and pagesize go as numbers, and parentId is always the top comment's id, whatever
	 * reply was tapped; isParent is sent as an empty string.
	 */
	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		try {
			json.put("pageindex", pageNumber);
			json.put("pagesize", Constant.pagenumber);
			json.put("infoId", infoId);
			json.put("type", type);
			json.put("parentId", entity.getId());
			json.put("isParent", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_content:
			// Tapping the top comment makes it the reply target again.
			parentId = entity.getId();
			tv_write_comment.setText("回复 " + entity.getName() + ":");
			break;
		case R.id.layout_write_comment:
			// Clearing these flags lets the dialog window take focus and bring up the soft
			// keyboard; ADJUST_RESIZE shrinks the window for the keyboard, and STATE_HIDDEN keeps
			// the keyboard closed when the dialog opens.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			dialog.show();
			break;
		}

	}
}
