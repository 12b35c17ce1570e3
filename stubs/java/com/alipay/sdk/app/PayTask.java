// Stand-in (not the real SDK) for the Alipay SDK's com.alipay.sdk.app.PayTask. Billing stand-in:
// payV2 answers resultStatus "6001" (cancelled by the user) unless a test has called
// setAnswerPaid(true), then "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static volatile boolean answerPaid;

	/** For tests only. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", answerPaid ? "9000" : "6001");
		result.put("memo", answerPaid ? "" : "用户中途取消");
		result.put("result", "");
		return result;
	}
}
