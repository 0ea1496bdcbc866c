/*
 * Shows a toast asking the user to finish payment soon when the reply's success is "true". Other
 * values, any exception while parsing (caught as Exception) and network errors show nothing.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

class PayHintCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetermineOrderActivity activity;

    PayHintCallback(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void onSuccess(String str) {
        try {
            if ("true".equals(new JSONObject(str).getString("success"))) {
                this.activity.toaster.show("请尽快完成支付");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {

    }
}
