/*
 * Handles the save-nickname reply. Only a success value of exactly "true" shows a confirmation
 * toast and closes NickNameActivity. Any other value, a parse failure or a network error leaves
 * the screen open without a message.
 */
package com.hf.yuguo.user;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 保存昵称回调 */
class NickNameSaveResponseHandler implements HttpRequestUtils.ResponseCallback {

    final NickNameActivity activity;

    NickNameSaveResponseHandler(NickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("success");
            if (success.equals("true")) {
                Toast.makeText(activity, "昵称设置成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {}
}
