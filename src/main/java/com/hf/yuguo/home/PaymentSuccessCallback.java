/*
 * Shows the "please complete payment soon" prompt through the activity's progressHelper when the
 * response flag is "true". Any other value, any exception and any network error show nothing.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONObject;

/**
 * 请求成功后提示尽快完成支付
 */
class PaymentSuccessCallback implements ResponseCallback {
    final EveryOneGetActivity activity;

    PaymentSuccessCallback(EveryOneGetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgInfo = jsonObject.getString("success");
            if ("true".equals(msgInfo)) {
                activity.progressHelper.show("请尽快完成支付");
            }
        } catch (Exception e) {
            // Exception is caught, so a missing key or unparsable response only prints a trace.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
