/*
 * Handles the server reply to an SMS code request for a LoginPwdAuthIdFragment: it stores the
 * reply's success value in the fragment's pendingCode and shows a toast, either that the code was
 * sent or a network-settings hint.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeResponseListener implements HttpRequestUtils.ResponseCallback {
    final LoginPwdAuthIdFragment fragment;

    SmsCodeResponseListener(LoginPwdAuthIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException when the key is absent, and that is only logged, so
            // no toast appears; pendingCode is written even when it holds "false".
            fragment.pendingCode = jsonObject.getString("success");
            if (fragment.pendingCode != null && !"".equals(fragment.pendingCode)) {
                if (fragment.pendingCode.equals("false")) {
                    Toast.makeText(fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.activity, "验证码已发送，请注意查收！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Any Volley failure gets the same network toast as a "false" reply.
        Toast.makeText(fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
    }
}
