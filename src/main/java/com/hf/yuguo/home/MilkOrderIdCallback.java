/*
 * Nothing else changes on the activity.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the server's order id on the activity. MilkOrderSubmitCallback later sends this id to the
 * payment screen.
 */
class MilkOrderIdCallback implements HttpRequestUtils.ResponseCallback {
    final MilkDeterMineOrderActivity activity;

    MilkOrderIdCallback(MilkDeterMineOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject successMsg = new JSONObject(jsonResponse);
            if ("true".equals(successMsg.getString("success"))) {
                // If success is not true, the key is missing, or the request fails, orderId keeps
                // its earlier value, and the submit step sends that value instead.
                this.activity.orderId = successMsg.getString("orderId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
