/*
 * Handles the reply to a phone lookup made from LoginPwdAuthIdFragment. A "success" of "true"
 * stores the reply's phone on the fragment and shows it in the phone field. Any other value, a
 * parse failure or a transport error shows a generic try-again toast.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneLookupCallback implements HttpRequestUtils.ResponseCallback {
    final LoginPwdAuthIdFragment fragment;

    PhoneLookupCallback(LoginPwdAuthIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            fragment.pendingCode = jsonObject.getString("success");
            // Only a "true" reply reads "phone".
            if ("true".equals(fragment.pendingCode)) {
                fragment.phone = jsonObject.getString("phone");
                fragment.phoneEditText.setText(fragment.phone);
            } else {
                Toast.makeText(fragment.getActivity(), "出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A JSONException also tells the user, for example when "success" is "true" but
            // "phone" is missing.
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), "出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        Toast.makeText(fragment.getActivity(), "出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
