/*
 * Shows how many coupons the milk order can use. On a true success, couponNumberView shows
 * canCount followed by a suffix. When success is not true the view is hidden. A parse failure or a
 * network error leaves the view as it was.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MilkCouponCountCallback implements HttpRequestUtils.ResponseCallback {
    final MilkDeterMineOrderActivity activity;

    MilkCouponCountCallback(MilkDeterMineOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            if ("true".equals(jsonObject.getString("success"))) {
                String number = jsonObject.getString("canCount");
                activity.couponNumberView.setText(number + "张可用");
                return;
            }
            activity.couponNumberView.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
