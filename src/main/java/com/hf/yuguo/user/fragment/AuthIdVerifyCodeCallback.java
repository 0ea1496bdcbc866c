/*
 * Handles the reply that checks a verification code in the identity step of a phone-number change.
 * On "true" it puts the fragment's changeNumFragment into the verify-number container and marks
 * the step-two indicator as pressed. On "false" it toasts that the code is wrong. An empty value
 * or a transport error toasts a network hint.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AuthIdVerifyCodeCallback implements HttpRequestUtils.ResponseCallback {
    final ChangeNumAuthIdFragment fragment;

    AuthIdVerifyCodeCallback(ChangeNumAuthIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // Any "success" value other than empty, "false" or "true" falls through every branch
            // with no message. A missing key throws JSONException, which is only printed.
            fragment.userId = jsonObject.getString("success");
            if (null == fragment.userId || "".equals(fragment.userId)) {
                Toast.makeText(fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
            } else if (fragment.userId.equals("false")) {
                Toast.makeText(fragment.activity, "验证码有误", Toast.LENGTH_SHORT).show();
            } else if (fragment.userId.equals("true")) {
                fragment.formValidator.setActivity(fragment.activity).showVerifyNumFragment(fragment.changeNumFragment);
                fragment.activity.stepTwoLayout.setBackgroundResource(R.drawable.change_pwd_pressed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        Toast.makeText(fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
    }
}
