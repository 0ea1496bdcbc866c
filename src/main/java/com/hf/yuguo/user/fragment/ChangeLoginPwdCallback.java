/*
 * Handles the reply to a login-password change in ChangeLoginPwdFragment. The "success" value is
 * stored in the fragment's tempUserId field and picks one of three outcomes. A blank value gives a
 * network toast. "false" gives a toast that depends on whether the reply has an "error" key.
 * "true" marks the password as needing setup, moves to the completion fragment and highlights the
 * third step indicator.
 */
package com.hf.yuguo.user.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.user.ChangeLoginPwdActivity;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeLoginPwdCallback implements HttpRequestUtils.ResponseCallback {
    final ChangeLoginPwdFragment fragment;

    ChangeLoginPwdCallback(ChangeLoginPwdFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            this.fragment.tempUserId = jsonObject.getString("success");
            // A missing key throws JSONException and ends in the catch; this branch handles an
            // empty value.
            if (this.fragment.tempUserId == null || "".equals(this.fragment.tempUserId)) {
                Toast.makeText(this.fragment.activity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
            } else if (this.fragment.tempUserId.equals("false")) {
                // The mere presence of "error" is read as the new password matching the old one;
                // the key's content is not examined.
                if (jsonObject.has("error")) {
                    Toast.makeText(this.fragment.activity, "新密码与旧密码重复,请重新设置", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.fragment.activity, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                }
            } else if (this.fragment.tempUserId.equals("true")) {
                // A static flag on the activity class is set before switching fragments.
                ChangeLoginPwdActivity.needSetLoginPwd = true;
                this.fragment.formValidator.setActivity(this.fragment.activity).showLoginPwdFragment(this.fragment.completeFragment);
                // The third step indicator is switched to its pressed background only after the
                // fragment change has been requested.
                this.fragment.activity.change_pwd_step3.setBackgroundResource(R.drawable.change_pwd_pressed);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {
        Toast.makeText(this.fragment.activity, "修改失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
