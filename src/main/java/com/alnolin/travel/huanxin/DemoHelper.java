/*
 * Lazily created singleton that holds a DemoModel and forwards the chat username to it.
 */
package com.alnolin.travel.huanxin;

import android.content.Context;

/**
 * 聊天服务的应用层入口
 */
public class DemoHelper {
	private static DemoHelper instance = null;
	private DemoModel demoModel = null;

	public synchronized static DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/**
	 * Must run before setCurrentUserName, which otherwise dereferences a null demoModel; calling
	 * it again replaces the model with a new one.
	 */
	public void init(Context context) {
		demoModel = new DemoModel(context);
	}

	/** 记住登录聊天服务的用户名 */
	public void setCurrentUserName(String username) {
		demoModel.setCurrentUserName(username);
	}
}
