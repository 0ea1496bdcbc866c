// Stand-in for the WeChat SDK's payment request (type 5): holds the order fields; no payment is made here.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;

    @Override
    public int getType() {
        return 5;
    }
}
