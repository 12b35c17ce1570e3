/*
 * Lists every conversation the chat client reports, showing each partner's nickname and the text
 * of the last message, and opens ChatActivity for the tapped row. getData runs from onResume, so
 * the list is rebuilt each time the screen returns to the foreground, for example after leaving a
 * chat.
 */
package com.alnolin.travel.huanxin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.huanxin.DemoModel;
import com.alnolin.travel.views.font.TTextView;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表：最近的在前，点击进入单聊
 */
public class ConversationActivity extends BaseActivity {
	private ListView listView;
	/**
	 * Replaced on each getData call; the click handler reads it at tap time, so position N maps to
	 * the id that built row N.
	 */
	private List<String> ids = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation_list);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void initView() {
		ImageButton imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		((TTextView) findViewById(R.id.txtTitle)).setText("消息");
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.lv_conversation);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ConversationActivity.this, ChatActivity.class);
				intent.putExtra("userId", ids.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void getData() {
		DemoModel demoModel = new DemoModel(this);
		ids = EMClient.getInstance().getConversationIds();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String id : ids) {
			List<EMClient.TextMessage> messages = EMClient.getInstance().getMessages(id);
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", demoModel.getNickname(id));
			// Takes the final element of the message list as the preview; an empty conversation
			// shows an empty string instead of throwing.
			row.put("last", messages.isEmpty() ? "" : messages.get(messages.size() - 1).text);
			rows.add(row);
		}
		// The map keys "name" and "last" land in the two-line layout's text1 and text2 views
		// respectively.
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "last" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		// The empty hint is visible only when no conversation ids came back.
		findViewById(R.id.tv_conversation_empty).setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
