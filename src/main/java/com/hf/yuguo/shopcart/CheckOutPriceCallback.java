/*
 * Handles the freight response on the checkout screen. When success is "true" it stores
 * templatePrice, deliveryFeeList and getDeliveryFee on CheckOutActivity, shows the freight,
 * enables the confirm button and recomputes the total. Any other flag shows a busy toast. The flag
 * itself is kept in the activity's remark field.
 */
package com.hf.yuguo.shopcart;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算页运费计算回调
 */
class CheckOutPriceCallback implements HttpRequestUtils.ResponseCallback {

    final CheckOutActivity activity;

    CheckOutPriceCallback(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            activity.remark = jsonObjectRoot.getString("success");
            if ("true".equals(activity.remark)) {
                activity.templatePrice = jsonObjectRoot.getString("templatePrice");
                activity.deliveryFeeList = jsonObjectRoot.getString("deliveryFeeList");
                activity.getDeliveryFee = jsonObjectRoot.getString("getDeliveryFee");
                activity.checkoutCarriage.setText(jsonObjectRoot.getString("templatePrice"));
                // Enabled once the freight is known, so that the total computed next includes it.
                activity.confirmButton.setEnabled(true);
                // Total is sum minus coupon plus freight, e.g. 100 - 10 + 8 = 98, formatted by
                // df.
                activity.checkoutTotal.setText("￥" + activity.df.format(activity.sum - activity.couponMoneyValue + Double.parseDouble(activity.templatePrice)));
            } else {
                // The freight fields keep their previous values when the server reports failure.
                Toast.makeText(activity, "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
