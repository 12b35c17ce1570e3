// Stand-in (not the real SDK) for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. Billing
// stand-in: no WeChat is installed, so sendReq answers false (not paid) unless a test has called
// setAnswerPaid(true).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static volatile boolean answerPaid;

	/** For tests only. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(PayReq req) {
				return answerPaid;
			}
		};
	}
}
