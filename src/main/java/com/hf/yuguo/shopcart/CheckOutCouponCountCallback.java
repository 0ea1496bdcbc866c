/*
 * Shows how many coupons are available on the checkout screen. It writes thisCount followed by
 * "张可用" into couponNumber when success is "true", and "0张可用" when it is "false".
 */
package com.hf.yuguo.shopcart;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算页优惠券数量加载回调
 */
class CheckOutCouponCountCallback implements HttpRequestUtils.ResponseCallback {

    final CheckOutActivity activity;

    CheckOutCouponCountCallback(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            if ("true".equals(jsonObjectRoot.getString("success"))) {
                activity.couponNumber.setText(jsonObjectRoot.getString("thisCount") + "张可用");
            } else if ("false".equals(jsonObjectRoot.getString("success"))) {
                activity.couponNumber.setText("0张可用");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
