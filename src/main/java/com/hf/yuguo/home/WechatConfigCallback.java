/*
 * Receives the WeChat pay configuration and builds a WechatPayer from payInfo and three pending
 * fields. pendingOrderNo gets a fixed string, pendingTag gets mch_id and pendingPhone gets
 * api_key. The payer is stored in wechatPayHelper rather than run here. A parse failure leaves the
 * earlier helper in place, and a network error does nothing.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.wechatpay.WechatPayer;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WechatConfigCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetermineOrderActivity activity;

    WechatConfigCallback(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.activity.pendingOrderNo = "YOUR_WECHAT_APP_ID";
            // These pending fields are the same ones AlipayConfigCallback fills, so the two flows
            // overwrite each other's values.
            this.activity.pendingTag = jSONObject.getString("mch_id");
            this.activity.pendingPhone = jSONObject.getString("api_key");
            this.activity.wechatPayHelper = new WechatPayer(this.activity, this.activity.payInfo, this.activity.pendingOrderNo, this.activity.pendingTag, this.activity.pendingPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {

    }
}
