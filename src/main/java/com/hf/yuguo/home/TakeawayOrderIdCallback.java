/*
 * Stores the order id from a successful response on TakeawayDetermineOrderActivity and shows it in
 * orderIdText after the 订单编号 prefix.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TakeawayOrderIdCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetermineOrderActivity activity;

    TakeawayOrderIdCallback(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if ("true".equals(jSONObject.getString("success"))) {
                // TakeawayPayResultHandler reads orderId later, when it opens the order details
                // after payment.
                this.activity.orderId = jSONObject.getString("orderId");
                this.activity.orderIdText.setText("订单编号：" + this.activity.orderId);
                // savedShopName is static, so this value outlives the current activity instance.
                TakeawayDetermineOrderActivity.savedShopName = this.activity.orderId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored, and orderId keeps its previous value.
     */
    public void onError(VolleyError volleyError) {

    }
}
