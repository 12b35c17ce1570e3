/*
 * Shows a single chat with the user whose id arrives as the "userId" extra, and sends text
 * messages to that user. onCreate reads the id, initView resolves the partner's nickname through
 * DemoModel and builds the adapter, and getData fills that adapter from the chat client's stored
 * messages. Sending a message clears the input and rebuilds the list.
 */
package com.alnolin.travel.huanxin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.huanxin.DemoModel;
import com.alnolin.travel.views.font.TTextView;
import com.hyphenate.chat.EMClient;

/**
 * 单聊：与extra "userId" 的会话消息，发送文字消息
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	private String userId;
	private String nickname;
	private EditText edtInput;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_page);
		userId = getIntent().getStringExtra("userId");
		// initView must run before getData, because getData writes into the adapter and uses the
		// nickname that initView sets up.
		initView();
		getData();
	}

	@Override
	public void initView() {
		nickname = new DemoModel(this).getNickname(userId);
		ImageButton imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		((TTextView) findViewById(R.id.txtTitle)).setText(nickname);
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		edtInput = (EditText) findViewById(R.id.edt_chat_input);
		((Button) findViewById(R.id.btn_chat_send)).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_chat)).setAdapter(adapter);
	}

	/** 显示会话中的消息 */
	@Override
	public void getData() {
		// The list is rebuilt from scratch on every call, so repeated refreshes never duplicate
		// messages.
		adapter.clear();
		for (EMClient.TextMessage msg : EMClient.getInstance().getMessages(userId)) {
			// A message with a null sender counts as the user's own and is labelled 我.
			boolean theirs = msg.from != null && msg.from.equals(userId);
			adapter.add((theirs ? nickname : "我") + "：" + msg.text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat_send:
			String text = edtInput.getText().toString().trim();
			if (text.length() == 0) {
				displayToast("请输入消息");
				break;
			}
			EMClient.getInstance().sendTextMessage(userId, text);
			edtInput.setText("");
			getData();
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}
}
