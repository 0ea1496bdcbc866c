/*
 * Handles the server check that follows a third-party sign-in, using the platform values saved in
 * fragment.extraParams. On "true" it fills the fragment's profile fields. A new user then gets the
 * ThirdLoginVerifyPopup to bind a phone, while a known user is logged in at once with the phone
 * the server returned. The loading dialog is dismissed after the reply is handled or parsing
 * fails, and on transport errors.
 */
package com.hf.yuguo.user.fragment;

import android.view.Gravity;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginThirdPartyCallback implements HttpRequestUtils.ResponseCallback {
    final LoginFragment fragment;

    LoginThirdPartyCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("success");
            if ("true".equals(result)) {
                // The platform openid is Base64-encoded into userInfo. Gender defaults to "0" and
                // becomes "1" only when the platform reports "女" (female).
                fragment.userInfo = Base64.encodeString(fragment.extraParams.get("openid"));
                fragment.nickName = fragment.extraParams.get("screen_name");
                fragment.gender = "0";
                if ("女".equals(fragment.extraParams.get("gender"))) {
                    fragment.gender = "1";
                }
                // pendingOpenId first takes the account field text. The known-user branch below
                // overwrites it with the reply's "phone".
                fragment.pendingOpenId = TextFieldUtils.getText(fragment.accountEditText);
                fragment.pendingType = "";
                fragment.loginType = "2";
                fragment.token = fragment.extraParams.get("access_token");
                fragment.headIco = fragment.extraParams.get("profile_image_url");
                if ("true".equals(jsonObject.getString("isNewUser"))) {
                    fragment.isCreate = "1";
                    fragment.new ThirdLoginVerifyPopup().showAtLocation(fragment.allLayout, Gravity.CENTER, 0, 0);
                } else {
                    fragment.isCreate = "0";
                    fragment.pendingOpenId = jsonObject.getString("phone");
                    // For a known user, a single space is passed as the password argument.
                    fragment.loginAndBind(fragment.pendingOpenId, " ");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onError(VolleyError volleyError) {
        fragment.loadingDialog.dismiss();
    }
}
