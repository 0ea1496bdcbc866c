/*
 * Handles the reply to sending a registration code from the ThirdLoginVerifyPopup. "true" confirms
 * the code was sent and keeps the reply's tempUserId on the popup. "false" says the phone is
 * already registered. A transport error shows a network hint.
 */
package com.hf.yuguo.user.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSendCodeCallback implements HttpRequestUtils.ResponseCallback {
    final LoginFragment.ThirdLoginVerifyPopup dialog;

    RegisterSendCodeCallback(LoginFragment.ThirdLoginVerifyPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The flag goes into the owning fragment's pendingUserId, the same field LoginCallback
            // writes, so the reply handled last decides its value.
            dialog.fragment.pendingUserId = jsonObject.getString("success");
            if (dialog.fragment.pendingUserId.equals("false")) {
                dialog.fragment.messageHelper.show("该用户已注册，请直接用手机号登录");
            } else if (dialog.fragment.pendingUserId.equals("true")) {
                dialog.fragment.messageHelper.show("验证码已发送，请注意查收！");
                dialog.tempUserId = jsonObject.getString("tempUserId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        dialog.fragment.messageHelper.show("请检查当前网络设置");
    }
}
