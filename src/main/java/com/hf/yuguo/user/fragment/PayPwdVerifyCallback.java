/*
 * Handles the server's verdict on the verification code entered in PayPwdAuthNumFragment. A
 * "false" success value shows a wrong-code toast. "true" moves on to the next payment-password
 * fragment through the form validator and highlights the second step indicator.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayPwdVerifyCallback implements HttpRequestUtils.ResponseCallback {
    final PayPwdAuthNumFragment fragment;

    PayPwdVerifyCallback(PayPwdAuthNumFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            this.fragment.tempValue = jsonObject.getString("success");
            // Values other than "false" and "true", including an empty string, match neither
            // branch and give the user no feedback.
            if (this.fragment.tempValue.equals("false")) {
                Toast.makeText(this.fragment.activity, "验证码有误", Toast.LENGTH_SHORT).show();
            } else if ("true".equals(this.fragment.tempValue)) {
                // The validator's showPayPwdFragment is used here, where the login-password flow
                // uses showLoginPwdFragment.
                this.fragment.formValidator.setActivity(this.fragment.activity).showPayPwdFragment(this.fragment.nextFragment);
                this.fragment.activity.change_pwd_step2.setBackgroundResource(R.drawable.change_pwd_pressed);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {
        Toast.makeText(this.fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
    }
}
