/*
 * Handles the server reply for the coupon count on the order screen: a true success flag writes
 * the usable count into the coupon label, any other flag hides that label.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CouponCountCallback implements HttpRequestUtils.ResponseCallback {

    final DetermineOrderActivity activity;

    CouponCountCallback(DetermineOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String success = root.getString("success");
            // getString coerces a JSON boolean to its text, so both true and "true" match; a
            // missing key throws and leaves the label unchanged.
            if ("true".equals(success)) {
                String count = root.getString("canCount");
                activity.couponNumberText.setText(count + "张可用");
            } else {
                activity.couponNumberText.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
