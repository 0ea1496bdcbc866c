/*
 * Handles messages posted to the web-page order activity: what 1 carries a raw payment result
 * string, parsed and reported as success, pending or failure, with success also pointing the page
 * at the order detail for the statically stored order id; what 2 shows a check-result toast.
 */
package com.hf.yuguo.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.hf.yuguo.pay.alipay.AlipayResultParser;

class PayResultHandler extends Handler {

    final EveryOneGetActivity activity;

    PayResultHandler(EveryOneGetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1: {
                // msg.obj must be the result String, or the cast fails.
                AlipayResultParser payResult = new AlipayResultParser((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.progressHelper.show("支付成功");
                    // The address ends with the order id that the script bridge stored in goPay,
                    // and setupWebView is then called with this new url in place.
                    activity.url = "https://www.shop.example/everyoneIndiana/appThisStageDetails.do?orderId=" + EveryOneGetActivity.lastUrl;
                    activity.setupWebView();
                } else {
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        activity.progressHelper.show("支付结果确认中");

                    } else {
                        // 其他值判断为支付失败
                        activity.progressHelper.show("支付失败");
                    }
                }
                break;
            }
            case 2: {
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
