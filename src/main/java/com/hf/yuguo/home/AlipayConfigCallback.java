/*
 * Fetches Alipay configuration and starts a payment. On success the partner, seller and
 * rsa_private values are stored in the activity's pending fields. They are then passed, with the
 * handler, orderId and pendingMessage, to a new AlipayPayer that pays payInfo. A parse failure
 * only logs and a network error does nothing, so no payment starts in either case.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.alipay.AlipayPayer;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayConfigCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetermineOrderActivity activity;

    AlipayConfigCallback(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // These pending fields are also written by WechatConfigCallback, so whichever reply
            // arrives last owns them.
            this.activity.pendingOrderNo = jSONObject.getString("partner");
            this.activity.pendingTag = jSONObject.getString("seller");
            this.activity.pendingPhone = jSONObject.getString("rsa_private");
            new AlipayPayer(this.activity.handler, this.activity, this.activity.orderId, this.activity.pendingMessage, this.activity.pendingOrderNo, this.activity.pendingTag, this.activity.pendingPhone).alipay(this.activity.payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {

    }
}
