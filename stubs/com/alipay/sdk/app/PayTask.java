// Stand-in for the Alipay SDK's billing service: it always answers unpaid (resultStatus 6001, user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}
