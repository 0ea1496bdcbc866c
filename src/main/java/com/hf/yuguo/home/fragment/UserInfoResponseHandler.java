/*
 * Fills the personal info screen's name, code, mobile and slogan text from "sUserInfo". When a
 * head icon path is present, it stores the path and loads the avatar.
 */
package com.hf.yuguo.home.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler implements HttpRequestUtils.ResponseCallback {
    final KtvPersonalInfo info;

    UserInfoResponseHandler(KtvPersonalInfo info2) {
        info = info2;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONObject jsonObj = jsonObject.getJSONObject("sUserInfo");
                // Fields are set in order. A missing key throws JSONException, which leaves the
                // later fields unchanged.
                info.nameText.setText(jsonObj.getString("trueName"));
                info.codeText.setText(jsonObj.getString("singerNum"));
                info.numberText.setText(jsonObj.getString("mobile"));
                info.declarationText.setText(jsonObj.getString("singerSlogan"));
                // isNull is true for both a missing key and a JSON null; then the avatar path and
                // image keep their previous values.
                if (!jsonObj.isNull("headIco")) {
                    info.imagePath = jsonObj.getString("headIco");
                    info.loadAvatar();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request failures are ignored.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
