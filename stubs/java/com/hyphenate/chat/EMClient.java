// Stand-in (not the real SDK) for the Hyphenate chat SDK's com.hyphenate.chat.EMClient. It signs in
// any non-empty user name and keeps the text messages sent in this process, per conversation; no
// server is contacted and nothing is delivered to anyone.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMClient {
	/** The SDK's EMError.INVALID_USER_NAME. */
	public static final int INVALID_USER_NAME = 101;
	private static final EMClient instance = new EMClient();
	private String currentUser;
	private final Map<String, List<TextMessage>> conversations = new LinkedHashMap<String, List<TextMessage>>();

	public static EMClient getInstance() {
		return instance;
	}

	/** Calls back onSuccess for a non-empty user name, onError for an empty one. The password is not checked. */
	public void login(String user, String pwd, EMCallBack callback) {
		if (user == null || user.trim().length() == 0) {
			callback.onError(INVALID_USER_NAME, "invalid user name");
			return;
		}
		synchronized (this) {
			currentUser = user;
		}
		callback.onSuccess();
	}

	/** Keeps a text from the current user to {@code to} in their conversation, which becomes the latest one. */
	public synchronized TextMessage sendTextMessage(String to, String text) {
		List<TextMessage> list = conversations.remove(to);
		if (list == null) list = new ArrayList<TextMessage>();
		conversations.put(to, list);
		TextMessage msg = new TextMessage(currentUser, text);
		list.add(msg);
		return msg;
	}

	/** The messages of the conversation with {@code user}, oldest first. */
	public synchronized List<TextMessage> getMessages(String user) {
		List<TextMessage> list = conversations.get(user);
		return list == null ? new ArrayList<TextMessage>() : new ArrayList<TextMessage>(list);
	}

	/** The users this client has conversations with, the latest first. */
	public synchronized List<String> getConversationIds() {
		List<String> ids = new ArrayList<String>();
		for (String id : conversations.keySet()) ids.add(0, id);
		return ids;
	}

	public static class TextMessage {
		public final String from, text;

		TextMessage(String from, String text) {
			this.from = from;
			this.text = text;
		}
	}
}
