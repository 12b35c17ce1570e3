// Stand-in (not the real SDK) for the Hyphenate chat SDK's com.hyphenate.EMCallBack.
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
