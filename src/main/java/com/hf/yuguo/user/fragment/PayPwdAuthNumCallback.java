/*
 * Loads the user's phone number into PayPwdAuthNumFragment and shows it with its middle digits
 * masked. A "true" success value stores the number in phoneText and fills phoneView. Any other
 * value, a JSON error or a network error shows the same retry toast. The success flag is left in
 * the fragment's tempValue field, which the other callbacks of this fragment also overwrite.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayPwdAuthNumCallback implements HttpRequestUtils.ResponseCallback {
    final PayPwdAuthNumFragment fragment;

    PayPwdAuthNumCallback(PayPwdAuthNumFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            this.fragment.tempValue = jsonObject.getString("success");
            if ("true".equals(this.fragment.tempValue)) {
                this.fragment.phoneText = jsonObject.getString("phone");
                // This uses the same masking as the number-change screen: 12345678901 shows as
                // 123****8901, and the number needs at least 7 characters.
                this.fragment.phoneView.setText(this.fragment.phoneText.substring(0, 3) + "****" + this.fragment.phoneText.substring(7, this.fragment.phoneText.length()));
            } else {
                Toast.makeText(this.fragment.activity, "出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(this.fragment.activity, "出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void onError(VolleyError volleyError) {
        Toast.makeText(this.fragment.activity, "出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
