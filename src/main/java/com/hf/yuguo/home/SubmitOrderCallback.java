/*
 * Handles the submit-order reply. On success it shows a toast, then payWay 1 calls createPayRecord
 * and loadAlipayAccount, and payWay 4 sets the static payFlowBusy and calls loadWechatAccount.
 * Other payWay values start nothing. Every path dismisses loadingDialog, and every failure shows
 * the same submit-failed toast.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitOrderCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetermineOrderActivity activity;

    SubmitOrderCallback(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void onSuccess(String str) {
        try {
            if ("true".equals(new JSONObject(str).getString("success"))) {
                this.activity.toaster.show("订单提交成功，去支付");
                if (this.activity.payWay == 1) {
                    this.activity.createPayRecord(this.activity.requestQueue);
                    this.activity.loadAlipayAccount();
                } else if (this.activity.payWay == 4) {
                    // payFlowBusy is static, so its value is shared by every instance of the order
                    // screen.
                    TakeawayDetermineOrderActivity.payFlowBusy = true;
                    this.activity.loadWechatAccount();
                }
                this.activity.loadingDialog.dismiss();
                return;
            }
            this.activity.loadingDialog.dismiss();
            this.activity.toaster.show("提交订单失败");
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loadingDialog.dismiss();
            this.activity.toaster.show("提交订单失败");
        }
    }

    public void onError(VolleyError volleyError) {
        this.activity.loadingDialog.dismiss();
        this.activity.toaster.show("提交订单失败");
    }
}
