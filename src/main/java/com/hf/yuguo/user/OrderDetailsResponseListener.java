/*
 * Handles the reply to a request made from the order details screen. When "success" is "true", it
 * opens TabActivityShopcart with the extra "key" set to 1. Other values, any exception and network
 * errors are only logged or ignored, so the details screen stays as it was.
 */
package com.hf.yuguo.user;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.hf.yuguo.shopcart.TabActivityShopcart;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

class OrderDetailsResponseListener implements HttpRequestUtils.ResponseCallback {

    final OrderDetailsActivity activity;


    OrderDetailsResponseListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.orderId = jsonObject.getString("success");
            if ("true".equals(activity.orderId)) {
                Intent intent = new Intent(activity, TabActivityShopcart.class);
                intent.putExtra("key", 1);
                activity.startActivity(intent);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {}

}
