/*
 * Handles the server reply to an account-bind request. A usable "userId" in the reply is saved as
 * the signed-in user in the "userInfo" preferences, together with the userName given at
 * construction. The screen is then left and the push-message service started. A missing or blank
 * id shows a bind-failure message instead.
 */
package com.hf.yuguo.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.hf.yuguo.notifications.PushMsgService;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindAccountCallback implements HttpRequestUtils.ResponseCallback {
    final LoginFragment fragment;
    final String userName;

    BindAccountCallback(LoginFragment fragment, String userName) {
        this.fragment = fragment;
        this.userName = userName;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            fragment.pendingPhone = jsonObject.getString("userId");
            // The id is rejected when it is null, the literal text "null", empty, or whitespace
            // only; for example "  " fails the trim check.
            if (null == fragment.pendingPhone || "null".equals(fragment.pendingPhone) || fragment.pendingPhone.isEmpty() || fragment.pendingPhone.trim().isEmpty()) {
                fragment.messageHelper.show("绑定失败，请确认您的账号是否第一次绑定");
            } else {
                SharedPreferences preferences = fragment.getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String userName = this.userName;
                SharedPreferences.Editor edit = preferences.edit();
                // clear() drops every earlier key in "userInfo", so no value from a previous user
                // survives. The id is written as both userId and msgId, and all three notification
                // switches start on.
                edit.clear();
                edit.putString("userName", userName);
                edit.putString("userId", fragment.pendingPhone);
                edit.putString("msgId", fragment.pendingPhone);
                edit.putBoolean("notifyCoupon", true);
                edit.putBoolean("notifyDelivery", true);
                edit.putBoolean("notifyOrder", true);
                // commit() writes synchronously, so the stored id is on disk before the main
                // screen opens or the activity finishes.
                edit.commit();
                // isFirstIn chooses between opening the main screen and returning RESULT_OK to the
                // activity that started this one.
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
    }

    @Override
    public void onError(VolleyError volleyError) {
        fragment.messageHelper.show("绑定失败，请检查网络或稍后再试");
    }
}
