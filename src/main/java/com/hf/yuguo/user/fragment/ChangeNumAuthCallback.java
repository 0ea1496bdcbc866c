/*
 * Fetches the user's current phone number for ChangeNumAuthIdFragment and shows it masked. When
 * "success" equals "true", the phone is stored on the fragment and its middle digits are replaced
 * by four asterisks. Any other value, a parse error or a network error all show the same retry
 * toast.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeNumAuthCallback implements HttpRequestUtils.ResponseCallback {
    final ChangeNumAuthIdFragment fragment;

    ChangeNumAuthCallback(ChangeNumAuthIdFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The success flag is stored in the fragment field named userId.
            this.fragment.userId = jsonObject.getString("success");
            if ("true".equals(this.fragment.userId)) {
                this.fragment.phone = jsonObject.getString("phone");
                // Keeps the first three characters and everything from index 7 on, so 12345678901
                // shows as 123****8901; the phone needs at least 7 characters for substring to
                // succeed.
                this.fragment.presentNumView.setText(this.fragment.phone.substring(0, 3) + "****" + this.fragment.phone.substring(7, this.fragment.phone.length()));
            } else {
                Toast.makeText(this.fragment.activity, "出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(this.fragment.activity, "出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network errors are reported to the user.
     */
    public void onError(VolleyError volleyError) {
        Toast.makeText(this.fragment.activity, "出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
