/*
 * Handles the reply to checking the popup's verification code. On "true" it logs in and binds
 * using the phone and password typed in the popup, then closes it. Otherwise it reports a wrong
 * code, and a transport error shows a network hint.
 */
package com.hf.yuguo.user.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterVerifyCodeCallback implements HttpRequestUtils.ResponseCallback {
    final LoginFragment.ThirdLoginVerifyPopup dialog;

    RegisterVerifyCodeCallback(LoginFragment.ThirdLoginVerifyPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            final String code = jsonObject.getString("success");
            if ("true".equals(code)) {
                // The field values are read before dismiss(), while the popup is still showing.
                dialog.fragment.loginAndBind(TextFieldUtils.getText(dialog.phoneEditText), TextFieldUtils.getText(dialog.pwdEditText));
                dialog.dismiss();
            } else {
                dialog.fragment.messageHelper.show("验证码错误，请检查输入");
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
