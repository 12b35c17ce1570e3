// Stand-in (not the real SDK) for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Whether the request was handed to WeChat; the stand-in pays nothing. */
	boolean sendReq(PayReq req);
}
