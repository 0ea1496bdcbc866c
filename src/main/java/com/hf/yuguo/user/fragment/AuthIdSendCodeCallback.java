/*
 * Handles the server reply to a request that sends a verification code during the identity step of
 * a phone-number change. A "success" of "true" toasts that the code was sent and stores the
 * reply's tempUserId on the fragment. An empty or "false" value, or a transport error, only toasts
 * a network-settings hint.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AuthIdSendCodeCallback implements HttpRequestUtils.ResponseCallback {
    final ChangeNumAuthIdFragment fragment;

    AuthIdSendCodeCallback(ChangeNumAuthIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // The "success" flag is stored in the fragment's userId field. If the key is missing,
            // getString throws JSONException, so no toast appears and only the trace is printed.
            fragment.userId = jsonObject.getString("success");
            if (null == fragment.userId || "".equals(fragment.userId)) {
                Toast.makeText(fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
            } else if (fragment.userId.equals("false")) {
                Toast.makeText(fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
            } else if (fragment.userId.equals("true")) {
                Toast.makeText(fragment.activity, "验证码已发送，请注意查收！", Toast.LENGTH_SHORT).show();
                fragment.tempUserId = jsonObject.getString("tempUserId");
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
