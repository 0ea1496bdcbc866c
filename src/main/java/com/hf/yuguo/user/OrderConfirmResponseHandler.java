/*
 * Handles the confirm-order reply for OrderDetailsActivity. A success value of "true" finishes the
 * screen, and any other value shows a retry toast. JSON failures are only printed, and network
 * errors are ignored.
 */
package com.hf.yuguo.user;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 确认订单回调 */
class OrderConfirmResponseHandler implements HttpRequestUtils.ResponseCallback {

    final OrderDetailsActivity activity;

    OrderConfirmResponseHandler(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // The success flag overwrites activity.orderId.
            activity.orderId = jsonObject.getString("success");
            if ("true".equals(activity.orderId)) {
                activity.finish();
            } else {
                Toast.makeText(activity, "请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
