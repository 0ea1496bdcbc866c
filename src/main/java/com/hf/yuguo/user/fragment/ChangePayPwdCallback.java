/*
 * Handles the reply to a pay-password change made from ChangePayPwdFragment. When the server says
 * "true", it shows the fragment's completeFragment in the pay-password container and highlights
 * step three. On "false" or a transport error, it toasts a retry message.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a pay-password change. The "success" flag is kept in tempValue.
 */
class ChangePayPwdCallback implements HttpRequestUtils.ResponseCallback {
    final ChangePayPwdFragment fragment;

    ChangePayPwdCallback(ChangePayPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            fragment.tempValue = jsonObject.getString("success");
            // There is no empty check here. Any value other than "true" or "false" does nothing,
            // and a missing key only prints the JSONException trace.
            if (fragment.tempValue.equals("false")) {
                Toast.makeText(fragment.activity, "修改失败，请重试", Toast.LENGTH_SHORT).show();
            } else if ("true".equals(fragment.tempValue)) {
                fragment.formValidator.setActivity(fragment.activity).showPayPwdFragment(fragment.completeFragment);
                fragment.activity.change_pwd_step3.setBackgroundResource(R.drawable.change_pwd_pressed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        Toast.makeText(fragment.activity, "修改失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
