/*
 * Stores contact nicknames under "nick_"-prefixed keys and the current username under
 * "currentUser" in one private SharedPreferences file, writing synchronously with commit. The
 * prefix keeps a contact named currentUser apart from the current-user entry.
 */
package com.alnolin.travel.huanxin;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 聊天数据：联系人昵称与当前用户，存于SharedPreferences
 */
public class DemoModel {
	private final SharedPreferences preferences;

	public DemoModel(Context context) {
		preferences = context.getSharedPreferences("huanxin_contacts", Context.MODE_PRIVATE);
	}

	/** 保存联系人（用户名 → 昵称） */
	public boolean saveContact(EaseUser user) {
		// A null nickname removes the key, so getNickname then falls back to the username; the
		// method returns false if the write fails.
		return preferences.edit().putString("nick_" + user.getUsername(), user.getNickname()).commit();
	}

	/** 联系人昵称，未保存时为用户名 */
	public String getNickname(String username) {
		return preferences.getString("nick_" + username, username);
	}

	public void setCurrentUserName(String username) {
		preferences.edit().putString("currentUser", username).commit();
	}
}
