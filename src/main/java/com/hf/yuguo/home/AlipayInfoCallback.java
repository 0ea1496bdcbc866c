/*
 * Handles the response that carries Alipay payment parameters for EveryOneGetActivity. Three
 * strings are parsed into the activity's pending fields. They are then passed, with the activity's
 * handler, order id and product id, to a new AlipayPayer, which starts the payment with payInfo. A
 * bad response or missing key only prints a stack trace, so no payment starts, and network errors
 * are ignored.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.alipay.AlipayPayer;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付宝支付信息
 */
class AlipayInfoCallback implements ResponseCallback {
    final EveryOneGetActivity activity;

    AlipayInfoCallback(EveryOneGetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.pendingTitle = jsonObject.getString("partner");
            activity.pendingText = jsonObject
                    .getString("seller");
            activity.pendingImage = jsonObject
                    .getString("rsa_private");
            // The pending fields are stored on the activity before the payer is built, so they
            // stay readable there after this call.
            AlipayPayer alipayPayer = new AlipayPayer(activity.uiHandler, activity, activity.orderId, activity.productId, activity.pendingTitle, activity.pendingText, activity.pendingImage);
            alipayPayer.alipay(activity.payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
