/*
 * Shows a feedback form where the user picks a feedback type from a grid loaded from the server,
 * enters a message and a phone number, and posts them with the logged-in user's name. The chosen
 * type id lives in a ConditionEntity that is created in onCreate before the type request is made.
 * The tap handler installed on the adapter writes the id there and highlights the tapped item.
 * onClick checks that all three inputs are present before submit builds and sends the request.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.FeedbackTypeAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.FeedbackTypeEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton imgBack = null;
	private TTextView txtTitle = null;
	private FeedbackTypeAdapter adapter = null;
	private MyGridView gridView = null;
	private EditText edtFeedbackContent;
	private EditText edtFeedbackPhone;
	private Button btnFeedbackSubmit;
	/**
	 * Holds the id of the selected feedback type; it starts as "" and is set only by a tap in the
	 * type grid.
	 */
	private ConditionEntity conditionEntity=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setCondition();
		initView();
		getData();
	}
	private void setCondition(){
		conditionEntity=new ConditionEntity();
		// Starting with an empty type makes onClick ask the user to choose a type until one has
		// been tapped.
		conditionEntity.setFeedbacktype("");
	}
	@Override
	public void initView() {
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		gridView = (MyGridView) findViewById(R.id.feedback_gridview);
		edtFeedbackContent = (EditText) findViewById(R.id.edt_feedback_content);
		edtFeedbackPhone = (EditText) findViewById(R.id.edt_feedback_phone);
		btnFeedbackSubmit = (Button) findViewById(R.id.btn_feedback_submit);
		
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		txtTitle.setText("意见反馈");
		btnFeedbackSubmit.setOnClickListener(this);
	}

	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil=new VolleyUtil(FeedbackActivity.this);
		VolleyUtil.VolleyJsonObjectCallback callback=new VolleyUtil.VolleyJsonObjectCallback() {
			
			@Override
			public void onSuccess(JSONObject result) {
				dismisProgressDialog();
				if(JsonParse.getState(result)){
					final List<FeedbackTypeEntity> feedbackList =JsonParse.getFeedbackType(result);
					if(!Utils.isStringEmpty(feedbackList)){
						// The adapter is created only once the type list arrives and is not empty,
						// so until then the grid has no items to tap.
						adapter =new FeedbackTypeAdapter(FeedbackActivity.this);
						adapter.setData(feedbackList);
						gridView.setAdapter(adapter);
						adapter.setOnClickLister(new FeedbackTypeAdapter.FeedBackGridViewOnClick() {
							
							@Override
							public void onclickLister(FeedbackTypeEntity feedbackTypeEntity,
									int position) {
								// Marks the tapped position as selected in the adapter, and keeps
								// the server id of that type for the submit body.
								adapter.setSelectId(position);
								conditionEntity.setFeedbacktype(feedbackTypeEntity.getId());
							}
						});
					}
				}
				
			}
			
			@Override
			public void onFailed(String errorMsg) {
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));
			}
		};
		volleyUtil.getJsonObjectData(Constant.getFeedbackType, setFeedBackParameters(), callback);
	}
		private JSONObject setFeedBackParameters(){
			JSONObject json=new JSONObject();
			try {
				json.put("", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
			
		}
		/**
		 * Sends the feedback and closes the screen only when the server reports success; on
		 * failure the form stays filled in.
		 */
		private void submit(){
			showProgressDialog(null);
			VolleyUtil volleyUtil=new VolleyUtil(FeedbackActivity.this);
			VolleyUtil.VolleyJsonObjectCallback callback=new VolleyUtil.VolleyJsonObjectCallback() {
				
				@Override
				public void onSuccess(JSONObject result) {
					dismisProgressDialog();
					if(JsonParse.getState(result)){
						displayToast("反馈成功");
						FeedbackActivity.this.finish();
					}else{
						displayToast("反馈失败");
					}
				}
				
				@Override
				public void onFailed(String errorMsg) {
					dismisProgressDialog();
					displayToast(getResources().getString(R.string.failed));
				}
			};
			volleyUtil.getJsonObjectData(Constant.getFeedback, setParameters(), callback);
			
		}
		/**
		 * Reads the trimmed phone and message again at send time, and takes the user name from the
		 * logged-in user kept by BaseApplication.
		 */
		private JSONObject setParameters(){
			UserInfoEntity entity =BaseApplication.getUserInfoEntity();
			String userName=entity.getUserName();
			String feedbackContent=edtFeedbackContent.getText().toString().trim();
			String feedbackPhone=edtFeedbackPhone.getText().toString().trim();
			
			JSONObject json=new JSONObject();
			try {
				json.put("userName", userName);
				json.put("userPhone", feedbackPhone);
				json.put("msgContent",feedbackContent);
				// The selected type goes to the server as sqGoalId.
				json.put("sqGoalId", conditionEntity.getFeedbacktype());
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
		case R.id.btn_feedback_submit:
			String feedbackContent=edtFeedbackContent.getText().toString().trim();//反馈内容
			String feedbackPhone=edtFeedbackPhone.getText().toString().trim();//手机号码
			// The checks run in a fixed order (type, then content, then phone) and only the first
			// missing item is reported; submit runs only when all three are present.
			if(Utils.isStringEmpty(conditionEntity.getFeedbacktype())){
			   displayToast("请选择反馈类型");
			}
			
			else if(Utils.isStringEmpty(feedbackContent)){
			   displayToast("请输入反馈内容");
			}
			else if(Utils.isStringEmpty(feedbackPhone)){
				displayToast("请填写手机号码");
			}else{
				submit();
			}
			break;	
		}
	}
}
