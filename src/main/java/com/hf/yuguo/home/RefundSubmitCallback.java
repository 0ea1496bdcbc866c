/*
 * Handles the refund-application response: on a "true" success flag it opens the refund details
 * screen with the activity's totalMoney, payWay and an intentTag of 1.
 */
package com.hf.yuguo.home;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RefundSubmitCallback implements HttpRequestUtils.ResponseCallback {
    final ApplyForRefundActivity activity;

    RefundSubmitCallback(ApplyForRefundActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("success");

            // Any other flag, a JSON parse error or a network error leaves the user on the current
            // screen with no message shown.
            if ("true".equals(flag)) {
                Intent intent = new Intent(activity, RefundDetialsActivity.class);
                intent.putExtra("totalMoney", activity.totalMoney);
                intent.putExtra("payWay", activity.payWay);
                intent.putExtra("intentTag", 1);

                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError arg) {}
}
