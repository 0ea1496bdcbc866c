/*
 * Finishes an order submission on the checkout screen. A response with an orderId opens
 * OrderDetailsActivity for that order and closes CheckOutActivity, while a JSON parse failure or a
 * network error shows an error toast. In both methods the loading dialog is dismissed last.
 */
package com.hf.yuguo.shopcart;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.user.OrderDetailsActivity;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交回调，成功后跳转到订单详情
 */
class OrderSubmitCallback implements HttpRequestUtils.ResponseCallback {

    final CheckOutActivity activity;

    OrderSubmitCallback(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        Intent orderDetailIntent = new Intent(activity, OrderDetailsActivity.class);
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            orderDetailIntent.putExtra("orderId", jsonObjectRoot.getString("orderId"));
            // finish runs right after the details screen is started, so back navigation does not
            // return to checkout.
            activity.startActivity(orderDetailIntent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
        }
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }
}
