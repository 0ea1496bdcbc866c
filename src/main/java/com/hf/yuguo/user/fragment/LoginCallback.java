/*
 * Handles the reply to a username/password login from LoginFragment. On "true" it stores the
 * returned userId under the typed account name in the "userInfo" preferences, leaves the login
 * screen and starts the push-message service. On "false" it reports wrong credentials and counts
 * the attempt. The loading dialog is dismissed after a handled reply, after a parse failure and
 * after a transport error.
 */
package com.hf.yuguo.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.hf.yuguo.notifications.PushMsgService;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements HttpRequestUtils.ResponseCallback {
    final LoginFragment fragment;

    LoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The flag is stored in pendingUserId and the returned id in pendingPhone. A missing
            // "success" key throws before any branch runs, so no message appears, but the dialog
            // is still dismissed below.
            fragment.pendingUserId = jsonObject.getString("success");
            if (fragment.pendingUserId.equals("false")) {
                fragment.messageHelper.show("您输入的用户名或密码错误");
                // loginAttempts rises only on a "false" reply, not on network errors or malformed
                // replies.
                fragment.loginAttempts++;
            } else if (fragment.pendingUserId.equals("true")) {
                fragment.pendingPhone = jsonObject.getString("userId");
                fragment.messageHelper.show("登录成功");
                SharedPreferences preferences = fragment.getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE); // 将用户登录信息保存在xml文件中
                // The saved name is read from the account field when the reply arrives, so any
                // edit made while the request was in flight is what gets stored.
                String userName = TextFieldUtils.getText(fragment.accountEditText);
                SharedPreferences.Editor edit = preferences.edit();
                edit.clear();
                edit.putString("userName", userName);
                edit.putString("userId", fragment.pendingPhone);
                edit.putString("msgId", fragment.pendingPhone);
                edit.putBoolean("notifyCoupon", true);
                edit.putBoolean("notifyDelivery", true);
                edit.putBoolean("notifyOrder", true);
                edit.commit();
                if (fragment.isFirstIn) {
                    fragment.enterMainActivity();
                } else {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
                Intent pushService = new Intent(fragment.getActivity(), PushMsgService.class);
                pushService.setAction("com.hf.PushMsgService");
                fragment.getActivity().startService(pushService);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits after the try/catch, so the dialog closes whether parsing succeeded or threw
        // JSONException.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onError(VolleyError volleyError) {
        fragment.messageHelper.show("请检查网络连接");
        fragment.loadingDialog.dismiss();
    }
}
