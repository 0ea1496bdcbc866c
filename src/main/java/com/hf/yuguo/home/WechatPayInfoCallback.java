/*
 * Prepares WeChat Pay for EveryOneGetActivity. A fixed app id and two response strings are stored
 * in the activity's pending fields and passed with payInfo to a new WechatPayer, kept in
 * wechatPayHelper. Unlike the Alipay callback, nothing here starts the payment; it only builds the
 * helper.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.wechatpay.WechatPayer;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信支付信息
 */
class WechatPayInfoCallback implements ResponseCallback {
    final EveryOneGetActivity activity;

    WechatPayInfoCallback(EveryOneGetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            // The app id is a constant, not read from the response; only the next two values come
            // from it.
            activity.pendingTitle = "YOUR_WECHAT_APP_ID";
            activity.pendingText = jsonObject
                    .getString("mch_id");
            activity.pendingImage = jsonObject
                    .getString("api_key");
            // 获取微信支付信息成功后，加载微信支付工具类，封装预支付参数和商家账号等
            activity.wechatPayHelper = new WechatPayer(activity, activity.payInfo, activity.pendingTitle, activity.pendingText, activity.pendingImage
            );
        } catch (JSONException e) {
            // A parse error leaves wechatPayHelper as it was before this response.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
