/*
 * Handles the registration reply in RegisterFragment. "ERROR_CODE" reports a wrong verification
 * code, "true" reports success and closes the activity, and any other value asks the user to check
 * the input. The loading dialog is dismissed after every outcome, including parse and network
 * errors.
 */
package com.hf.yuguo.user.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements HttpRequestUtils.ResponseCallback {
    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            String registerCode = new JSONObject(response).getString("success");
            if (registerCode.equals("ERROR_CODE")) {
                this.fragment.messageHelper.show("验证码错误，请检查后重新输入");
            } else if ("true".equals(registerCode)) {
                this.fragment.messageHelper.show("注册成功，畅游与果吧");
                // finish runs after the message is shown and ends the whole registration screen.
                this.fragment.getActivity().finish();
            } else {
                this.fragment.messageHelper.show("请检查输入");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // This sits outside the try, so the dialog also closes when the JSON cannot be parsed.
        fragment.loadingDialog.dismiss();
    }

    public void onError(VolleyError volleyError) {
        fragment.loadingDialog.dismiss();
    }
}
