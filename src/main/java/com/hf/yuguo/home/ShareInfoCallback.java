/*
 * Stores the share title, content, image and url from the response on EveryOneGetActivity for
 * later sharing; no success flag is checked.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取分享信息
 */
class ShareInfoCallback implements ResponseCallback {

    final EveryOneGetActivity activity;

    ShareInfoCallback(EveryOneGetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.shareTitle = jsonObject.getString("title");
            activity.shareText = jsonObject.getString("content");
            activity.shareImage = jsonObject.getString("image");
            // Fields are assigned in order, so a missing key leaves the earlier ones updated and
            // the later ones at their previous values.
            activity.shareUrlPath = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
