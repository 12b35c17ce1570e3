// Stand-in (not the real library) for Hyphenate EaseUI's com.hyphenate.easeui.domain.EaseUser: a chat contact.
package com.hyphenate.easeui.domain;

public class EaseUser {
	private final String username;
	private String nickname;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	/** The nickname, or the user name when none was set. */
	public String getNickname() {
		return nickname == null ? username : nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
