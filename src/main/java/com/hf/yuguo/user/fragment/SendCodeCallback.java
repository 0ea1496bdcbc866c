/*
 * Handles the reply to a request for a registration code. "false" means the account is already
 * registered. "true" confirms the code was sent and stores the returned tempUserId on
 * RegisterFragment.
 */
package com.hf.yuguo.user.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements HttpRequestUtils.ResponseCallback {
    final RegisterFragment fragment;

    SendCodeCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String accountState = jsonObject.getString("success");
            if (accountState.equals("false")) {
                this.fragment.messageHelper.show("该用户已注册");
            } else if (accountState.equals("true")) {
                this.fragment.messageHelper.show("验证码已发送，请注意查收！");
                // tempUserId is read only on "true"; other values leave the fragment's earlier
                // tempUserId in place.
                this.fragment.tempUserId = jsonObject.getString("tempUserId");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {
        this.fragment.messageHelper.show("请检查当前网络设置");
    }
}
