/*
 * Reports the result of asking the server to send a verification code for the payment-password
 * flow in PayPwdAuthNumFragment. The success value goes into the fragment's tempValue. An empty
 * value or "false" both show the network toast. Every other value is treated as sent and confirmed
 * by a toast.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayPwdSendCodeCallback implements HttpRequestUtils.ResponseCallback {
    final PayPwdAuthNumFragment fragment;

    PayPwdSendCodeCallback(PayPwdAuthNumFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            this.fragment.tempValue = jsonObject.getString("success");
            if (this.fragment.tempValue == null || "".equals(this.fragment.tempValue)) {
                Toast.makeText(this.fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
            } else if (this.fragment.tempValue.equals("false")) {
                Toast.makeText(this.fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.fragment.activity, "验证码已发送，请注意查收！", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {
        Toast.makeText(this.fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
    }
}
