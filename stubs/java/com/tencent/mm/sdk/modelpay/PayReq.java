// Stand-in (not the real SDK) for the WeChat SDK's com.tencent.mm.sdk.modelpay.PayReq: a payment request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}
