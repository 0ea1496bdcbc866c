/*
 * Handles the reply to the verification-code check in LoginPwdAuthIdFragment. The "success" value
 * is kept in the fragment's pendingCode field. An empty value shows a network toast, and "false"
 * reports a wrong code. "true" moves to the next login-password fragment and highlights the second
 * step indicator. Other values and parse errors show nothing to the user.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginPwdAuthIdCallback implements HttpRequestUtils.ResponseCallback {
    final LoginPwdAuthIdFragment fragment;

    LoginPwdAuthIdCallback(LoginPwdAuthIdFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            fragment.pendingCode = jsonObject.getString("success");
            if (this.fragment.pendingCode == null || "".equals(this.fragment.pendingCode)) {
                Toast.makeText(this.fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
            } else if (this.fragment.pendingCode.equals("false")) {
                Toast.makeText(this.fragment.activity, "验证码有误", Toast.LENGTH_SHORT).show();
            } else if (this.fragment.pendingCode.equals("true")) {
                // The validator is given the activity first and the call is chained, so
                // showLoginPwdFragment runs on whatever object setActivity returns.
                this.fragment.formValidator.setActivity(this.fragment.activity).showLoginPwdFragment(this.fragment.nextFragment);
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
